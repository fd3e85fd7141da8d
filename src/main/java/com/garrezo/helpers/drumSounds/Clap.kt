/*
 * Supplies the clap sound's settings: drumSoundDetails combines the clap tag resource, a random
 * intensity and four randomly drawn placement flags into a DrumHelper.DrumSoundDetails, with zero
 * roll values.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Clap(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.clapsTag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Picks 0.03, 0.02 or 0.01 with equal chance, anew on every call.
        return listOf(.03f, .02f, .01f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        // One true entry among three, so each of the four flags in drumSoundDetails is true about
        // one time in three.
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Each randomFlag() call is drawn separately, so requiredBeat2and4, required1BarOffBeat2Notes, required3rdBarOffBeat2Notes and requiredBeat10 vary
     * independently.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredBeat2and4 = randomFlag(), required1BarOffBeat2Notes = randomFlag(), required3rdBarOffBeat2Notes = randomFlag(), requiredBeat10 = randomFlag(),
        noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes = drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
