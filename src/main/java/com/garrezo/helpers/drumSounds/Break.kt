/*
 * Supplies the break sound's settings: drumSoundDetails gathers the break tag resource, a fixed
 * 0.03 intensity and zero roll values into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Break(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.breaks_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Shuffling a one-element list always yields 0.03.
        return listOf(.03f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        // Each call is a fresh even draw between true and false.
        return listOf(true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * requiredOnlyBeat1and8 is always true, and no roll is produced because both roll values are zero.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredOnlyBeat1and8 = true, noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
