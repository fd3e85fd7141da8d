/*
 * Describes a sampler track as a mutable JSON record that Moshi reads and writes. It groups the
 * track's number and name, mixdown audio locations keyed by string, DSP settings, pattern, chops,
 * kit and playback options. Most playback options are nullable, so an unset value stays null
 * instead of taking a default.
 */
package project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sampler.LoopKitDetails
import sampler.SampleChop

/**
 * Moshi generates this adapter at build time. Each JSON key matches its property name except
 * DSPChannelSetting. Any key missing from the JSON takes its constructor default, so
 * samplerTrackNumber becomes 1.
 */
@JsonClass(generateAdapter = true)
data class SamplerTrack(
    @Json(name = "samplerTrackNumber") var samplerTrackNumber: Int = 1,
    @Json(name = "trackName") var trackName: String = "",
    @Json(name = "mixedDownAudioLocation") var mixedDownAudioLocation: MutableMap<String, MixedDownAudioLocations> = mutableMapOf(),
    @Json(name = "DSPChannelSetting") var dspChannelSetting: DSPChannelSettings = DSPChannelSettings(),
    @Json(name = "playbackChannel") var playbackChannel: Int? = null,
    @Json(name = "samplerPatterns") var samplerPatterns: SamplerPattern = SamplerPattern(),
    @Json(name = "sampleChops") var sampleChops: SampleChop? = null,
    @Json(name = "samplerKit") var samplerKit: LoopKitDetails = LoopKitDetails(),
    @Json(name = "samplerMode") var samplerMode: String? = null,
    @Json(name = "keyToPlayIn") var keyToPlayIn: String? = null,
    @Json(name = "playbackRate") var playbackRate: Double? = null,
    @Json(name = "timeStretchEnabled") var timeStretchEnabled: Boolean? = null,
    @Json(name = "preChopped") var preChopped: Boolean? = null,
    @Json(name = "oneshot") var oneshot: Boolean? = null,
    @Json(name = "isKeyLocked") var isKeyLocked: Boolean = false,
    @Json(name = "isChopChecked") var isChopChecked: Boolean? = null
)
