/*
 * Connects app code to a native audio engine through external functions: it starts the engine,
 * opens output files for mixdown and vocal recording, loads the metronome sound from the app
 * package, and analyzes audio files. The recording paths create the output directory, open a
 * writable ParcelFileDescriptor through the content resolver, detach its raw descriptor and hand
 * it to native code, then call the matching start function. Work that touches files runs on the
 * injected ioDispatcher. The live export stores its public output path in a field that
 * recentMixedDownAbsolutePath returns later.
 */
package com.garrezo.utility

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Log
import com.garrezo.log.ErrorReporting
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.NoteDetails
import sample.Sample

class AudioEngineUtils @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher
) {

    fun setupAudioEngine(audioManager: AudioManager) {
        // Device values are read but the engine is started with fixed settings
        val bufferSize = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
            ?.toInt()?.takeIf { it != 0 }
        val sampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
            ?.toInt()?.takeIf { it != 0 }

        nativeAudioEngineInit(
            44100, 128,
            applicationContext.getString(R.string.superpowered_licenseKey)
        )
    }

    /**
     * Builds the destination from raw string templates, so exportFileType must carry its own dot
     * and a null argument appears as the text "null". For example, projectName "Song", fileName
     * "take1" and ".wav" give Music/BeatForge/Song-take1.wav.
     */
    suspend fun initializeLiveExportRecorder(
        fileName: String?,
        exportFileType: String?,
        saveExportAsPreview: Boolean,
        isAdmin: Boolean,
        drumKitLoadedTitle: String?,
        projectName: String?
    ) {
        withContext(ioDispatcher) {
            var file: File

            // Only when both flags are true does the export go to private app storage instead of
            // the public Music folder.
            if (isAdmin && saveExportAsPreview) {

                val garrezoAdminExportDir = File(applicationContext.filesDir, "adminExport")

                if (!garrezoAdminExportDir.exists()) {
                    garrezoAdminExportDir.mkdirs()
                }

                // The admin file name uses the kit title in place of the project name.
                file = File(
                applicationContext.filesDir,
                "adminExport/${drumKitLoadedTitle}-$fileName$exportFileType"
            )

            } else {

                val garrezoExportDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                    "BeatForge"
                )

                if (!garrezoExportDir.exists()) {
                    garrezoExportDir.mkdirs()
                }

                file = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                    "BeatForge/$projectName-$fileName$exportFileType"
                )

                // Only the public export records its path, so after an admin preview export the
                // previous value is kept.
                mixedDownAudioTrackAbsolutePath = file.absolutePath

            }

            val outputUri = Uri.fromFile(file)

            try {

                val fd = applicationContext.contentResolver.openFileDescriptor(outputUri, "w")

                if (fd != null) {
                    // detachFd hands ownership of the raw descriptor to native code; the
                    // ParcelFileDescriptor will no longer close it. The recorder must be
                    // initialized before the mixdown is started.
                    initMixdownRecorder(44100, fd.detachFd())
                    startTrackMixdown()
                } else {
                    Log.d("Recorder", "File descriptor is null.")
                }
            } catch (e: FileNotFoundException) {
                // A missing file is printed and swallowed, so no recorder is started; other
                // exceptions propagate to the caller.
                e.printStackTrace()
            }
        }
    }

    /**
     * Unlike the live export, native code gets a path string rather than a descriptor, and the
     * output is always a .wav file in Music/BeatForge.
     */
    suspend fun prepareAndStartQuickExport(
        fileName: String?,
        drumsSongNotes: List<NoteDetails>?,
        samplerSongNotes: List<NoteDetails>?,
        songLength: Long,
        projectName: String?
    ) {
        withContext(ioDispatcher) {
            val audioTrackMixDownFile: File
            val garrezoExportDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).let {
                File(it, "BeatForge")
            }
            if (!garrezoExportDir.exists()) {
                garrezoExportDir.mkdirs()
            }

            audioTrackMixDownFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
                "BeatForge/$projectName-$fileName.wav"
            )

            startQuickMixdown(
                audioTrackMixDownFile.absolutePath, songLength,
                drumsSongNotes,
                samplerSongNotes, BpmUtils.projectTempo.toFloat()
            )
        }
    }

    private var mixedDownAudioTrackAbsolutePath: String? = null
    /**
     * Returns null until a non-admin live export has run in this instance.
     */
    fun recentMixedDownAbsolutePath() = mixedDownAudioTrackAbsolutePath

    /**
     * Opening and closing a stream first makes the provider create the file; the descriptor is
     * then reopened in "rw" mode. Returns null when the stream is null or either open throws; the
     * caller owns any returned descriptor.
     */
    fun createFileAndOpenForWrite(context: Context, fileUri: Uri): ParcelFileDescriptor? {
        val resolver = context.contentResolver
        var outputStream: OutputStream?

        try {
            outputStream = resolver.openOutputStream(fileUri, "rw")

            if (outputStream != null) {
                // Close the stream so the file is created
                outputStream.close()

                // Now open it for write using a file descriptor
                return resolver.openFileDescriptor(fileUri, "rw")
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace() }
        catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * A null path makes the File constructor throw NullPointerException, which is not caught here.
     */
    suspend fun initAndStartVocalRecorder(track: Int, path: String?) {
        withContext(ioDispatcher) {
            val file = File(path)
            val outputUri = Uri.fromFile(file)

            try {
                val fd = applicationContext.contentResolver.openFileDescriptor(outputUri, "w")

                if (fd != null) {
                    // Uses the same 44100 Hz rate as the engine and mixdown; the track index is
                    // passed on when recording starts.
                    initVocalRecorder(44100, fd.detachFd())
                    startVocalTrackRecording(track)
                } else {
                    Log.d("Recorder", "File descriptor is null.")
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    fun stopVocalRecorder() {
        stopVocalTrackRecording()
    }

    /**
     * Maps a 0–100 percentage onto the voice call stream's range with truncation: with a maximum
     * of 5, level 60 gives 3 and level 50 gives 2. The flags value 0 asks for no volume UI, and
     * mute is set independently of the volume.
     */
    fun setMicVolume(context: Context, volumeLevel: Int = 100, isMuted: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        audioManager.apply {
            val normalizedValue = volumeLevel / 100.0f
            val volume = (normalizedValue * getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)).toInt()
            setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, 0)
        }

        audioManager.setMicrophoneMute(isMuted)
    }

    /**
     * External functions are resolved from a loaded native library at call time; calling one whose
     * library is not loaded throws UnsatisfiedLinkError.
     */
    private external fun nativeAudioEngineInit(
        samplerate: Int,
        buffersize: Int,
        licenceKey: String
    )

    private external fun refreshNativeAudioEngine(samplerate: Int, buffersize: Int)

    private external fun openMetronomeFileFromAPK(path: String, offset: Int, length: Int)

    private external fun initMixdownRecorder(samplerate: Int, destinationfd: Int)

    external fun endTrackMixDown()

    private external fun initVocalRecorder(samplerate: Int, destinationfd: Int)
    private external fun startTrackMixdown()

    private external fun startVocalTrackRecording(trackToExport: Int)

    private external fun stopVocalTrackRecording()

    private external fun startQuickMixdown(
        outputLocation: String,
        songLength: Long,
        drumNotes: List<NoteDetails>?,
        samplerNotes: List<NoteDetails>?,
        projectBpm: Float
    )

    /**
    This loads metronome sound from assets
    into the native audio engine
     */
    // Load `path` from assets into the Metronome.
    fun loadMetronomeSound(path: String) {
        // Find the asset and get the offset and length.
        val afd = applicationContext.resources.assets.openFd(path)
        // openFd only works for assets stored uncompressed in the APK; the offset and length
        // locate the sound's bytes inside the package file.
        val offset: Int = afd.startOffset.toInt()
        val length: Int = afd.length.toInt()
        try {
            // Only the offset and length are needed, so the descriptor is closed right away; a
            // close failure is just logged.
            afd.parcelFileDescriptor.close()
        } catch (e: IOException) {
            Log.e("PlayerExample", "Close error.")
        }
        val filePath: String = applicationContext.packageResourcePath

        // Native code reads the sound directly from the APK file at the package resource path.
        openMetronomeFileFromAPK(filePath, offset, length)
    }

    private external fun analyzeAudioFile(outputLocation: String?, samplerate: Int): AnalyzerResult

    /**
     * Filled in by native code. As a data class holding an IntArray, its equals and hashCode
     * compare transientPositions by reference, not by contents.
     */
    data class AnalyzerResult internal constructor(
        /* Calculated BPM as a floating point number. */
        var bpm: Float,

        /* Calculated key index. */
        var keyIndex: Int,

        /* Name of key. */
        var chordName: String,

        /* Duration of the track in milliseconds. */
        var durationMs: Int,

        /* Transient positions. */
        var transientPositions: IntArray,

        /* Peak volume in dB. */
        var peakDb: Float,

        /* Average volume of the track in dB. */
        var averageDb: Float,

        /* Average volume of the loudest parts of the track in dB. */
        var loudpartsAverageDb: Float
    )

    /**
     * Analyzes at 44100 Hz and converts the native result into a Sample; a null path becomes empty
     * strings for the path and file name.
     */
    suspend fun useAnalyzer(absolutePath: String?): Sample? {

        return withContext(ioDispatcher) {
            try {

                val nativeAnalysis = analyzeAudioFile(absolutePath, 44100)

                val originalFileName = FileUtils.getNameOfFileFromAbsolutePath(absolutePath)

                Sample(
                    name = FileUtils.removeFileExtension(originalFileName ?: ""),
                    filePath = absolutePath ?: "",
                    fileName = FileUtils.getNameOfFileFromAbsolutePath(absolutePath) ?: "",
                    originalTempo = nativeAnalysis.bpm.toDouble(),
                    musicalKey = nativeAnalysis.chordName,
                    mood = SamplerKitUtils.getMoodFromAnalyzedKeyIndex(nativeAnalysis.keyIndex),
                    transientPositions = nativeAnalysis.transientPositions.toList(),
                    peakDb = nativeAnalysis.peakDb,
                    averageDb = nativeAnalysis.averageDb,
                    loudpartsAverageDb = nativeAnalysis.loudpartsAverageDb,
                )
            } catch (e: Exception) {
                // Any Exception is reported and turned into a null result; Errors such as
                // UnsatisfiedLinkError are not caught here.
                ErrorReporting.log("useAnalyzer", "Failure Using audio file analyzer", "AudioEngineUtils", e)
                null
            }
        }
    }
}
