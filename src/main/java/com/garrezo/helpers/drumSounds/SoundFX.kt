/*
 * Supplies the settings for the sound-effects category as a DrumHelper.DrumSoundDetails with zero
 * note intensity, no roll and one fixed beat placement.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class SoundFX(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.sound_fx_tag
    }

    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

    /**
     * Fixed at zero rather than picked from a list of nonzero values as Snap and Snare do.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return 0f
    }

    /**
     * Zero roll intensity together with zero roll notes means this sound gets no roll.
     */
    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // Only requiredOnlyBeat1and8 is set here, and every argument is fixed, so each call builds identical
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
