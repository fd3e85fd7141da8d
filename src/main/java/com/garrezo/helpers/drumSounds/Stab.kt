/*
 * Supplies the stab sound's settings as a DrumHelper.DrumSoundDetails, built fresh on each call
 * from the resource tag, zero intensity and roll values, and one random beat flag.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Stab(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.stabs_tag
    }

    /**
     * True or false with even odds, so requiredBeat1and8 is set in about half of the built
     * details.
     */
    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

    /**
     * Fixed at zero, so no random draw is made for intensity.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return 0f
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // Only requiredBeat1and8 varies, with even odds per call; requiredOnlyBeat5and13 is always true and the
        // intensity and roll values are always zero.
        return DrumHelper.DrumSoundDetails(
            requiredBeat1and8 = randomFlag(),
            requiredOnlyBeat5and13 = true,
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
