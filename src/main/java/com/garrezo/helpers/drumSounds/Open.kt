/*
 * Supplies the open sound's settings; mode 546 narrows intensity to 0.02 and switches off both
 * placement flags. drumSoundDetails collects these, the open tag resource and zero roll values
 * into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Open(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.open_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Mode 546 always gives 0.02; other modes pick 0.15, 0.06, 0.02 or 0.04, each a quarter of
        // the time, so 0.02 can also appear outside 546.
        return when(mode){
            546 -> {
               listOf(.02f).shuffled().first()
            }
            else -> {
                listOf(.15f, .06f, .02f, .04f).shuffled().first()
            }
        }
    }

    override fun randomFlag(): Boolean {
        // One true entry in three, so about a third of calls return true.
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Mode 546 turns both required3BeatsAndHlf2Notes and requiredNoteEveryOtherNote off; in other modes each is true about one time in
     * three.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(required3BeatsAndHlf2Notes = if (mode != 546) randomFlag() else false, requiredNoteEveryOtherNote = if (mode == 546) false else randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
