/*
 * Holds one recorded clip's file, timeline placement, amplitudes, optional decoded audio and track
 * number, with a Moshi-generated JSON adapter.
 */
package project

import com.squareup.moshi.JsonClass
import song.AudioData

/**
 * The end time is only defaulted at construction as start plus duration, so it does not follow
 * later changes to either.
 */
@JsonClass(generateAdapter = true)
data class AudioRecording(
    val fileName: String = "",
    val absolutePath: String,
    val baseFolder : String,
    //point in the song timeline where the recording will start
    var songTimeLineStartTime: Long,
    var recordingDuration: Long ,
    var songTimeLineEndTime: Long = songTimeLineStartTime + recordingDuration,
    var maxAmplitudes: List<Float> = mutableListOf(),
    var audioData: AudioData? = null,
    var trackNumber: Int = 1
)
