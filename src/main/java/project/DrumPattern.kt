/*
 * Moshi-serialized mutable map from string keys to NoteCollection, empty by default.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrumPattern(var drumSequencePatternList: MutableMap<String, NoteCollection> = mutableMapOf())
