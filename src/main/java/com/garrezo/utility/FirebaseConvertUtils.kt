/*
 * Converts drum patterns between a stored form, where each pad's notes are keyed by strings such
 * as "1500ts", and a sequence form keyed by Long times. Reading walks
 * Defaults.FIREBASE_KEYS_FOR_DRUM_PAD_MAP in order, so list position and pad index follow that key
 * order. Writing names pads "pad1", "pad2" and so on from list position. Mixer settings travel
 * alongside, always stamped with the 1-based channel id index + 1, and the write path can change
 * the NoteCollection it is given.
 */
package com.garrezo.utility

import com.garrezo.constants.Defaults
import com.garrezo.models.drums.PadDetails
import com.garrezo.models.drums.PatternsForDrumPads
import project.DSPChannelSettings
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Pad

object FirebaseConvertUtils {

    /**
     * Builds one note map per pad key plus a DSP settings map keyed 1..n. A null input still
     * yields an empty map and a default DSPChannelSettings for every key.
     */
    fun convertDrumPresetFromFireBaseIntoSequencePattern(
        drumPadPatternFromFirebase: PatternsForDrumPads?
    ): DrumPresetPatternConversion {
        val convertedPattern: MutableList<Map<Long, NoteDetails>> = mutableListOf()
        val sequencePadsDSPChannelSettings = mutableMapOf<Int, DSPChannelSettings>()
        // index is the pad's position in the key list and becomes padIndex, while index + 1
        // becomes padId and the channel id.
        Defaults.FIREBASE_KEYS_FOR_DRUM_PAD_MAP.forEachIndexed { index, padName ->
            val sequenceMap = mutableMapOf<Long, NoteDetails>()

            // Notes are read only when the input, its pads, this pad and its notes are all
            // present. Each key such as "1500ts" becomes 1500L, and a key that is not a number
            // once the suffix is stripped makes toLong throw NumberFormatException.
            drumPadPatternFromFirebase?.pads?.get(padName)?.notes?.forEach { (noteTimeStr, note) ->
                // Remove the trailing "ts"
                val noteTimeMillis = noteTimeStr.removeSuffix("ts").toLong()

                // ensure keyDownTimeStamp is not -1
                val safeKeyDown = if (note.keyDownTimeStamp == -1L) {
                    // A stored -1 is replaced by the note's own map time, so key "1500ts" with -1
                    // gives 1500.
                    noteTimeStr.removeSuffix("ts").toLong()
                } else {
                    note.keyDownTimeStamp
                }

                // These fields are carried over unchanged. playerChannel and the pad's
                // soundTypeName are not passed, so the constructor defaults apply.
                val collection = note.keyDownTimeStampCollection
                val noteEditedMode = note.noteEditedMode
                val showNote = note.showNote
                val editingMultiMode = note.editingMultiMode
                val editingPitchMode = note.editingPitchMode
                val notePositionInSequence = note.notePositionInSequence
                val timeStretching = note.timeStretching
                val originalBpm = note.originalBpm
                val quantizeStyle = note.quantizeStyle

                // Pad identity comes from list position rather than the stored note. A later key
                // that parses to the same time replaces the earlier note.
                sequenceMap[noteTimeMillis] = NoteDetails(
                    keyDownTimeStamp = safeKeyDown,
                    keyDownTimeStampCollection = collection,
                    notePositionInSequence = notePositionInSequence,
                    noteEditedMode = noteEditedMode,
                    showNote = showNote,
                    editingMultiMode = editingMultiMode,
                    editingPitchMode = editingPitchMode,
                    timeStretching = timeStretching,
                    originalBpm = originalBpm,
                    pad = Pad(
                        padId = index + 1,
                        padIndex = index
                    ),
                    quantizeStyle = quantizeStyle,
                )
            }

            // Handle DSP channel settings
            if (drumPadPatternFromFirebase?.pads?.get(padName)
                    ?.mixerChannelSettings != null
            ) {
                // The condition above already found pads and this pad's mixerChannelSettings
                // non-null.
                drumPadPatternFromFirebase.pads!![padName]
                    ?.mixerChannelSettings
                    ?.let { mixerSettings ->
                        // Copy with new channelNumber = index + 1
                        sequencePadsDSPChannelSettings[index + 1] =
                            mixerSettings.copy(channelId = index + 1)
                    }
            } else {
                // Provide a fresh DSPChannelSettings for that pad
                sequencePadsDSPChannelSettings[index + 1] =
                    DSPChannelSettings(channelId = index + 1)
            }

            // A missing notes map and a present but empty one both end up as an empty map, so each
            // key adds exactly one list entry.
            val noEntry = drumPadPatternFromFirebase?.pads?.get(padName)?.notes == null

            if (noEntry)
                // index always equals the current list size here, so add(index, ...) appends and
                // list position matches key order.
                convertedPattern.add(index, mutableMapOf())
            else
                convertedPattern.add(index, sequenceMap)
        }

        return DrumPresetPatternConversion(
            sequence = convertedPattern,
            DSPChannelSettings = sequencePadsDSPChannelSettings
        )
    }

    /**
     * Turns stored "<time>ts" keys back into Long times and keeps each NoteDetails object as is.
     * Null input gives an empty map, and keys that collapse to the same number, such as "100ts"
     * and "100", keep the one iterated last.
     */
    fun convertFirebaseNoteBackToOriginalFormat(
        notes: Map<String, NoteDetails>?
    ): MutableMap<Long, NoteDetails> {

        val convertedNotes = mutableMapOf<Long, NoteDetails>()

        notes?.forEach { (noteTimeStr, note) ->

            // Remove the trailing "ts"
            val noteTimeMillis = noteTimeStr.removeSuffix("ts").toLong()

            convertedNotes[noteTimeMillis] = note
        }

        return convertedNotes
    }

    /**
     * A null noteCollection returns PatternsForDrumPads with an empty pads map.
     */
    fun convertDrumSequenceIntoDatabaseFormat(
        noteCollection: NoteCollection?,
        drumTrack: Map<Int, DrumTrack>?,
    ): PatternsForDrumPads {

        // We will populate this map as:
        // pads["pad1"] = PadDetails(...)
        // pads["pad2"] = PadDetails(...)
        // etc. (one per drum)
        val padsMap = mutableMapOf<String, PadDetails>()

        // One empty pattern per Firebase pad key when the collection is empty:
        noteCollection?.let { collection ->
            if (collection.patternNoteCollection.isEmpty()) {
                // Writes back onto the caller's collection, so afterwards it holds one empty map
                // per pad key instead of none.
                val sixDrumMaps: MutableList<MutableMap<Long, NoteDetails>> = mutableListOf()
                Defaults.FIREBASE_KEYS_FOR_DRUM_PAD_MAP.forEachIndexed { index, padName ->
                    sixDrumMaps.add(index, mutableMapOf())
                }
                collection.patternNoteCollection = sixDrumMaps
            }
            // Index 0 maps to "pad1" and channel 1, index 1 to "pad2" and channel 2, and so on.
            collection.patternNoteCollection.forEachIndexed { index: Int, notes ->
                // Channel settings for every pad are read from drum track 1

                val trackForDrumId = drumTrack?.get(1)
                // This is null when track 1 or its setting for this channel is missing, which
                // leaves the stored pad's mixerChannelSettings null.
                val padDSPSettings = trackForDrumId?.dspChannelSetting?.get(index + 1)

                // Convert noteTime -> NoteDetails:
                val dbNotes: MutableMap<String, NoteDetails> = mutableMapOf()

                // Times become keys by appending "ts", so 1500 becomes "1500ts", the form the read
                // methods strip again.
                notes.forEach { (noteTimeMillis, note) ->

                    val noteTimeStr = "${noteTimeMillis}ts"

                    val keyDownTimeStamp = note.keyDownTimeStamp
                    val keyDownTimeStampCollection = note.keyDownTimeStampCollection
                    val playerChannel = note.playerChannel
                    val noteEditedMode = note.noteEditedMode
                    val showNote = note.showNote
                    val editingMultiMode = note.editingMultiMode
                    val editingPitchMode = note.editingPitchMode

                    val notePositionInSequence = note.notePositionInSequence
                    val timeStretching = note.timeStretching
                    val originalBpm = note.originalBpm
                    val quantizeStyle = note.quantizeStyle

                    // Only padId, padIndex and soundTypeName are copied into the new Pad.
                    val pad = Pad(
                        note.pad.padId,
                        note.pad.padIndex,
                        soundTypeName = note.pad.soundTypeName,
                    )

                    dbNotes[noteTimeStr] = NoteDetails(
                        keyDownTimeStamp = keyDownTimeStamp,
                        keyDownTimeStampCollection = keyDownTimeStampCollection,
                        playerChannel = playerChannel,
                        noteEditedMode = noteEditedMode,
                        showNote = showNote,
                        editingMultiMode = editingMultiMode,
                        editingPitchMode = editingPitchMode,
                        notePositionInSequence = notePositionInSequence,
                        pad = pad,
                        timeStretching = timeStretching,
                        originalBpm = originalBpm,
                        quantizeStyle = quantizeStyle,
                    )
                }
                // Build one PadDetails for this drum:
                if (notes.isNotEmpty()) {
                    // copy with channelId = index + 1 ties the stored channel id to pad position,
                    // whatever id the track held.
                    padsMap["pad${index + 1}"] = PadDetails(
                        mixerChannelSettings = padDSPSettings?.copy(channelId = index + 1),
                        notes = dbNotes
                    )
                } else {
                    // An empty pattern is still written, so every list position produces a pad
                    // entry.
                    padsMap["pad${index + 1}"] = PadDetails(
                        mixerChannelSettings = padDSPSettings?.copy(channelId = index + 1),
                        notes = mapOf()
                    )
                }
            }
        }
        // Wrap in PatternsForDrumPads:
        return PatternsForDrumPads(pads = padsMap)
    }

    /**
     * sequence is indexed by pad position from 0, while DSPChannelSettings is keyed by channel id
     * from 1.
     */
    data class DrumPresetPatternConversion(
        val sequence: List<Map<Long, NoteDetails>>,
        val DSPChannelSettings: MutableMap<Int, DSPChannelSettings>
    )

}
