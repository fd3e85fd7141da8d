package com.garrezo.utility

import android.media.AudioFormat
import android.media.AudioRecord
import java.util.ArrayList

object WaveRecorderHelper {

    // 44.1 kHz sample rate.
    const val RECORDER_SAMPLE_RATE = 44100
    const val RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_STEREO
    const val RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT

    /**
     * 1024 16-bit samples per read, i.e. 2048 bytes.
     */
    var BufferElements2Rec = 1024 // want to play 2048 (2K) since 2 bytes we use only 1024

    // size of the recorded buffer in bytes.
    val bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLE_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING)

    const val NUMBER_CHANNELS: Short = 2
    /**
     * 44100 * 2 bytes * 2 channels = 176,400 bytes per second.
     */
    const val BYTE_RATE = RECORDER_SAMPLE_RATE * 2 * NUMBER_CHANNELS
    const val BITS_PER_SAMPLE: Short = 16

    /**
     * Builds a 44-byte header with little-endian multi-byte fields. The size fields at 4 and 40
     * stay zero until updateHeaderInformation fills them.
     */
    fun wavFileHeader() : ByteArray {

        val header = ByteArray(44)

        // RIFF marker.
        header[0] = 'R'.code.toByte()
        header[1] = 'I'.code.toByte()
        header[2] = 'F'.code.toByte()
        header[3] = 'F'.code.toByte()

        // file size ( including header) set to zero for streaming data.
        header[4] = ((0 shr 0) and 0xff).toByte()
        header[5] = ((0 shr 8) and 0xff).toByte()
        header[6] = ((0 shr 16) and 0xff).toByte()
        header[7] = ((0 shr 24) and 0xff).toByte()

        // WAVE format.
        header[8] = 'W'.code.toByte()
        header[9] = 'A'.code.toByte()
        header[10] = 'V'.code.toByte()
        header[11] = 'E'.code.toByte()

        // 'fmt ' chunk
        header[12] = 'f'.code.toByte()
        header[13] = 'm'.code.toByte()
        header[14] = 't'.code.toByte()
        header[15] = ' '.code.toByte()

        // chunk size (4 bytes) format chunk size ( from 16 to 16+ (extra size) fr floating-point woth 16- bit 'fact chunk.
        header[16] = 16
        header[17] = 0
        header[18] = 0
        header[19] = 0

        // format tag 1 = PCM
        header[20] = 1
        header[21] = 0

        // Number of channels
        header[22] = NUMBER_CHANNELS.toByte()
        header[23] = 0

        // sample rate. (4 bytes)
        header[24] = ((RECORDER_SAMPLE_RATE shr 0) and 0xff).toByte()
        header[25] = ((RECORDER_SAMPLE_RATE shr 8) and 0xff).toByte()
        header[26] = ((RECORDER_SAMPLE_RATE shr 16) and 0xff).toByte()
        header[27] = ((RECORDER_SAMPLE_RATE shr 24) and 0xff).toByte()

        // byte rate = sample rate * (bits per sample/8) * channels (4 bytes)
        header[28] = ((BYTE_RATE shr 0) and 0xff).toByte()
        header[29] = ((BYTE_RATE shr 8) and 0xff).toByte()
        header[30] = ((BYTE_RATE shr 16) and 0xff).toByte()
        header[31] = ((BYTE_RATE shr 24) and 0xff).toByte()

        // block align (2 bytes)
        header[32] = (2 * 16 / 8).toByte()
        header[33] = 0

        // bits per sample (2 bytes)
        header[34] = ((BITS_PER_SAMPLE.toInt() shr 0) and 0xff).toByte()
        header[35] = ((BITS_PER_SAMPLE.toInt() shr 8) and 0xff).toByte()

        // 'data' chunk header (4 bytes)
        header[36] = 'd'.code.toByte()
        header[37] = 'a'.code.toByte()
        header[38] = 't'.code.toByte()
        header[39] = 'a'.code.toByte()

        // data size (4 bytes)
        header[40] = ((0) and 0xff).toByte()
        header[41] = ((0) and 0xff).toByte()
        header[42] = ((0) and 0xff).toByte()
        header[43] = ((0) and 0xff).toByte()
        return header
    }

    /**
     * Low byte first, e.g. 0x1234 becomes 0x34, 0x12. The caller's array is zeroed as a side
     * effect, so read it before calling.
     */
    fun short2byte(sData : ShortArray): ByteArray {
        val sLen : Int = sData.size
        val bData = ByteArray(sLen * 2)

        for (i in 0 until sLen) {
            bData[i * 2] = (sData[i].toInt() and 0x00FF).toByte()
            bData[i * 2 + 1] = (sData[i].toInt() shr 8).toByte()
            sData[i] = 0
        }
        return bData
    }

    /**
     * data must already begin with the 44-byte header, or the indexed writes throw. With 2092
     * bytes in total, the data size is 2048, written as 00 08 00 00; the field at 4 receives the
     * list length minus 8.
     */
    fun updateHeaderInformation(data : ArrayList<Byte>) {
        val lengthOfData = data.size - 8
        val lengthOfAudio = lengthOfData - 36

        // File Size.
        data[4] = ((lengthOfData shr 0) and 0xff).toByte()
        data[5] = ((lengthOfData shr 8) and 0xff).toByte()
        data[6] = ((lengthOfData shr 16) and 0xff).toByte()
        data[7] = ((lengthOfData shr 24) and 0xff).toByte()

        // Subchunk size (from index 40 to 44)
        data[40] = ((lengthOfAudio shr 0) and 0xff).toByte()
        data[41] = ((lengthOfAudio shr 8) and 0xff).toByte()
        data[42] = ((lengthOfAudio shr 16) and 0xff).toByte()
        data[43] = ((lengthOfAudio shr 24) and 0xff).toByte()
    }
}
