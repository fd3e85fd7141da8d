/*
 * Pairs a location string with a pattern string in one Moshi JSON record.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MixedDownAudioLocations(
    var location: String = "",
    var pattern: String = ""
)
