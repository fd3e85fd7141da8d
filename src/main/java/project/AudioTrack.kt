/*
 * Groups one track's recordings, keyed by a Long, with its DSP channel settings, which Moshi
 * stores under the JSON name DSPChannelSetting.
 */
package project

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AudioTrack(
    var trackNumber: Int = 1,
    var audioRecordings: MutableMap<Long, AudioRecording> = mutableMapOf(),
    @Json(name = "DSPChannelSetting") var dspChannelSetting: DSPChannelSettings =  DSPChannelSettings()
)
