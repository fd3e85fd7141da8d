/*
 * Supplies the reverse sound's settings: drumSoundDetails combines the rev tag resource, a random
 * intensity, one fixed and one random placement flag, and zero roll values into a
 * DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Rev(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.rev_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Picks 0.13, 0.1 or 0.05 with equal chance per call.
        return listOf(.13f, .1f, .05f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        // One true entry in three, so true comes up about a third of the time.
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * requiredBeat2and4 is always on; required1BarOffBeat2Notes is true about one time in three.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredBeat2and4 = true, required1BarOffBeat2Notes = randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
