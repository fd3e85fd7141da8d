/*
 * Supplies the hi-hat sound's settings and, unlike the other sounds here with shown code, gives
 * rolls nonzero random values. drumSoundDetails gathers tag resource, intensity, two placement
 * flags and the roll values into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Hat(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.hats_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
   // Picks 0.15, 0.3 or 0.2 with equal chance on each call.
   return  listOf(.15f, .3f, .2f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        // A uniform pick from 0, 1, 2 or 3.
        return (0..3).shuffled().first()
    }

    override fun numberOfNotesForRoll(): Int {
        // A uniform pick from 1 to 4, so a roll always has at least one note.
        return (1..4).shuffled().first()
    }

    /**
     * requiredNoteEveryOtherNote is true two times in three, and requiredNoteEveryBeat one time in three.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredNoteEveryOtherNote = listOf(true,true,false).shuffled().first(), requiredNoteEveryBeat = randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
