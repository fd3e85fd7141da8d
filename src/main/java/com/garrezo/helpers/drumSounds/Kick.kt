package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.DrumPatternGenerator
import com.garrezo.utility.R

class Kick(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.kicks_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Either 0.15 or 0.1, equally likely; it is passed on as the hats value.
        return listOf(.15f, .1f).shuffled().first()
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

    /**
     * ride is always on and kicks is random. This is the only sound here that sets instrument, to
     * KICK.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(kicks = randomFlag(), ride = true, drumSoundRes =  drumSoundRes(), hats = drumSoundNoteIntensityMultiplier(), hatsRollIntensity = drumSoundNoteRollIntensity(), numberOfNotesForRoll = numberOfNotesForRoll(), instrument = DrumPatternGenerator.InstrumentType.KICK)
}
