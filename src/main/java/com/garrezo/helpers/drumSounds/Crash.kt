/*
 * Supplies the crash sound's settings; mode decides both the intensity range and whether
 * required3BeatsAndHlf2Notes may be drawn. drumSoundDetails collects them with zero roll values
 * into a DrumHelper.DrumSoundDetails.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Crash(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.crash_cymbals_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        return when(mode){
            // Mode 546 pins intensity to 0.02; any other mode picks 0.015, 0.05 or 0.03 with equal
            // chance, so passing 546 gives a fixed result.
            546 -> {
              listOf(.02f).shuffled().first()
            }
            else -> {
              listOf(.015f, .05f, .03f).shuffled().first()
            }
        }
    }

    override fun randomFlag(): Boolean {
        // An even draw between true and false on each call.
        return listOf(true, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Under mode 546 required3BeatsAndHlf2Notes is forced off, while requiredBeat1and8 stays random in every mode.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(required3BeatsAndHlf2Notes = if (mode == 546) false else randomFlag(), requiredBeat1and8 = randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
