/*
 * Builds two patterns, one drum and one sampler, each holding a single note collection keyed and
 * named P1. Each builder starts from a list of empty maps made by createMutableListOfMutableMaps.
 * It then inserts note maps built by the private helpers, where each map is keyed by key-down
 * timestamp. Finally it wraps the list in a NoteCollection and then in a pattern. Every call
 * builds fresh objects, so callers may change the result freely.
 */
package com.garrezo.utils

import project.DrumPattern
import project.NoteCollection
import project.NoteDetails
import project.Pad
import project.SamplerPattern

object PatternTestingFixtures {

    fun getDrumPattern1(): DrumPattern {
        val notes = mutableMapOf<String, NoteCollection>()
        // MutableList.add(index, element) inserts rather than replaces, so the list grows from 10
        // to 13 maps. The filled maps end up at indices 0 to 2, followed by the ten empty ones.
        val p1Keys: MutableList<MutableMap<Long, NoteDetails>> =
            createMutableListOfMutableMaps(10)

        p1Keys.add(0, createDrumPadCollectionOfNotes(0, 1,  0L, 125L, 250L, 375L))
        // Plain integer literals are accepted here because the parameters are typed Long.
        p1Keys.add(1, createDrumPadCollectionOfNotes(1, 2, 100, 225, 350, 475))
        p1Keys.add(2, createDrumPadCollectionOfNotes(2, 3, 150, 275, 425, 525))

        notes["P1"] = NoteCollection("P1", 4, 4, 1, p1Keys)

        return DrumPattern(notes)
    }

    fun getSamplerPattern1(): SamplerPattern {
        val notes = mutableMapOf<String, NoteCollection>()
        val p1Keys: MutableList<MutableMap<Long, NoteDetails>> =
            createMutableListOfMutableMaps(24)

        // The insertions run as follows: 24 empty maps, then add at 0 makes 25, add at 4 makes 26
        // and add at 7 makes 27. This leaves filled maps at indices 0, 4 and 7 and empty maps
        // everywhere else.
        p1Keys.add(0, createSamplerKeysCollectionOfNotes(0,  0L, 125L, 250L, 375L))
        p1Keys.add(4, createSamplerKeysCollectionOfNotes(4, 100L, 225L, 350L, 475L))
        p1Keys.add(7, createSamplerKeysCollectionOfNotes(7, 150L, 275L, 425L, 525L))

        notes["P1"] = NoteCollection("P1", 4, 4, 1, p1Keys)

        return SamplerPattern(notes)
    }

    /**
     * Notes are keyed by key-down timestamp, so two equal timestamps would keep only the later
     * note. Only the third and fourth notes set a velocity (1.4f and 0.6f); the first two keep the
     * NoteDetails default.
     */
    private fun createDrumPadCollectionOfNotes(padIndex: Int,
                                               padId: Int,
                                               note1: Long,
                                               note2: Long,
                                               note3: Long,
                                               note4: Long)
            : MutableMap<Long, NoteDetails> {
        val notes = mutableMapOf<Long, NoteDetails>()
        notes.put(note1, NoteDetails(pad = Pad(padId, padIndex), keyDownTimeStamp = note1, soundId = padId,
            absoluteFilePath = ""))
        notes.put(note2, NoteDetails(pad = Pad(padId, padIndex), keyDownTimeStamp = note2, soundId = padId,
            absoluteFilePath = ""))
        notes.put(note3, NoteDetails(pad = Pad(padId, padIndex), keyDownTimeStamp = note3, soundId = padId,
            absoluteFilePath = "", velocity = 1.4f))
        notes.put(note4, NoteDetails(pad = Pad(padId, padIndex), keyDownTimeStamp = note4, soundId = padId,
            absoluteFilePath = "", velocity = 0.6f))

        return notes
    }

    /**
     * Each note is held for 100, so a key down at 125 gets a key up at 225. Sound ids run 1 to 4
     * in argument order, each with its own sample start and stop range.
     */
    private fun createSamplerKeysCollectionOfNotes(keyIndex: Int,
                                                   note1: Long,
                                                   note2: Long,
                                                   note3: Long,
                                                   note4: Long
    ): MutableMap<Long, NoteDetails> {
        val notes = mutableMapOf<Long, NoteDetails>()
        notes.put(
            note1, NoteDetails(playSampleStartPosition = 0.0, playSampleStopPosition = 100.0, pianoKeyIndex = keyIndex, keyDownTimeStamp = note1,
                keyUpTimeStamp = note1 + 100, soundId = 1, absoluteFilePath = "", duration = 5000))
        notes.put(note2, NoteDetails(playSampleStartPosition = 100.0, playSampleStopPosition = 200.0, pianoKeyIndex = keyIndex, keyDownTimeStamp = note2,
            keyUpTimeStamp = note2 + 100, soundId = 2, absoluteFilePath = "", duration = 5000))
        notes.put(note3, NoteDetails(playSampleStartPosition = 500.0, playSampleStopPosition = 625.0, pianoKeyIndex = keyIndex, keyDownTimeStamp = note3,
            keyUpTimeStamp = note3 + 100, soundId = 3, absoluteFilePath = "", duration = 5000))
        notes.put(note4, NoteDetails(playSampleStartPosition = 375.0, playSampleStopPosition = 750.0, pianoKeyIndex = keyIndex, keyDownTimeStamp = note4,
            keyUpTimeStamp = note4 + 100, soundId = 4, absoluteFilePath = "", duration = 5000))

        return notes
    }

    /**
     * Each iteration creates a distinct empty map, so no two slots share state; a size of 0 gives
     * an empty list.
     */
    fun createMutableListOfMutableMaps(size: Int): MutableList<MutableMap<Long, NoteDetails>> {
        val value = mutableListOf<MutableMap<Long, NoteDetails>>()

        repeat(size) {
            value.add(mutableMapOf())
        }
        return value
    }
}
