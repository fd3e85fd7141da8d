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
     * One true entry in three, so vocals and fills each come up about a third of the time.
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
     * perc and accents are always on; only vocals and fills vary.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(perc = true, vocals = randomFlag(), fills = randomFlag(), accents = true, hats = drumSoundNoteIntensityMultiplier(), hatsRollIntensity = drumSoundNoteRollIntensity(), drumSoundRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
