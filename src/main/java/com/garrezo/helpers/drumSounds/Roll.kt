/*
 * Supplies the roll sound's settings: drumSoundDetails packs the rolls tag resource with zero
 * intensity, zero roll values and flags that always come out false into a
 * DrumHelper.DrumSoundDetails, so nothing in its result is random.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Roll(override val mode: Int): DrumSounds() {
    override fun drumSoundRes(): Int {
        return R.string.rolls_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
            // Always 0.0, whatever the mode.
            return 0.0f

    }

    override fun randomFlag(): Boolean {
       // A one-element list holding false, so this always returns false and requiredOnlyBeat5and13 and requiredNoteEveryOtherBeat below
       // are never set.
       return  listOf(false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    /**
     * Apart from soundTypeRes, every value passed here is false or zero on each call.
     */
    fun drumSoundDetails() = DrumHelper.DrumSoundDetails(requiredOnlyBeat5and13 = randomFlag(), requiredNoteEveryOtherBeat = randomFlag(), noteIntensity = drumSoundNoteIntensityMultiplier(), noteRollIntensity = drumSoundNoteRollIntensity(), soundTypeRes =  drumSoundRes(), numberOfNotesForRoll = numberOfNotesForRoll())
}
