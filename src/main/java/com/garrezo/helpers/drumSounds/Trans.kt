/*
 * Supplies the settings for the Trans sound, tagged R.string.transfx_tag, as a
 * DrumHelper.DrumSoundDetails with zero intensity, no roll and one fixed beat placement.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Trans(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.transfx_tag
    }

    /**
     * Even odds of true or false.
     */
    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

    /**
     * Fixed at zero, as in SoundFX and Stab, so no random draw is made.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return 0f
    }

    /**
     * No roll: zero intensity and, below, zero roll notes.
     */
    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // Only requiredOnlyBeat1and8 is set, and every argument is fixed, so each call builds identical
        // details.
        return DrumHelper.DrumSoundDetails(
            requiredOnlyBeat1and8 = true,
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
