/*
 * Pairs a float sample buffer with its sample rate.
 */
package song

/**
 * Generated equals compares the samples array by reference, not by content.
 */
data class AudioData(val samples: FloatArray, val sampleRate: Int)
