/*
 * Supplies the ride sound's settings; mode 546 fixes intensity at 0.02 and swaps which placement
 * flag may be drawn. drumSoundDetails gathers these, the ride tag resource and zero roll values
 * into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Ride(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.rides_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // Mode 546 returns 0.02 directly; other modes pick 0.15, 0.1, 0.05 or 0.03, each a quarter
        // of the time.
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
        // An even coin, drawn anew for each flag in drumSoundDetails, so under 546
        // required3BeatsAndHlf2Notes and requiredOnlyBeat4and12 can both be true, or both false.
        return listOf(true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Mode decides between requiredNoteEveryOtherNote and requiredOnlyBeat4and12: 546 allows only requiredOnlyBeat4and12, other modes only requiredNoteEveryOtherNote.
     * required3BeatsAndHlf2Notes is random in every mode.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(required3BeatsAndHlf2Notes = randomFlag(), requiredNoteEveryOtherNote = if (mode == 546) false else randomFlag(), requiredOnlyBeat4and12 = if (mode == 546) randomFlag() else false, noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
