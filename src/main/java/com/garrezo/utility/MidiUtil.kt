/*
 * Maps incoming MIDI pitch numbers onto drum pads and scales MIDI velocity into a gain step from 0
 * to 10. defaultMapPadFromMidiPitchNote tests the pitch against defaultMidiDrumKeys in order and
 * passes the matching position plus one to getDrumPad, which builds the Pad. Velocity conversion
 * is separate from the pad path.
 */
package com.garrezo.utility

import project.NoteCollection
import project.Pad

object MidiUtil {

    // Custom Modifiable Drum MIDI Pitch Note
    val defaultMidiDrumKeys = listOf(48, 50, 53, 52, 54, 49, 51, 55, 56, 57) // Drum
    /**
     * Fourteen entries: the white-key MIDI pitches from 48 upward over two octaves.
     */
    val defaultMidiSamplerKeys = listOf(48, 50, 52, 53, 55, 57, 59, 60, 62, 64, 65, 67, 69, 71) // Sampler

    val generalMidiDrumKeyMap = listOf(
        35..81
    )

    val generalMidiBassDrumKeyCategory = listOf(
        35..81
    )

    val generalMidiSnareKeyCategory = listOf(
        35..81
    )

    val generalMidiHatsKeyCategory = listOf(
        35..81
    )

    val generalMidi808KeyCategory = listOf(
        35..81
    )

    val generalMidiOpenKeyCategory = listOf(
        35..81
    )

    val generalMidiPercsKeyCategory = listOf(
        35..81
    )

    val generalMidiClapKeyCategory = listOf(
        35..81
    )

    fun defaultMapPadFromMidiPitchNote(midiKey: Int?): Pad {
        // The branches compare against list elements, so position i of defaultMidiDrumKeys selects
        // pad i+1 whatever pitch sits there; a null or unlisted pitch, such as 60, yields Pad(-1,
        // -1).
        return when (midiKey) {
            defaultMidiDrumKeys[0] -> getDrumPad(1) // Drum Key: 48
            defaultMidiDrumKeys[1] -> getDrumPad(2) // Drum Key: 50
            defaultMidiDrumKeys[2] -> getDrumPad(3) // Drum Key: 53
            defaultMidiDrumKeys[3] -> getDrumPad(4) // Drum Key: 52
            defaultMidiDrumKeys[4] -> getDrumPad(5) // Drum Key: 54
            defaultMidiDrumKeys[5] -> getDrumPad(6) // Drum Key: 49
            defaultMidiDrumKeys[6] -> getDrumPad(7) // Drum Key: 51
            defaultMidiDrumKeys[7] -> getDrumPad(8) // Drum Key: 55
            defaultMidiDrumKeys[8] -> getDrumPad(9) // Drum Key: 56
            defaultMidiDrumKeys[9] -> getDrumPad(10) // Drum Key: 57

            else -> {
                Pad(-1, -1)
            }
        }
    }

    // Modifiable : Specifies pad number
    fun getDrumPad(padId: Int): Pad {
        // Pad ids 1 to 10 pass through with a second value one lower, so 4 gives Pad(4, 3); any
        // other id falls back to Pad(1, 0).
        return when (padId) {
            in 1..10 -> Pad(padId, padId - 1)
            else -> Pad(1, 0)
        }
    }

    fun convertMidiFileNotesIntoAppFormat(
        keyDownTimeStamp: List<Long>,
        keyUpTimeStamp: List<Long>
    ): NoteCollection {
        val noteCollection = NoteCollection()

        return noteCollection
    }

    fun convertMidiVelocityIntoGain(velocity: Float): Int {
        // Splits velocity into bands of twelve up to 108, with anything above 108 up to 127
        // forming the top band; for example, 50 falls in the 48–60 band and gives 5. Zero,
        // negatives and values above 127 give 0.
        return when {
            velocity <= 12 && velocity > 0 -> 1
            velocity <= 24 && velocity > 12 -> 2
            velocity <= 36 && velocity > 24 -> 3
            velocity <= 48 && velocity > 36 -> 4
            velocity <= 60 && velocity > 48 -> 5
            velocity <= 72 && velocity > 60 -> 6
            velocity <= 84 && velocity > 72 -> 7
            velocity <= 96 && velocity > 84 -> 8
            velocity <= 108 && velocity > 96 -> 9
            velocity <= 127 && velocity > 108 -> 10

            else -> 0
        }
    }
}
