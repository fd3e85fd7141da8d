/*
 * Translates between drum instrument types, drum sound tags and MIDI note numbers.
 * instrumentTypeToMidiNote gives each InstrumentType a fixed note.
 * convertDrumSoundTypeIntoInstrumentType goes the other way from a sound-type string: it
 * normalizes the string through drumHelper, then matches it against the localized tag resources
 * that InstrumentType.soundTypeRes also refers to. instrumentTypeToMidiMiddleCNote is separate
 * from the enum and computes a note from an offset relative to 36, the same note KICK maps to.
 */
package com.garrezo.helpers

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ConvertDrumTypeToMidiNote @Inject constructor(
    @ApplicationContext
    val context: Context,
    val drumHelper: DrumHelper
){

    /**
     * The when has no else branch, so adding an InstrumentType constant stops compilation until it
     * gets a note here. The 19 notes are all distinct (35 to 42, 46, 49, 51, 54 to 61), so no two
     * types share a note.
     */
    fun instrumentTypeToMidiNote(instrumentType: DrumPatternGenerator.InstrumentType): Int {
        return when (instrumentType) {
            DrumPatternGenerator.InstrumentType.KICK -> 36
            DrumPatternGenerator.InstrumentType.SNARE -> 40
            DrumPatternGenerator.InstrumentType.HAT -> 42
            DrumPatternGenerator.InstrumentType.OPEN -> 46
            DrumPatternGenerator.InstrumentType.CLAP -> 39
            DrumPatternGenerator.InstrumentType.TOM -> 41
            DrumPatternGenerator.InstrumentType.CRASH -> 49
            DrumPatternGenerator.InstrumentType.RIDES -> 51
            DrumPatternGenerator.InstrumentType.RIM -> 38
            DrumPatternGenerator.InstrumentType.SHAKER -> 56
            DrumPatternGenerator.InstrumentType.SUB -> 35
            DrumPatternGenerator.InstrumentType.SNAPS -> 37
            DrumPatternGenerator.InstrumentType.PERC -> 54
            DrumPatternGenerator.InstrumentType.VOX -> 58
            DrumPatternGenerator.InstrumentType.SOUNDFX -> 60
            DrumPatternGenerator.InstrumentType.BREAKS -> 55
            DrumPatternGenerator.InstrumentType.TEXTURE -> 57
            DrumPatternGenerator.InstrumentType.TRANSFX -> 59
            DrumPatternGenerator.InstrumentType.ROLL -> 61

        }
    }

    /**
     * The input is first normalized by drumHelper.convertDrumKitSoundType. The result is then
     * compared with each localized tag in turn, and every branch calls getString until one
     * matches. The first match wins. Any string that matches no tag, including an unknown or empty
     * one, falls back to KICK, so the caller can't tell a real kick from an unmatched sound.
     */
    fun convertDrumSoundTypeIntoInstrumentType(soundType: String): DrumPatternGenerator.InstrumentType {
        return when (drumHelper.convertDrumKitSoundType(soundType)) {
            context.getString(com.garrezo.utility.R.string.kicks_tag) -> {
                DrumPatternGenerator.InstrumentType.KICK
            }

            context.getString(com.garrezo.utility.R.string.snares_tag) -> {
                DrumPatternGenerator.InstrumentType.SNARE
            }

            context.getString(com.garrezo.utility.R.string.hats_tag) -> {
                DrumPatternGenerator.InstrumentType.HAT
            }
            context.getString(com.garrezo.utility.R.string.clapsTag) -> {
                DrumPatternGenerator.InstrumentType.CLAP
            }

            context.getString(com.garrezo.utility.R.string.toms_tag) -> {
                DrumPatternGenerator.InstrumentType.TOM
            }

            context.getString(com.garrezo.utility.R.string.crash_cymbals_tag) -> {
                DrumPatternGenerator.InstrumentType.CRASH
            }

            context.getString(com.garrezo.utility.R.string.rides_tag) -> {
                DrumPatternGenerator.InstrumentType.RIDES
            }
            context.getString(com.garrezo.utility.R.string.rims_tag) -> {
                DrumPatternGenerator.InstrumentType.RIM
            }

            context.getString(com.garrezo.utility.R.string.shakers_tag) -> {
                DrumPatternGenerator.InstrumentType.SHAKER
            }

            context.getString(com.garrezo.utility.R.string._808_s_tag) -> {
                DrumPatternGenerator.InstrumentType.SUB
            }

            context.getString(com.garrezo.utility.R.string.snaps_tag) -> {
                DrumPatternGenerator.InstrumentType.SNAPS
            }

            context.getString(com.garrezo.utility.R.string.percussion_tag) -> {
                DrumPatternGenerator.InstrumentType.PERC
            }


            context.getString(com.garrezo.utility.R.string.vox_tag) -> {
                DrumPatternGenerator.InstrumentType.VOX
            }


            context.getString(com.garrezo.utility.R.string.sound_fx_tag) -> {
                DrumPatternGenerator.InstrumentType.SOUNDFX
            }


            context.getString(com.garrezo.utility.R.string.breaks_tag) -> {
                DrumPatternGenerator.InstrumentType.BREAKS
            }


            context.getString(com.garrezo.utility.R.string.texture_tag) -> {
                DrumPatternGenerator.InstrumentType.TEXTURE
            }


            context.getString(com.garrezo.utility.R.string.transfx_tag) -> {
                DrumPatternGenerator.InstrumentType.TRANSFX
            }


            context.getString(com.garrezo.utility.R.string.rolls_tag) -> {
                DrumPatternGenerator.InstrumentType.ROLL
            }


            // OPEN is tested last even though it is fourth in the enum. Branch order only matters
            // if two tag resources resolve to the same text.
            context.getString(com.garrezo.utility.R.string.open_tag) -> {
                DrumPatternGenerator.InstrumentType.OPEN
            }

            else -> DrumPatternGenerator.InstrumentType.KICK
        }
    }

    /**
     * The offset is added without clamping. Offset 0 gives 36, the same as KICK, and offset 5
     * gives 41, the same as TOM's fixed note. An offset of 92 gives 128 and -40 gives -4, which is
     * outside the 0 to 127 MIDI note range.
     */
    fun instrumentTypeToMidiMiddleCNote(pitchOffset: Int): Int {
        // Kick (C2) is base at 36
        val baseNote = 36
        return baseNote + pitchOffset
    }

}
