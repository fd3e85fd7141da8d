/*
 * Handles two intent actions: "start recording" moves the service to the foreground, builds a
 * MediaProjection from the passed result data and starts capture, and "stop recording" tears it
 * down and stops the service. startCapture ties an AudioRecord to that projection and starts a
 * thread that streams PCM into the file. The capturing flag is the state shared between the two
 * threads. stopCapture clears that flag, waits for the thread, and then releases the recorder and
 * the projection.
 */
package com.garrezo.sampler

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.AudioAttributes
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import java.io.File
import java.io.RandomAccessFile

/**
 * Foreground service that records what another app plays (through the media projection the user
 * granted) into filesDir/sampling/<EXTRA_FILE_NAME> as a 16-bit stereo 44.1 kHz WAV file.
 * "start recording" starts the capture, "stop recording" ends it and closes the file.
 */
class MediaCaptureService : Service() {

    private var mediaProjection: MediaProjection? = null
    private var audioRecord: AudioRecord? = null
    private var captureThread: Thread? = null
    @Volatile private var capturing = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "start recording" -> {
                startForeground(NOTIFICATION_ID, notification())
                val projectionData: Intent? = intent.getParcelableExtra("EXTRA_RESULT_DATA")
                val fileName = intent.getStringExtra("EXTRA_FILE_NAME")
                val projectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager?
                mediaProjection = projectionData?.let { projectionManager?.getMediaProjection(Activity.RESULT_OK, it) }
                // The sampling directory is created if absent; without a file name nothing is
                // recorded.
                if (fileName != null) startCapture(File(File(filesDir, "sampling").apply { mkdirs() }, fileName))
            }
            "stop recording" -> {
                stopCapture()
                stopForeground(true)
                stopSelf()
            }
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    @SuppressLint("MissingPermission")
    private fun startCapture(outputFile: File) {
        // With no projection (missing result data or manager) nothing is recorded.
        val projection = mediaProjection ?: return
        // Playback capture needs API 29 (Q); below that nothing is recorded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        // Only playback tagged with media, game or unknown usage is captured.
        val config = AudioPlaybackCaptureConfiguration.Builder(projection)
            .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
            .addMatchingUsage(AudioAttributes.USAGE_GAME)
            .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build()
        val format = AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(SAMPLE_RATE)
            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
            .build()
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)
        val record = AudioRecord.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(bufferSize.coerceAtLeast(4096))
            .setAudioPlaybackCaptureConfig(config)
            .build()
        audioRecord = record
        // Set before the thread starts so the loop's first check passes.
        capturing = true
        record.startRecording()
        captureThread = Thread {
            RandomAccessFile(outputFile, "rw").use { out ->
                out.setLength(0)
                // 44 zero bytes reserve room for the header, whose sizes are known only after
                // capture ends.
                out.write(ByteArray(44))
                val buffer = ByteArray(bufferSize.coerceAtLeast(4096))
                var dataLength = 0L
                while (capturing) {
                    // Zero or negative results (error codes) are skipped and nothing is written
                    // for them.
                    val read = record.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        out.write(buffer, 0, read)
                        dataLength += read
                    }
                }
                // Rewinds and overwrites the placeholder with the real header.
                out.seek(0)
                out.write(wavHeader(dataLength))
            }
        }.apply { start() }
    }

    private fun stopCapture() {
        // The thread is joined before stop and release, so its last read and the header write
        // finish on a live recorder.
        capturing = false
        captureThread?.join()
        captureThread = null
        audioRecord?.run {
            stop()
            release()
        }
        audioRecord = null
        // Stopping the projection ends the grant, so a new start needs fresh result data.
        mediaProjection?.stop()
        mediaProjection = null
    }

    private fun notification(): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.sampling))
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .build()

    private fun wavHeader(dataLength: Long): ByteArray {
        val channels = 2
        // 44100 × 2 channels × 2 bytes = 176400 bytes per second.
        val byteRate = SAMPLE_RATE * channels * 2
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus data, so one
        // second gives 176400 + 36 = 176436.
        header.put("RIFF".toByteArray()).putInt((36 + dataLength).toInt()).put("WAVE".toByteArray())
        // A 16-byte fmt chunk, audio format 1 (PCM).
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(channels.toShort())
        // Block align is 4 bytes (one stereo frame) at 16 bits per sample.
        header.putInt(SAMPLE_RATE).putInt(byteRate).putShort((channels * 2).toShort()).putShort(16)
        header.put("data".toByteArray()).putInt(dataLength.toInt())
        return header.array()
    }

    companion object {
        // the channel SamplerExternalApp.createNotificationChannel registers
        private const val CHANNEL_ID = "lkjsd"
        /**
         * ID under which startForeground posts the notification.
         */
        private const val NOTIFICATION_ID = 23
        private const val SAMPLE_RATE = 44100
    }
}
