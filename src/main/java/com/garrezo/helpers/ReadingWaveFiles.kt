package com.garrezo.helpers

import android.content.res.AssetManager
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ReadingWaveFiles(val assets: AssetManager) {


    var BASSDRUM = 0
        private set
    var PAN_BASSDRUM = 0.0f
        private set
    lateinit var fileInputStream2: java.io.InputStream
    val NUM_PLAY_CHANNELS = 2
    val NUM_SAMPLE_CHANNELS = 1
    val SNAREDRUM = 1
    val CRASHCYMBAL = 2
    val RIDECYMBAL = 3
    val MIDTOM = 4
    val LOWTOM = 5
    val HIHATOPEN = 6
    val HIHATCLOSED = 7
    val PAN_SNAREDRUM = 0.25f
    val PAN_CRASHCYMBAL = -0.75f
    val PAN_RIDECYMBAL = 1.0f
    val PAN_MIDTOM = -0.75f
    val PAN_LOWTOM = 0.75f
    val PAN_HIHATOPEN = -1.0f
    val PAN_HIHATCLOSED = -1.0f
    val TAG = "DrumPlayer"


    /**
     * Assumes the data starts exactly 44 bytes in, the canonical header layout. Returns the raw
     * sample bytes undecoded, or null on IOException.
     */
    fun fileToFloatArray(filePath: String): ByteArray ?{
        try {
            assets.open(filePath).use { file : InputStream ->

            // skip first 44 bytes
            file.skip(44L)

            // read file to byte array
            val audioData : ByteArray = file.readBytes()

            return audioData
            }

        } catch (e: IOException) {
            println(e.localizedMessage)
            return null
        }
    }

    fun closeIs() {
        // Throws UninitializedPropertyAccessException if fileInputStream2 was never assigned.
        fileInputStream2.close()
    }

    /**
     * Each read advances the stream, so the reads must stay in header order. The parameter shadows
     * the assets property.
     */
    fun testReadingWaveHeader(assets: AssetManager){

        val file : InputStream = assets.open("sound1.wav")

        val sampleIdArray: ByteArray = ByteArray(4)

        val sampleShort: ByteArray = ByteArray(2)

        // marks the file as a riff file. Characters are each 1 byte long.
        file.read(sampleIdArray)
        Log.d("testReadingWave", "marks the file as a RIFF = " + String(sampleIdArray))

        //4-7 (4bytes)  File size (integer)
        file.read(sampleIdArray)
        Log.d("testReadingWave", "FILE SIZE = " + littleEndianConversion(sampleIdArray))

        // BigInteger reads the bytes big-endian and signed. For example, 24 08 00 00 gives
        // 604504064 here but 2084 little-endian above.
        val bigInteger = BigInteger(sampleIdArray)
        Log.d("testReadingWave", "FILE SIZE bigInteger = $bigInteger")

        //8-11 WAVE
        file.read(sampleIdArray)
        Log.d("testReadingWave", "type of file = " + String(sampleIdArray))

        // 12 - 15 format chunk marker "fmt"
        file.read(sampleIdArray)
        Log.d("testReadingWave", "Format chunk = " + String(sampleIdArray))

        // 16 - 19 length of the format chunk
        file.read(sampleIdArray)
        Log.d("testReadingWave", "Length of Format chunk = " + littleEndianConversion(sampleIdArray))

        // file format 1 means its uncompressed(PCM)
        file.read(sampleShort)
        Log.d("testReadingWave", "File Format 1 equals PCM = " + littleEndianConversion(sampleShort))

        // number of channels 1 = mono 2 = stereo
        file.read(sampleShort)
        Log.d("testReadingWave", "Number of channels 1 = mono 2 = stereo = " + littleEndianConversion(sampleShort))

        //sample rate. Calculations use these specs here
        file.read(sampleIdArray)
        Log.d("testReadingWave", "Sampling rate= = " + integerConversion(sampleIdArray))

        //data rate. This is the ((Sampling Rate * Bits per Sample * Channels) / 8)
        file.read(sampleIdArray)
        Log.d("testReadingWave", "(Sampling rate * Bits per Sample * channel)/8 = " + integerConversion(sampleIdArray))

        //Number of bytes. This is the ((Bits per Sample * Channels) / 8.
        // 1 - 8 bit mono2 - 8 bit stereo/16 bit mono4 - 16 bit stereo
        file.read(sampleShort)
        Log.d("testReadingWave", "(BitsPerSample * Channels) / 8.1 - 8 bit mono2 - 8 bit stereo/16 bit mono4 - 16 bit stereo = "
                + littleEndianConversion(sampleShort))

        // bits per sample
        file.read(sampleShort)
        Log.d("testReadingWave", "Bits per sample  = " + littleEndianConversion(sampleShort))

        // “data” chunk header, marks the beginning of the data section
        file.read(sampleIdArray)
        // The "data" marker is logged as an integer, not as text.
        Log.d("testReadingWave", "“data” chunk header. Marks the beginning of the data section= " +  integerConversion(sampleIdArray))

        // PCM (uncompressed) sound uses the Size of the data section. This is generally the File Size - 44 bytes of the header.
        // for compressed sound it is used to keep the data from the “LIST” chunk.
        file.read(sampleIdArray)
        Log.d("testReadingWave", "Size of the data section. File Size= " +  integerConversion(sampleIdArray))

        file.close()

    }

    companion object{
        /**
         * Least significant byte first, masked with 0xFF to stop sign extension. For example,
         * [0x01, 0x02] gives 0x0201 = 513. Two bytes give 0..65535.
         */
        fun littleEndianConversion(bytes: ByteArray): Int {
            var result = 0
            for (i in bytes.indices) {
                result = result or ((bytes[i].toInt() and 0xFF) shl 8 * i)
            }
            return result
        }

        fun integerConversion(bytes: ByteArray): Int {
            // Needs at least 4 bytes, otherwise it throws BufferUnderflowException; extra bytes
            // are ignored.
            return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).int
        }

        /**
         * Big-endian, the opposite of the two readers above. For example, 513 gives [0, 0, 2, 1].
         */
        fun intToByteArray(value: Int): ByteArray {
            return byteArrayOf(
                (value shr 24 and 0xFF).toByte(),
                (value shr 16 and 0xFF).toByte(),
                (value shr 8 and 0xFF).toByte(),
                (value and 0xFF).toByte()
            )
        }
    }





}
