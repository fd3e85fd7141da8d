/*
 * Holds, as one immutable value, what is recorded for a sampler key press: timing, quantization,
 * playback options, track, pattern and source file.
 */
package sampler

import sequence.Note

/**
 * Fields typed with ? (such as duration and keyUpTimeStamp) may be null.
 */
data class RecordSamplerNote(
    val key:String,
    val keyIndex:Int,
    val enableQuantization:Boolean,
    val startPosition:Double,
    val stopPosition:Double,
    val setReverse:Boolean,
    val originalTemp:Double,
    val duration:Int?,
    val barMeasure:Int,
    val beatCount:Int,
    val currentTrack:Int,
    val pattern:String?,
    val quantizationStyle:Int,
    val processedTimeStamp:Note,
    val absoluteFilePath:String?,
    val inChopMode:Boolean,
    val timeStretching:Boolean,
    val keyUpTimeStamp:Long?,
    val isOneShot:Boolean
)
