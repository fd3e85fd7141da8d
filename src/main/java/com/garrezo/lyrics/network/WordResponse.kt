/*
 * Holds one decoded result; score is kept as a String, and a missing numSyllables decodes to null.
 */
package com.garrezo.lyrics.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WordResponse(
    @Json(name = "word") val word: String,
    @Json(name = "score") val score: String,
    @Json(name = "numSyllables") val numSyllables: Int?
)
