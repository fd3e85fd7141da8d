/*
 * Supplies the vox sound's settings, where mode 546 changes two things: a single fixed intensity
 * instead of a random pick, and a chance of the required3BeatsAndHlf2Notes flag. Each
 * drumSoundDetails call draws its flags and intensity anew.
 */
package com.garrezo.helpers.drumSounds

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Vox(override val mode: Int) : DrumSounds() {

    override fun drumSoundRes(): Int {
        return R.string.vox_tag
    }

    override fun drumSoundNoteIntensityMultiplier(): Float {
        // In mode 546 the result is always 0.02f; in any other mode one of 0.13f, 0.1f or 0.05f is
        // picked with equal odds.
        return if (mode == 546) listOf(0.02f).shuffled().first() else listOf(0.13f, 0.1f, 0.05f).shuffled().first()
    }

    override fun randomFlag(): Boolean {
        // One true among three entries gives true with odds of one in three.
        return listOf(true, false, false).shuffled().first()
    }

    override fun drumSoundNoteRollIntensity(): Int {
        return 0
    }

    override fun numberOfNotesForRoll(): Int {
        return 0
    }

    fun drumSoundDetails(): DrumHelper.DrumSoundDetails {
        // requiredBeat2and4 and requiredBeat10 come from separate draws, so each is set about a
        // third of the time and both together about one build in nine.
        val drumSoundFlag1 = randomFlag()
        val drumSoundFlag2 = randomFlag()
        // required3BeatsAndHlf2Notes can be true only in mode 546; in other modes no draw is made and the flag is
        // always false.
        val drumSoundFlag3 = if (mode == 546) randomFlag() else false
        return DrumHelper.DrumSoundDetails(
            requiredBeat2and4 = drumSoundFlag1,
            required3BeatsAndHlf2Notes = drumSoundFlag3,
            requiredBeat10 = drumSoundFlag2,
            noteIntensity = drumSoundNoteIntensityMultiplier(),
            noteRollIntensity = drumSoundNoteRollIntensity(),
            soundTypeRes = drumSoundRes(),
            numberOfNotesForRoll = numberOfNotesForRoll()
        )
    }
}
