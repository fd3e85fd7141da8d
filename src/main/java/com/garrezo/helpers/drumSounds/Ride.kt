package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Ride(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.rides_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Mode 546 returns 0.02 directly; other modes pick one of four levels from 0.15 down to
        // 0.03.
        return  when(mode){
           546-> {
                 .02f
            }
            else -> {
                listOf(.15f, .1f, .05f, .03f).shuffled().first()
            }
        }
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
     * Mode decides between snaps and oneShots: 546 allows only oneShots, other modes only snaps.
     * kicks is random in every mode.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(kicks = randomFlag(), snaps = if (mode == 546) false else randomFlag(), oneShots = if (mode == 546) randomFlag() else false, hats = drumSoundNoteIntensityMultiplier(), hatsRollIntensity = drumSoundNoteRollIntensity(), drumSoundRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
