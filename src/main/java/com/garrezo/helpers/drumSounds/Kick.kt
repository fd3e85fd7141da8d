package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.DrumPatternGenerator
import com.garrezo.utility.R

class Kick(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.kicks_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Either 0.15 or 0.1, equally likely; it is passed on as the noteIntensity value.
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
     * requiredBeat1and8 is always on and required3BeatsAndHlf2Notes is random. This is the only sound here that sets instrumentType, to
     * KICK.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(required3BeatsAndHlf2Notes = randomFlag(), requiredBeat1and8 = true, soundTypeRes =  drumSoundRes(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), numberOfNotesForRoll = numberOfNotesForRoll(), instrumentType = DrumPatternGenerator.InstrumentType.KICK)
}
