/*
 * Describes a drum sequence preset for Moshi JSON: note patterns keyed by Long, descriptive
 * strings, tempo and drum tracks keyed by Int.
 */
package project

import com.squareup.moshi.JsonClass

/**
 * Bar and tempo are strings, defaulting to "1" and "120".
 */
@JsonClass(generateAdapter = true)
data class MidiDrumSequencePreset(
    var sequencePatternList: List<Map<Long, NoteDetails>> = emptyList(),
    var id: Int = -1,
    var title: String = "",
    var category: String = "",
    var description: String = "",
    var bar: String = 1.toString(),
    var origin: String = "",
    var tempo: String = "120",
    var drumKitId: String? = "",
    val drumTracks: MutableMap<Int, DrumTrack> = mutableMapOf()
)
