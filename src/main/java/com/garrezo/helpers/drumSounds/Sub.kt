/*
 * Supplies the settings for the sub sound, tagged R.string._808_s_tag; drumSoundDetails draws four
 * beat flags and a note intensity at random on every call.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Sub(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string._808_s_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Picks 0.12f or 0.1f with even odds.
        return listOf(0.12f, 0.1f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // Each of the four flags calls randomFlag on its own at even odds, so all sixteen
        // combinations can occur, including none set, about one build in sixteen.
        return DrumHelper.DrumSoundDetails(
            requiredBeat1and8 = randomFlag(),
            required3rdBarOffBeat2Notes = randomFlag(),
            required3BeatsAndHlf2Notes = randomFlag(),
            requiredOnlyBeat5and13 = randomFlag(),
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
