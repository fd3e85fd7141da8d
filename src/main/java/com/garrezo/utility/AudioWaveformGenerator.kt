/*
 * startDecode runs the pipeline. readWavSamples parses the file itself when it is a 16-bit
 * RIFF/WAVE, and only when that returns null does decodeWithMediaCodec extract and decode the
 * first audio track. peaks then folds the interleaved samples into the point list. That list is
 * stored before onFinishedDecoding fires, so the listener can read getSampleData at once. A read
 * or decode exception propagates out of startDecode, and the listener is not called.
 */
package com.garrezo.utility

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * Decodes an audio file to 16-bit PCM and reduces it to [expectPoints] peak values between 0 and
 * 1, one for each equal slice of the sound, for drawing its waveform. WAV files are read
 * directly; other formats go through the platform decoder.
 */
class AudioWaveformGenerator(
    private val path: String,
    private val expectPoints: Int,
    private val listener: AudioWaveformGeneratorListener,
) {
    interface AudioWaveformGeneratorListener {
        fun onFinishedDecoding()
    }

    /**
     * Empty until a startDecode finishes; each later run replaces it.
     */
    private var sampleData: List<Float> = emptyList()

    fun getSampleData(): List<Float> = sampleData

    /** Decodes the whole file on the calling thread, then tells the listener. */
    fun startDecode() {
        val samples = readWavSamples(File(path)) ?: decodeWithMediaCodec()
        sampleData = peaks(samples)
        listener.onFinishedDecoding()
    }

    private fun peaks(samples: ShortArray): List<Float> {
        // Empty input or a non-positive point count returns an empty list before any division by
        // points.
        if (samples.isEmpty() || expectPoints <= 0) return emptyList()
        // Capping at the sample count keeps every slice at least one sample wide.
        val points = minOf(expectPoints, samples.size)
        return (0 until points).map { point ->
            val from = (point.toLong() * samples.size / points).toInt()
            val to = ((point + 1).toLong() * samples.size / points).toInt()
            var peak = 0
            for (i in from until to) peak = maxOf(peak, abs(samples[i].toInt()))
            // Widening to Int before abs keeps -32768 from wrapping, so the loudest sample maps to
            // exactly 1.0.
            peak / 32768f
        }
    }

    /** The PCM of a 16-bit RIFF/WAVE file, all channels interleaved; null if it isn't one. */
    private fun readWavSamples(file: File): ShortArray? {
        val bytes = file.readBytes()
        // Input shorter than the 12-byte header, or with other tags, returns null so the platform
        // decoder handles it.
        if (bytes.size < 12 || String(bytes, 0, 4) != "RIFF" || String(bytes, 8, 4) != "WAVE") return null
        val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        var offset = 12
        var bitsPerSample = 16
        while (offset + 8 <= bytes.size) {
            val id = String(bytes, offset, 4)
            val size = buffer.getInt(offset + 4)
            val body = offset + 8
            if (id == "fmt ") bitsPerSample = buffer.getShort(body + 14).toInt()
            if (id == "data") {
                if (bitsPerSample != 16) return null
                // A data size that reaches past the end of the file is clipped to the bytes
                // present.
                val end = minOf(bytes.size, body + size)
                return ShortArray((end - body) / 2) { buffer.getShort(body + it * 2) }
            }
            // RIFF pads odd-sized chunks with one byte, hence the extra skip.
            offset = body + size + (size and 1)
        }
        return null
    }

    private fun decodeWithMediaCodec(): ShortArray {
        val extractor = MediaExtractor()
        val pcm = java.io.ByteArrayOutputStream()
        try {
            extractor.setDataSource(path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: return ShortArray(0)
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
            try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    // Timeouts are in microseconds, so each wait lasts at most 10 ms; a negative
                    // index means retry on the next pass.
                    val inIndex = codec.dequeueInputBuffer(10_000)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        if (size < 0) {
                            // A negative size means the track is exhausted; queueing an empty
                            // buffer flagged end-of-stream makes the codec flush its remaining
                            // output.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                // Negative indices (nothing ready yet, or a format or buffer change notice) are
                // skipped; the loop ends only on an output buffer flagged end-of-stream.
                val outIndex = codec.dequeueOutputBuffer(info, 10_000)
                if (outIndex >= 0) {
                    val out = codec.getOutputBuffer(outIndex)!!
                    val chunk = ByteArray(info.size)
                    out.position(info.offset)
                    out.get(chunk)
                    pcm.write(chunk)
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            codec.stop()
            } finally {
                codec.release()
            }
        } finally {
            extractor.release()
        }
        // The decoded bytes are read as 16-bit little-endian samples with channels interleaved; an
        // odd trailing byte is dropped.
        val bytes = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN)
        return ShortArray(bytes.remaining() / 2) { bytes.getShort(it * 2) }
    }
}
