package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Stab(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.stabs_tag
    }

    override fun randomFlag(): Boolean {
        return listOf(true, false).shuffled().first()
    }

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
        // Only hasHighHat varies, with even odds per call; hasRiser is always true and the
        // intensity and roll values are always zero.
        return DrumHelper.DrumSoundDetails(
            hasHighHat = randomFlag(),
            hasRiser = true,
            noteIntensityMultiplier = drumSoundNoteIntensityMultiplier(),
            noteRollIntensityMultiplier = drumSoundNoteRollIntensity(),
            drumResourceTag = drumSoundRes(),
            progBloodRoll = numberOfNotesForRoll()
        )
    }
}
