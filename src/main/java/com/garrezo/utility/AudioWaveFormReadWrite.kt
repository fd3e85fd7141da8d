/*
 * Copies an input file byte for byte to an output file, then runs AudioWaveformGenerator on the
 * copy with expectPoints and returns its sample data as floats. The class also serves as the
 * generator's listener and relays its finished-decoding callback to the listener given to
 * setUpListener. That setter must be called before the callback arrives, or reading the lateinit
 * field throws.
 */
package com.garrezo.utility

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class AudioWaveFormReadWrite(
    private val outputFile: File,
    private val inputFile: File,
    private val expectPoints: Int = 100
) : AudioWaveformGenerator.AudioWaveformGeneratorListener {
    companion object {
        const val M4a = "test.m4a"
        const val MP3 = "output.mp3"
        const val INPUT_FILE = "test.m4a"
        const val TAG = "Main"
    }

    interface AudioWaveFormReadWriteListener {
        fun onFinishedDecoding()
    }

    private lateinit var listener: AudioWaveFormReadWriteListener
    fun setUpListener(listener: AudioWaveFormReadWriteListener) {
        this.listener = listener
    }

    @Throws(IOException::class, InterruptedException::class)
    fun readAndWrite(): List<Float> {
        FileInputStream(inputFile).use { inputFileStream ->
            FileOutputStream(outputFile).use { outputFileStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // Writes only bytesRead bytes each pass, because the last read may fill the buffer
                // only partly; read returns -1 at end of file.
                while (inputFileStream.read(buffer)
                        .also { bytesRead = it } != -1
                ) {
                    outputFileStream.write(buffer, 0, bytesRead)
                }
            }
        }

        val generator = AudioWaveformGenerator(outputFile.absolutePath, expectPoints, this)
        generator.startDecode()
        return generator.getSampleData()
    }

    override fun onFinishedDecoding() {
        listener.onFinishedDecoding()
    }

}
