/*
 * Supplies the tom sound's settings; it is the only class here whose roll values are random rather
 * than zero, and beats 1 and 8 are always required.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Tom(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.toms_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        return listOf(0.02f, 0.06f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        // Two true entries among three give true two times in three, so requiredBeat2and4 is
        // usually set.
        return listOf(true, true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return (0..3).shuffled().first()
    }

    override fun numberOfNotesForRoll(): Int {
        // Draws 0 to 3 with equal odds, separately from the roll intensity, so intensity 3 with 0
        // roll notes can occur.
        return (0..3).shuffled().first()
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        return DrumHelper.DrumSoundDetails(
            requiredBeat1and8 = true,
            requiredBeat2and4 = randomFlag(),
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
