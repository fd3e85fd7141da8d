package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Shaker(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.shakers_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
     // Mode 546 fixes 0.02; other modes choose 0.15 or 0.06 with equal chance.
     return when(mode){
         546 -> {
          listOf(.02f).shuffled().first()
         }
         else -> {
          listOf(.15f, .06f).shuffled().first()
         }
     }
    }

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
     * Mode 546 allows only tap. Other modes force tap off and allow snaps and ghostSnaps, each
     * true about one time in three.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(tap = if (mode == 546) randomFlag() else false, snaps = if (mode == 546) false else randomFlag(), ghostSnaps = if (mode == 546) false else randomFlag(), hats = drumSoundNoteIntensityMultiplier(), hatsRollIntensity = drumSoundNoteRollIntensity(), drumSoundRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
