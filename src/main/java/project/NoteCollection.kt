/*
 * Moshi JSON record of note maps keyed by Long, plus the nullable original bar, beat and
 * quantization settings.
 */
package project

import com.squareup.moshi.JsonClass

/**
 * Fields missing from the JSON take the defaults 4, 4 and 1.
 */
@JsonClass(generateAdapter = true)
data class NoteCollection(
    var parentPatternOfNotes: String? = "",
    var originalBarMeasure: Int? = 4,
    var originalBeatCount: Int? = 4,
    var originalQuantizationStyle: Int? = 1,
    var patternNoteCollection: List<MutableMap<Long, NoteDetails>> = emptyList()
)
