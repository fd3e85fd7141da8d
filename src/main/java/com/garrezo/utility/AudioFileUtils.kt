package com.garrezo.utility

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import song.AudioData
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.max

object AudioFileUtils {
    /**
     * Generates a waveform Bitmap based on the provided wave data.
     *
     * @param waveData An array of float values representing the waveform.
     * @param screenWidth The width of the screen in pixels.
     * @param recordingDuration The duration of the recording.
     * @param sequenceTime The total time of the sequence.
     * @param height The height of the bitmap (default is 100).
     * @param lineColor The color of the waveform line (default is black).
     * @return A Bitmap representing the waveform.
     */
    fun createWaveformBitmap(
        waveData: FloatArray,
        screenWidth: Int,
        recordingDuration: Int,
        sequenceTime: Int,
        height: Int = 100,
        lineColor: Int = android.graphics.Color.BLACK
    ): Bitmap {
        // Calculate the scaled width based on recording duration and sequence time
        val scaledWidth =
            (screenWidth * (recordingDuration.toFloat() / sequenceTime.toFloat())).toInt()

        // Create a bitmap with the scaled width and specified height
        val bitmap = Bitmap.createBitmap(scaledWidth, height, Bitmap.Config.ARGB_8888)
        // scaledWidth is the recording's share of the screen: 1080 px × 2000 / 4000 = 540 px.
        // createBitmap throws if this comes out 0 or negative.
        val canvas = Canvas(bitmap)

        // Set up the paint properties
        val paint = Paint().apply {
            color = lineColor
            strokeWidth = 1f // Adjust stroke width as needed
        }

        // Normalize the wave data to fit within the vertical range of the bitmap
        val maxAmplitude = waveData.maxOrNull() ?: 1f
        // Each value is divided by the largest value in the array, so 0.25 becomes 0.5 when the
        // maximum is 0.5. An empty array falls back to 1f and draws nothing.
        val normalizedWaveData = waveData.map { it / maxAmplitude }

        // Calculate the middle height of the bitmap
        val middleHeight = height / 2f

        // Draw the waveform on the bitmap
        for (i in normalizedWaveData.indices) {
            // Calculate the x position based on the index and scaled width
            val x = i * (scaledWidth.toFloat() / normalizedWaveData.size)
            // Calculate the y positions for the top and bottom of the waveform
            val top = middleHeight - (normalizedWaveData[i] * middleHeight)
            // x advances scaledWidth / size per sample, e.g. 540 / 1080 = 0.5 px, so several
            // samples can land on one pixel column. A negative value swaps top and bottom, but the
            // line is still mirrored around the middle.
            val bottom = middleHeight + (normalizedWaveData[i] * middleHeight)

            // Draw the waveform line
            canvas.drawLine(x, middleHeight, x, top, paint) // Draw top half
            canvas.drawLine(x, middleHeight, x, bottom, paint) // Draw bottom half
        }

        // The caller owns this mutable ARGB_8888 bitmap.
        return bitmap
    }

    /**
     * Loads waveform data from a specified audio file and returns it as an array of float values.
     * This method reads a WAV file, extracts the sample data, and normalizes it to a range suitable for visualization.
     *
     * @param filePath The file path of the audio file to load waveform data from.
     * @param targetSamples Optional target sample count for the output waveform data. If provided, the
     *     waveform data will be reduced to about this size.
     * @return An AudioData object containing the normalized sample data and the sample rate, or null if an error occurs.
     */
    fun loadWaveDataFromFile(filePath: String, targetSamples: Int? = null): AudioData? {
        // Exceptions are printed and turned into a null result. A targetSamples of 0 divides by
        // zero here and also ends in null.
        try {
            // Open the audio file for reading
            val file = File(filePath)
            val raf = RandomAccessFile(file, "r")
            val fileChannel: FileChannel = raf.channel

            // Map the file content to memory for efficient access
            val byteBuffer: MappedByteBuffer =
                fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
            // WAV header fields and PCM samples are little-endian; without this, getInt and
            // getShort would read them big-endian.
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)

            // Locate the "data" chunk in the file to find the start of the sample data
            val dataSubChunkIndex = byteBuffer.indexOf("data".toByteArray()) + 4
            // dataSubChunkIndex points at the 4-byte size field that follows the first "data"
            // bytes found anywhere in the file.
            val waveDataSize =
                byteBuffer.getInt(dataSubChunkIndex) // Get the size of the sample data
            // The sample rate sits 12 bytes after the "fmt " tag: 4 for the tag, 4 for the chunk
            // size, 2 for the format and 2 for the channel count.
            val sampleRate = byteBuffer.getInt(byteBuffer.indexOf("fmt ".toByteArray()) + 12)

            // Number of samples to skip between each read sample
            val increment = targetSamples?.let { max(1, waveDataSize / 2 / it) } ?: 1
            // Read the waveform data
            val waveData = mutableListOf<Float>()

            // Read samples every nth sample based on the final sample size
            for (i in 0 until waveDataSize step increment * 2) {// *2 for 16-bit samples,
                // each represented by 2 bytes
                if (i + 1 < waveDataSize) {
                    // Samples start right after the 4-byte size field of the "data" chunk
                    var sample: Short = byteBuffer.getShort(dataSubChunkIndex + 4 + i)
                    // Convert the 16-bit signed sample to a float
                    waveData.add(sample / Short.MAX_VALUE.toFloat())
                    // Normalize to a range of -1.0 to 1.0
                }
            }
            // Close the file channel and random access file to release resources
            raf.close()
            // Every 2-byte value is read as one 16-bit sample, whatever channel count or bit depth
            // the fmt chunk declares. Example: 882,000 data bytes with targetSamples 1000 gives
            // increment 441, so i steps 882 bytes and about 1000 values come back. max(1, …) keeps
            // the step positive when targetSamples exceeds the sample count. The i + 1 check skips
            // a trailing odd byte. Dividing by Short.MAX_VALUE maps -32768 to slightly below -1.
            return AudioData(waveData.toFloatArray(), sampleRate)
        } catch (e: Exception) {
            e.printStackTrace() // Log the exception stack trace for debugging
        }
        return null
    }

    /**
     * Returns the index of the first occurrence of the specified sub-array within this MappedByteBuffer.
     *
     * @param target the sub-array to search for
     * @return the index of the first occurrence of the sub-array, or -1 if not found
     */
    fun MappedByteBuffer.indexOf(target: ByteArray): Int {
        // Uses absolute get, so the buffer's position is neither used nor moved. This is a plain
        // scan comparing every start offset against the whole target.
        for (i in 0 until (this.limit() - target.size)) {
            var found = true
            for (j in target.indices) {
                if (this[i + j] != target[j]) {
                    found = false
                    break
                }
            }
            if (found) return i
        }
        // Callers add offsets to the result, so a miss turns into a small positive index rather
        // than an error.
        return -1
    }

    /**
     * Converts a PCM file to a WAV file by adding the appropriate header.
     *
     * @param inFilename The input PCM file.
     * @param outFilename The output WAV file.
     * @param sampleRate The sample rate of the audio.
     * @param channels The number of audio channels.
     * @param bit The number of bits per sample.
     */
    fun pcmToWav(inFilename: File, outFilename: File, sampleRate: Int, channels: Int, bit: Int) {
        // Example: 16 bits × 44100 Hz × 2 channels / 8 = 176,400 bytes per second.
        val byteRate = bit.toLong() * sampleRate * channels / 8
        val data = ByteArray(4096)

        // Open input and output streams
        val `in`: InputStream
        val out: OutputStream
        // The header is written first, with sizes taken from the input file's length. IOException
        // is printed and not passed to the caller.
        try {
            `in` = FileInputStream(inFilename)
            out = FileOutputStream(outFilename)
            val totalAudioLen = `in`.channel.size()
            // The RIFF size excludes the 8 bytes of "RIFF" and the size field itself, so it is the
            // 44-byte header minus 8, plus the audio: audio length + 36.
            val totalDataLen = totalAudioLen + 36
            // Write the WAV file header
            writeWaveFileHeader(
                out,
                totalAudioLen,
                totalDataLen,
                sampleRate,
                channels,
                byteRate,
                bit.toByte()
            )
            // Write the audio data
            var bytesRead: Int
            // Copies until read returns -1. Only bytesRead bytes of each 4096-byte chunk are
            // written.
            while ((`in`.read(data).also { bytesRead = it }) != -1) out.write(
                data,
                0,
                bytesRead
            )
            // Close the streams
            `in`.close()
            out.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }


    /**
     * Writes the WAV file header to the output stream.
     *
     * @param ous The output stream to write the header to.
     * @param totalAudioLen The total length of the audio data in bytes.
     * @param totalDataLen The total length of the data chunk in bytes.
     * @param sampleRate The sample rate of the audio.
     * @param channels The number of audio channels.
     * @param byteRate The byte rate of the audio.
     * @param bitsPerSample The number of bits per sample.
     * @throws IOException If an I/O error occurs.
     */
    @Throws(IOException::class)
    fun writeWaveFileHeader(
        ous: OutputStream, totalAudioLen: Long,
        totalDataLen: Long, sampleRate: Int, channels: Int, byteRate: Long,
        bitsPerSample: Byte
    ) {
        // Create the WAV header
        val header = byteArrayOf(
            'R'.toByte(),  // RIFF/WAVE header
            'I'.toByte(),
            'F'.toByte(),
            'F'.toByte(),
            (totalDataLen and 0xff).toByte(),
            (totalDataLen shr 8 and 0xff).toByte(),
            (totalDataLen shr 16 and 0xff).toByte(),
            (totalDataLen shr 24 and 0xff).toByte(),
            'W'.toByte(),
            'A'.toByte(),
            'V'.toByte(),
            'E'.toByte(),
            'f'.toByte(),  // 'fmt ' chunk
            'm'.toByte(),
            't'.toByte(),
            ' '.toByte(),
            16,  // 4 bytes: size of 'fmt ' chunk
            0,
            0,
            0,
            1,  // format = 1
            0,
            channels.toByte(),
            0,
            (sampleRate and 0xff).toByte(),
            (sampleRate shr 8 and 0xff).toByte(),
            (sampleRate shr 16 and 0xff).toByte(),
            (sampleRate shr 24 and 0xff).toByte(),
            (byteRate and 0xff).toByte(),
            (byteRate shr 8 and 0xff).toByte(),
            (byteRate shr 16 and 0xff).toByte(),
            (byteRate shr 24 and 0xff).toByte(),
            (channels * bitsPerSample / 8).toByte(),  // block align
            0,
            bitsPerSample,  // bits per sample
            0,
            'd'.toByte(),
            'a'.toByte(),
            't'.toByte(),
            'a'.toByte(),
            (totalAudioLen and 0xff).toByte(),
            (totalAudioLen shr 8 and 0xff).toByte(),
            (totalAudioLen shr 16 and 0xff).toByte(),
            (totalAudioLen shr 24 and 0xff).toByte()
        )
        // Write the header to the output stream
        ous.write(header, 0, 44)
    }


    /**
     * This function converts a WAV file to an OGG file using the MediaCodec
     * API. It reads the input WAV file, encodes it to OGG (Vorbis) format,
     * and writes the result to a temporary output file.
     *
     * @param inputFile The input WAV file to be converted.
     * @return The temporary file holding the converted OGG data.
     */
    @Throws(IOException::class)
    fun convertWavToOgg(inputFile: File): File {
        // Create a MediaExtractor to read the input WAV file
        val extractor = MediaExtractor()
        extractor.setDataSource(inputFile.absolutePath)
        val trackFormat = extractor.getTrackFormat(0) // Get the first track

        // Create an OGG MediaFormat for encoding
        val format = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_VORBIS, trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
            trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        )
        // Output is at 128 kbps, keeping the input's sample rate and channel count.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000)

        // Create and configure the OGG encoder
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_VORBIS)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        encoder.start()

        // Create an input buffer to hold the WAV data
        val inputBuffer = ByteBuffer.allocate(1048576) // 1MB buffer size

        // Create an output buffer to hold the encoded OGG data
        val outputBuffer = ByteBuffer.allocate(1048576) // 1MB buffer size

        // Set the input extractor to the correct track
        extractor.selectTrack(0) // Select the first track

        // Holds the offset, size and flags of each encoded output buffer
        val bufferInfo = MediaCodec.BufferInfo()


        // Create a temporary file to write the output data to
        val finalOutputFile = File.createTempFile("output", ".ogg")
        // Created in the default temp directory. The caller is responsible for deleting the
        // returned file.
        val fos = FileOutputStream(finalOutputFile)

        // Decode and encode the data
        var presentationTimeUs: Long = 0
        var sawInputEOS = false

        while (true) {
            // Feed the encoder with input data until its end of stream is queued; the loop goes on
            // draining the encoder until its output ends.
            val inputBufferIndex = if (sawInputEOS) -1 else encoder.dequeueInputBuffer(-1)
            if (inputBufferIndex >= 0) {
                val sampleSize =
                    extractor.readSampleData(inputBuffer, 0) // Read the sample into the buffer
                // A negative size means the extractor has no more samples. End of stream is queued
                // as an empty buffer carrying the last timestamp.
                if (sampleSize < 0) {
                    // End of stream
                    encoder.queueInputBuffer(
                        inputBufferIndex, 0, 0, presentationTimeUs,
                        MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    )
                    sawInputEOS = true
                } else {
                    presentationTimeUs = extractor.sampleTime // Get the presentation time
                    inputBuffer.position(0) // Move to the beginning of the buffer
                    inputBuffer.limit(sampleSize) // Set the limit to the size we read
                    encoder.getInputBuffer(inputBufferIndex)?.put(inputBuffer) // Copy into the codec's buffer
                    encoder.queueInputBuffer(
                        inputBufferIndex, 0, sampleSize,
                        presentationTimeUs, 0
                    )
                    extractor.advance() // Move to the next sample
                }
            }

            // Get the encoded output
            val outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0)
            if (outputBufferIndex >= 0) {
                val outputBufferData = encoder.getOutputBuffer(outputBufferIndex)
                if (outputBufferData != null) {
                    outputBufferData.position(bufferInfo.offset) // Move to the offset
                    outputBufferData.limit(bufferInfo.offset + bufferInfo.size) // Set the limit to
                    // the size of the encoded data

                    // Write the encoded data to the output file
                    val chunk = ByteArray(bufferInfo.size)
                    // Bulk get copies size bytes from offset into chunk, advancing the buffer
                    // position.
                    outputBufferData[chunk] // Read the encoded data into the byte array
                    fos.write(chunk) // Write the byte array to the file
                    encoder.releaseOutputBuffer(
                        outputBufferIndex,
                        false
                    ) // Release the output buffer
                }
            }

            // Check for the end of the output stream
            if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // bufferInfo keeps the flags from the last successful dequeue.
                break // Exit the loop if we've reached the end of the stream
            }
        }

        // Release resources
        encoder.stop()
        encoder.release()
        extractor.release()
        fos.flush()
        fos.close() // Close the output stream

        return finalOutputFile
    }

    /**
     * This function transcodes the first track of the input file to AAC
     * using the MediaCodec API, writing the result to a temporary output file.
     *
     * @param inputFile The input file to be converted.
     * @return The converted output AAC file.
     * @throws IOException If an I/O error occurs during the conversion process.
     */
    @Throws(IOException::class)
    suspend fun transcodeAudio(inputFile: File): File {
        // Create a MediaExtractor to read the input file
        val mediaExtractor = MediaExtractor()
        mediaExtractor.setDataSource(inputFile.absolutePath)

        // Ensure we have an audio track
        if (mediaExtractor.trackCount <= 0) {
            // Only the track count is checked; track 0 is used whether or not it is audio.
            throw IllegalArgumentException("Input file has no tracks")
        }

        // Get the audio track information
        val trackFormat = mediaExtractor.getTrackFormat(0) // Get the first track
        // Both keys are read with getInteger, which throws NullPointerException if the track
        // format lacks them.
        val sampleRate = trackFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channelCount = trackFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)

        // Create an AAC MediaFormat for encoding
        val format = MediaFormat.createAudioFormat(
            MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate,
            channelCount
        )
        format.setInteger(MediaFormat.KEY_BIT_RATE, 128000)
        // Requests the AAC-LC profile at 128 kbps, keeping the input's sample rate and channel
        // count.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)

        // Create and configure the AAC encoder
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val outputBufferInfo = MediaCodec.BufferInfo()
        var outputBuffer: ByteBuffer

        // Select the track and start the encoder
        mediaExtractor.selectTrack(0)
        encoder.start()

        // Prefers the extractor's KEY_MAX_INPUT_SIZE, but never less than 4096 bytes.
        // readSampleData throws if a sample exceeds byteArray.
        val inputChunkSize = getIntegerOrDefault(trackFormat, MediaFormat.KEY_MAX_INPUT_SIZE, 4096)
        val bufferSize = max(inputChunkSize, 4096)
        val buffer = ByteBuffer.allocate(bufferSize)

        val byteArray = ByteArray(bufferSize)
        val file = createTempFile("transcoded", ".aac")
        // use closes the output stream even if encoding throws.
        FileOutputStream(file).use { outputStream ->
            var sawInputEOS = false // End of input stream
            var presentationTimeUs = 0L // Initialize presentation time

            // Loop until the encoder's output has reached the end of the stream
            while ((outputBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                // Feed the encoder with input data until its end of stream is queued
                val inputBufferIndex = if (sawInputEOS) -1 else encoder.dequeueInputBuffer(-1)
                if (inputBufferIndex >= 0) {
                    val inputBuffer = encoder.getInputBuffer(inputBufferIndex)
                    val sampleSize =
                        mediaExtractor.readSampleData(ByteBuffer.wrap(byteArray), 0) // Read the sample data

                    // Only positive sizes are copied into the codec's input buffer. A zero-size
                    // sample is still queued, with 0 bytes.
                    if (sampleSize > 0) {
                        if (inputBuffer != null) {
                            inputBuffer.put(byteArray, 0, sampleSize)
                        }
                    }
                    if (sampleSize < 0) {
                        encoder.queueInputBuffer(
                            inputBufferIndex, 0, 0, presentationTimeUs,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        sawInputEOS = true
                    } else {
                        buffer.clear()// Clear the buffer for the next read
                        presentationTimeUs =
                            mediaExtractor.sampleTime // Get the presentation time
                        encoder.queueInputBuffer(
                            inputBufferIndex, 0, sampleSize,
                            presentationTimeUs, 0
                        )
                        mediaExtractor.advance() // Move to the next sample
                    }
                }

                // Get the encoded output
                val outputBufferIndex = encoder.dequeueOutputBuffer(outputBufferInfo, 0)
                if (outputBufferIndex >= 0) {
                    // Throws NullPointerException if the codec returns no buffer for a valid
                    // index.
                    outputBuffer = encoder.getOutputBuffer(outputBufferIndex)!!
                    outputBuffer.position(outputBufferInfo.offset)
                    outputBuffer.limit(outputBufferInfo.offset + outputBufferInfo.size)

                    // Write the encoded data to the output file, each frame after its ADTS header;
                    // the codec config and an empty end-of-stream buffer are not frames and are left out.
                    val chunk = ByteArray(outputBufferInfo.size)
                    outputBuffer[chunk] // Read the encoded data into the byte array
                    if (chunk.isNotEmpty() && (outputBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        outputStream.write(adtsHeader(chunk.size, sampleRate, channelCount))
                        outputStream.write(chunk) // Write the byte array to the file
                    }
                    outputBuffer.clear()
                    encoder.releaseOutputBuffer(
                        outputBufferIndex,
                        false
                    ) // Release the output buffer
                }
            }
        }

        // Release resources
        mediaExtractor.release()
        encoder.stop()
        encoder.release()

        return file
    }

    /**
     * The 7-byte ADTS header (AAC-LC, no CRC) that starts each frame of a .aac file; the length it
     * holds counts the header too.
     */
    private fun adtsHeader(frameSize: Int, sampleRate: Int, channelCount: Int): ByteArray {
        val length = frameSize + 7
        val rateIndex = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)
            .indexOf(sampleRate)
        return byteArrayOf(
            0xFF.toByte(), 0xF1.toByte(),
            ((1 shl 6) or (rateIndex shl 2) or (channelCount shr 2)).toByte(),
            (((channelCount and 3) shl 6) or (length shr 11)).toByte(),
            ((length shr 3) and 0xFF).toByte(),
            (((length and 7) shl 5) or 0x1F).toByte(),
            0xFC.toByte()
        )
    }

    /**
     * MediaFormat.getInteger throws NullPointerException for an absent key, which maps to
     * defaultValue. A ClassCastException for a non-integer value still propagates.
     */
    fun getIntegerOrDefault(
        mediaFormat: MediaFormat,
        key: String,
        defaultValue: Int
    ): Int {
        return try {
            mediaFormat.getInteger(key)
        } catch (e: NullPointerException) { /* no such field */
            defaultValue
        }
    }
}
