/*
 * Moshi model of one drum track: its name, number and kit id, DSP channel settings keyed by Int
 * (JSON key DSPChannelSetting), drum patterns, and pad behavior overrides keyed by Int.
 */
package project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DrumTrack(
        val trackName: String = "drum track",
        val trackNumber: Int = 1,
        var kitId: String = "1",
        @Json(name = "DSPChannelSetting") var dspChannelSetting: MutableMap<Int, DSPChannelSettings> = mutableMapOf(),
        var drumPatterns: DrumPattern = DrumPattern(),
        var customizeDrumPadChannelBehavior: MutableMap<Int, Pad> = mutableMapOf()
)
