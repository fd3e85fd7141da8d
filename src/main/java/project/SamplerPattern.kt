/*
 * A Moshi-serializable holder of a mutable map from string keys to NoteCollection values.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SamplerPattern(
    var samplerSequencePatternList: MutableMap<String, NoteCollection> = mutableMapOf()
)
