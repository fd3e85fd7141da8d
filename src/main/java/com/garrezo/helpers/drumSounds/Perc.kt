/*
 * Supplies the percussion sound's settings; mode 546 lowers intensity to 0.03 and is the only mode
 * in which its two placement flags can be drawn. drumSoundDetails packs these, the percussion tag
 * resource and zero roll values into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Perc(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.percussion_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Mode 546 gives a fixed 0.03; other modes pick 0.15 or 0.06 evenly, so every intensity
        // outside 546 is above the 546 value.
        return when(mode){
            546 -> {
             listOf(.03f).shuffled().first()
            }
            else -> {
                listOf(.15f, .06f).shuffled().first()
            }
        }
    }

    override fun randomFlag(): Boolean {
        // An even coin: under mode 546 each of the two flags is true about half the time, drawn
        // separately.
        return listOf(true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * required3rdBarOffBeat2Notes and requiredOnlyBeat4and12 can only be true under mode 546, and each is drawn separately; every
     * other mode forces both off.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(required3rdBarOffBeat2Notes = if (mode == 546) randomFlag() else false,requiredOnlyBeat4and12 = if (mode == 546) randomFlag() else false,  noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
