/*
 * Holds sampler, drum and audio tracks in three maps keyed by integer, with JSON conversion done
 * by a Moshi-generated adapter.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tracks (
    var samplerTracks: MutableMap<Int, SamplerTrack> = mutableMapOf(),
    val drumTracks: MutableMap<Int, DrumTrack> = mutableMapOf(),
    var audioTracks: MutableMap<Int, AudioTrack> = mutableMapOf(),
)
