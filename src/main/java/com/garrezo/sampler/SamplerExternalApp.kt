/*
 * Drives the capture of one user sample. startCapturing names a new WAV file, resets the key map,
 * starts the engine's sampling clock and asks MediaCaptureService to start recording.
 * stopCapturing stops the clock, returns its value and asks the service to stop. Between the two,
 * setKeyChopTimes stamps key presses and releases with the sampling clock into the shared map.
 * getSamplingResults then wraps that map and the file in a SampleChop and a LoopKitDetails,
 * reading whatever name and map the last start left.
 */
package com.garrezo.sampler

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.garrezo.engine.EngineClock
import com.garrezo.helpers.SamplerHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import sampler.LoopKitDetails
import sampler.SampleChop
import sampler.SamplerKeys

class SamplerExternalApp @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val samplerHelper: SamplerHelper,
    private val engineClock: EngineClock
) {

    /**
     * Keyed by key string; each entry holds the clock position of that key's latest press and,
     * once released, its release.
     */
    private var samplingSamplerKeys: MutableMap<String, SamplerKeys> = mutableMapOf()
    var durationInMilliSec: Long = 0
        private set
    private var samplingOutputFileName: String = ""
    private var mediaProjectionIntent:Intent? =null
    /**
     * Stored for startCapturing to forward as EXTRA_RESULT_DATA; if it was never set, null is
     * forwarded.
     */
    fun setMediaProJectionIntent(mpi: Intent) {
        this.mediaProjectionIntent = mpi
    }

    data class SampledResult(
        val sampleChops: SampleChop,
        val resultingSamplerKit: LoopKitDetails
    )

    private fun samplingClock() = engineClock.getSamplingClock()
    private fun startSamplingEngine() {
        durationInMilliSec = 0
        engineClock.startSamplingEngine()
    }

    private fun stopSamplingEngine(): Long = engineClock.stopSamplingEngine()

    fun startCapturing() {
        samplingOutputFileName = "sampling-${System.currentTimeMillis()}.wav"
        // A new map is assigned rather than the old one cleared, so a map given out with earlier
        // results is not emptied here.
        samplingSamplerKeys = mutableMapOf()
        startSamplingEngine()
        ContextCompat.startForegroundService(
            applicationContext,
            Intent(applicationContext, MediaCaptureService::class.java).apply {
                action = "start recording"
                putExtra("EXTRA_RESULT_DATA", mediaProjectionIntent)
                putExtra("EXTRA_FILE_NAME", samplingOutputFileName)
            })
    }

    fun stopCapturing(): Long {
        val samplingDuration = stopSamplingEngine()
        ContextCompat.startForegroundService(
            applicationContext,
            Intent(applicationContext, MediaCaptureService::class.java).apply {
                action = "stop recording"
            })
        return samplingDuration
    }

    fun getSamplingResults(): SampledResult {
        // Resolves to filesDir/sampling/<name> using the name from the last startCapturing, e.g.
        // .../sampling/sampling-123.wav.
        val samplingFilePathAndName =
            File(applicationContext.filesDir, "sampling/$samplingOutputFileName").absolutePath
        val sampleLoopHolderList = mutableListOf(
            samplerHelper.createTempLoopHolderForAUserSample(
                samplingFilePathAndName,
                applicationContext.getString(R.string.userSample)
            )
        )
        val sampleChops = SampleChop(
            keyChops = samplingSamplerKeys,
            sampleFileName = samplingOutputFileName
        )
        // The capture's file name is its kit's id; a kit without one loads as an empty track.
        val resultingSamplerKit = LoopKitDetails(
            firebaseId = samplingOutputFileName,
            title = samplingOutputFileName,
            imageUrl = "http://assets.example/assets/userKitCovers/User Sample.jpg",
            userSamples = sampleLoopHolderList
        )

        return SampledResult(sampleChops, resultingSamplerKit)
    }

    fun setKeyChopTimes(keyDown: Boolean, keyString: String) {
        if (keyDown) {
            // A press replaces any earlier entry for the same key, so only the latest press's
            // start position is kept.
            samplingSamplerKeys[keyString] = SamplerKeys(key = keyString, playStartPosition = samplingClock().toDouble())
            println("sampling -> KeyDown= ${samplingClock()}")
        } else {
            val k: SamplerKeys? = samplingSamplerKeys[keyString]
            // A release with no recorded press is ignored; otherwise the stored entry gets only
            // its stop position set.
            if (k != null) {
                samplingSamplerKeys[keyString] = k.copy(playStopPosition = samplingClock().toDouble())
                println("sampling -> KeyUp= ${samplingClock()}")
            }
        }
    }

    private val CHANNEL_ID = "lkjsd"
    /**
     * Below API 26 this does nothing; on newer versions it registers a high-importance channel
     * under CHANNEL_ID, with the name and description taken from string resources.
     */
    fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = applicationContext.getString(R.string.chord)
            val descriptionText = applicationContext.getString(R.string.phrase)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun onRequestPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 23 is handled. An empty grantResults makes firstOrNull return
            // null, which falls to the denied message, as does any result other than granted.
            23 -> when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> {
                    Toast.makeText(
                        applicationContext,
                        "Permissions to capture audio granted.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> Toast.makeText(
                    applicationContext,
                    "Permissions to capture audio denied.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
