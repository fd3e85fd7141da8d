package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Rim(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.rims_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
      return listOf(.1f, .05f, .12f).shuffled().first()
    }

    /**
     * One true entry in three, so required3rdBarOffBeat2Notes and requiredBeat10 each come up about a third of the time.
     */
    override fun randomFlag(): Boolean {
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * requiredBeat2and4 and required1BarOffBeat2Notes are always on; only required3rdBarOffBeat2Notes and requiredBeat10 vary.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredBeat2and4 = true, required3rdBarOffBeat2Notes = randomFlag(), requiredBeat10 = randomFlag(), required1BarOffBeat2Notes = true, noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
