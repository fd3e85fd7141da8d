/*
 * Supplies the texture sound's settings as a DrumHelper.DrumSoundDetails with a small fixed
 * intensity, no roll and a single required beat placement.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Texture(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.texture_tag
    }

    /**
     * The list has one entry, so the result is always 0.03f.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return listOf(0.03f).shuffled().first()
    }

    /**
     * Even odds of true or false.
     */
    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

    /**
     * Zero roll intensity and zero roll notes, so no roll is requested.
     */
    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // Every argument is fixed, so each call builds identical details with only requiredOnlyBeat1and8 set.
        return DrumHelper.DrumSoundDetails(
            requiredOnlyBeat1and8 = true,
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
