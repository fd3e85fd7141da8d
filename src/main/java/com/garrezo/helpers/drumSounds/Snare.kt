/*
 * Supplies the settings for the snare sound as a DrumHelper.DrumSoundDetails, with beats 2 and 4
 * and beat 10 always required and the intensity and two offbeat flags drawn anew on each call.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Snare(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.snares_tag
    }

    /**
     * Equal odds among 0.13f, 0.1f and 0.05f.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return listOf(0.13f, 0.1f, 0.05f).shuffled().first()
    }

    /**
     * One true among three entries gives true with odds of one in three.
     */
    override fun randomFlag(): Boolean {
        return listOf(true, false, false).shuffled().first()
    }

    /**
     * Zero roll intensity and zero roll notes mean no roll.
     */
    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // required3rdBarOffBeat2Notes and required1BarOffBeat2Notes are drawn independently, so both are true only about once in nine
        // builds.
        return DrumHelper.DrumSoundDetails(
            requiredBeat2and4 = true,
            required3rdBarOffBeat2Notes = randomFlag(),
            required1BarOffBeat2Notes = randomFlag(),
            requiredBeat10 = true,
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
