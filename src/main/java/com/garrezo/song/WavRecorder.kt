/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz and saves it as a WAV file.
 * startRecording builds the save path, starts an AudioRecord and launches a background thread
 * running writeAudioDataToFile. That thread reads chunks while isRecording holds and appends them
 * as little-endian bytes after a 44-byte header. stopRecording clears the flag and releases the
 * recorder, and the thread then patches the header sizes and writes everything in one go. The
 * writer's reads and the stop and release in stopRecording both lock on this instance.
 */
package com.garrezo.song

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlin.math.abs

class WavRecorder(val context: Context,val listener: OnRecordListener) {

     val rawToWave = RawToWave()
     /**
      * Set by the caller's thread and read by the writer loop; volatile makes the false from
      * stopRecording visible so the loop ends.
      */
     @Volatile private var isRecording = false
     private var recordingThread: Thread? = null

    private var buffersizeString: String? = ""
    private var samplerateString: String? = ""
    private var recorder: AudioRecord? = null


    fun startRecording(_filename: String? = null, internalStorage: Boolean = false, baseFolder: String = "audioClips") {
        // The default name uses System.currentTimeMillis, so each call gets a distinct name unless
        // two start in the same millisecond.
        val filename =  _filename ?: "recording-${System.currentTimeMillis()}.wav"
        // Internal storage nests the file under baseFolder in filesDir; otherwise it goes straight
        // into the external cache directory and baseFolder is not used.
        val savePath =   if (internalStorage)  {
            "${context.filesDir?.path}/$baseFolder/${filename}"
        } else {
            "${context.externalCacheDir?.path}/${filename}"

        }
        // Without RECORD_AUDIO the method returns silently, with no recorder, no thread and no
        // listener call.
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Initialize variables for buffersize and sampleRate
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        samplerateString = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        buffersizeString = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)

        recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            RECORDER_SAMPLE_RATE, RECORDER_CHANNELS,
            RECORDER_AUDIO_ENCODING, bufferSize
        ).apply {
            // start recording
            startRecording()
        }
        // Set before the thread starts so the loop's first check sees true.
        isRecording = true
        recordingThread =
            thread(start = true) {
                writeAudioDataToFile(savePath)
            }

    }

     fun stopRecording() {
        // Cleared before taking the lock so the writer loop stops at its next check.
        isRecording = false

        // The writer's read holds the same lock, so stop and release never overlap a read; a
        // repeated call finds recorder null and does nothing.
        synchronized(this) {
            if (null != recorder) {
                recorder!!.stop()
                recorder!!.release()
                recordingThread = null
                recorder = null
            }
        }
    }


    companion object {
        /**
         * Read chunk in samples: 1024 shorts, which is 2048 bytes or about 23 ms at 44100 Hz.
         */
        var bufferElements2Rec = 1024 // number of 16-bit samples read per buffer
         const val RECORDER_SAMPLE_RATE = 44100
         const val RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO
         const val RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT
        /**
         * This sizes the recorder's internal buffer in bytes, not the read chunk.
         */
        val bufferSize = AudioRecord.getMinBufferSize(RECORDER_SAMPLE_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING)
        const val NUMBER_CHANNELS: Short = 1
        const val BITS_PER_SAMPLE: Short = 16
        /**
         * 44100 × 1 × 16 / 8 = 88200 bytes per second, placed at header bytes 28 to 31.
         */
        const val BYTE_RATE = RECORDER_SAMPLE_RATE * NUMBER_CHANNELS * BITS_PER_SAMPLE / 8

    }


    /**
     * Writes each sample low byte first, so 0x1234 gives 0x34, 0x12 and -1 gives 0xFF, 0xFF. It
     * also zeroes each source sample, which clears the shared read buffer for the next pass.
     */
    private fun short2byte(sData: ShortArray): ByteArray {
        val shortArrSize = sData.size
        val bytes = ByteArray(shortArrSize * 2)
        for (i in 0 until shortArrSize) {
            bytes[i * 2] = (sData[i].toInt() and 0x00FF).toByte()
            bytes[i * 2 + 1] = (sData[i].toInt() shr 8).toByte()
            sData[i] = 0
        }
        return bytes
    }

    interface OnRecordListener {
        fun getMaxAmplitude(bytes: Float?)
    }



    /**
     * All samples stay in memory as a list of bytes until stop, growing by two bytes per sample,
     * and the file is written only once, after the loop.
     */
    private fun writeAudioDataToFile(savePath: String) {
        val data = ShortArray( bufferElements2Rec)
        var os: FileOutputStream? = null

        try {
            // If opening still fails, os stays null: recording goes on but nothing is written.
            File(savePath).parentFile?.mkdirs()
            os = FileOutputStream(savePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        val list = ArrayList<Byte>()
        // The header goes first with zero size fields, which updateHeaderInformation fills in
        // later.
        for(byte in wavFileHeader()){
            list.add(byte)
        }
        while (isRecording) {
            synchronized(this) {
                // If recorder is already null, the read is skipped and the zeroed buffer adds 2048
                // silent bytes.
                recorder?.read(data, 0, bufferElements2Rec)
            }
            try {
                val bytes = short2byte(data)
                println(bytes)
                for (b in bytes) {
                    list.add(b)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // This must run after the loop, when list.size is final, and before the single write.
        updateHeaderInformation(list)
        os?.write(list.toByteArray())
        if (null != os) {
            try {
                os.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    @Throws(IOException::class)
    private fun convertToWave() {
        val inputFileFullPath = File(context.filesDir, "audioClips/track1audio_record_2022-01-28.wav")
        val outputFileFullPath = File(context.filesDir, "audioClips/CONtrack1audio_record_2022-01-28.wav")

        rawToWave.rawToWave(inputFileFullPath, outputFileFullPath)
    }

    private fun getMaxAmplitude(bData: ByteArray) {
        val byteBuffer = ByteBuffer.wrap(bData)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val numberOfSamplesPerSet = 1
        val listOfFloats: MutableList<Float> = ArrayList()
        var count = 0
        while (byteBuffer.hasRemaining() && isRecording) {
            println("setSize= isRecording= $isRecording")
            val número = byteBuffer.short
            if (count <= numberOfSamplesPerSet) {
                listOfFloats.add(abs(número.toFloat()))
                println("setSize= count= $count")
                println("setSize= numberOfSamplesPerSet inside WaveRecorder= $numberOfSamplesPerSet")
            } else {
                val max = listOfFloats.maxOrNull()
                val min = listOfFloats.minOrNull()

                println("setSize= NULL= ${listOfFloats.size}")
                listener.getMaxAmplitude(min)
                listOfFloats.clear()
                count = 0
            }
            count++
        }
    }


    /**
     * Size fields at offsets 4 and 40 stay zero here. The sample rate, byte rate and 2-byte block
     * align (1 × 16 / 8) are spelled out little-endian.
     */
    private fun wavFileHeader(): ByteArray {
        return byteArrayOf(
            0x52,
            0x49,
            0x46,
            0x46, // RIFF
            0x00,
            0x00,
            0x00,
            0x00, // Total size
            0x57,
            0x41,
            0x56,
            0x45, // WAVE
            0x66,
            0x6d,
            0x74,
            0x20, // fmt_
            0x10,
            0x00,
            0x00,
            0x00,
            0x01,
            0x00,
            NUMBER_CHANNELS.toByte(),
            0x00, // numChannels
            (RECORDER_SAMPLE_RATE and 0xFF).toByte(),
            ((RECORDER_SAMPLE_RATE shr 8) and 0xFF).toByte(),
            ((RECORDER_SAMPLE_RATE shr 16) and 0xFF).toByte(),
            ((RECORDER_SAMPLE_RATE shr 24) and 0xFF).toByte(), // Sample rate
            (BYTE_RATE and 0xFF).toByte(),
            ((BYTE_RATE shr 8) and 0xFF).toByte(),
            ((BYTE_RATE shr 16) and 0xFF).toByte(),
            ((BYTE_RATE shr 24) and 0xFF).toByte(),
            (NUMBER_CHANNELS * BITS_PER_SAMPLE.toInt() / 8).toByte(),
            0x00,
            BITS_PER_SAMPLE.toByte(),
            0x00, // Bits per sample
            0x64,
            0x61,
            0x74,
            0x61, // Data
            0x00,
            0x00,
            0x00,
            0x00
        )
    }



    /**
     * Writes little-endian sizes: 88200 sample bytes give 88200 at offset 40 and 88236 (the full
     * list size minus 8) at offset 4.
     */
    private fun updateHeaderInformation(data: ArrayList<Byte>) {

        // chunkSize leaves out the first 8 bytes, the RIFF tag and this field, and recordingLength
        // leaves out the whole 44-byte header.
        val chunkSize = data.size - 8
        val recordingLength = data.size - 44
        data[4] = (chunkSize and 0xff).toByte()
        data[5] = ((chunkSize shr 8) and 0xff).toByte()
        data[6] = ((chunkSize shr 16) and 0xff).toByte()
        data[7] = ((chunkSize shr 24) and 0xff).toByte()
        data[40] = (recordingLength and 0xff).toByte()
        data[41] = ((recordingLength shr 8) and 0xff).toByte()
        data[42] = ((recordingLength shr 16) and 0xff).toByte()
        data[43] = ((recordingLength shr 24) and 0xff).toByte()
    }





}
