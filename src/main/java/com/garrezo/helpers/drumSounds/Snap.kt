/*
 * Supplies the settings for the snap sound: drumSoundDetails combines its string resource tag, a
 * randomly picked note intensity and fixed or random beat flags into one
 * DrumHelper.DrumSoundDetails. No state is kept besides mode, so each call draws new random
 * values.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Snap(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.snaps_tag
    }

    /**
     * Picks one of three multipliers with equal odds, so 0.1f, for example, comes up about a third
     * of the time.
     */
    override fun drumSoundNoteIntensityMultiplier(): Float {
        return listOf(0.13f, 0.1f, 0.05f).shuffled().first()
    }

    /**
     * Even odds of true or false.
     */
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
        // required3rdBarOffBeat2Notes and required1BarOffBeat2Notes each call randomFlag separately, so they are independent coin flips
        // and all four combinations can occur.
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
