/*
 * Supplies the shaker sound's settings; mode 546 lowers intensity to 0.02 and changes which
 * placement flags can be drawn. drumSoundDetails gathers these, the shaker tag resource and zero
 * roll values into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Shaker(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.shakers_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
     // Mode 546 returns a fixed 0.02; other modes pick 0.15 or 0.06 evenly.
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
        // One true in three entries; each flag in drumSoundDetails calls this on its own, so under
        // a non-546 mode both flags are true together about one time in nine.
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Mode 546 allows only requiredOnlyBeat5and13. Other modes force requiredOnlyBeat5and13 off and allow requiredNoteEveryOtherNote and requiredNoteEveryBeat, each
     * true about one time in three.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredOnlyBeat5and13 = if (mode == 546) randomFlag() else false, requiredNoteEveryOtherNote = if (mode == 546) false else randomFlag(), requiredNoteEveryBeat = if (mode == 546) false else randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
