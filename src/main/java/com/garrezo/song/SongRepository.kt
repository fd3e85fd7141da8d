/*
 * Keeps the open project's audio clips and song in step with a shared project state held by
 * ProjectStateDataStore, and turns recorded audio files into waveform data. Every project edit
 * runs on the injected I/O dispatcher and reads `projectState`. It then changes the track's
 * `audioRecordings` map, which is keyed by each clip's timeline start time. Last, it calls
 * `saveToDataStore`, which pushes the change through `onUpdateRefresh` and returns the state read
 * back from the store. The two waveform methods only read files and leave project state alone.
 */
package com.garrezo.song

import android.content.Context
import android.util.Log
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.AudioFileUtils
import com.garrezo.utility.AudioWaveFormReadWrite
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.AudioRecording
import project.AudioTrack
import project.Project
import project.Song
import song.AudioData
import timber.log.Timber

class SongRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
) {

    /**
     * Puts the recording under its timeline start time, so it replaces any clip already at that
     * start on the same track. If the track number has no entry, nothing is put, but the project
     * is still saved. Any exception gives a default-constructed Project rather than the stored
     * state.
     */
    suspend fun updateAudioClipRecording(audioRecording: AudioRecording): Project {
        return withContext(ioDispatcher) {
            try {
                val project = projectStateDataStore.projectState
                project.tracks.audioTracks[audioRecording.trackNumber]?.audioRecordings?.put(
                    audioRecording.songTimeLineStartTime,
                    audioRecording
                )
                saveToDataStore(project)
            } catch (e: Exception) {
                Project()
            }
        }
    }

    /**
     * Any failure while loading is logged, reported through ErrorReporting and turned into a null
     * result instead of being thrown to the caller.
     */
    suspend fun processAudioClipWaves2(absolutePath: String): AudioData? {
        return withContext(ioDispatcher) {
            try {
                AudioFileUtils.loadWaveDataFromFile(absolutePath, 1000)
            } catch (e: Exception) {
                Log.e("Main", "processRecordedAudioClip file not found", e)
                ErrorReporting.log("processAudioClipWaves2", "Failure to process Recorded Audio Clip", "SongRepository", e)
                null
            }
        }
    }

    /**
     * Decoding writes into a file in the app cache directory, and the result of `readAndWrite` is
     * returned as it is. The listener only prints when decoding finishes, and any exception is
     * logged and gives null.
     */
    suspend fun processAudioClipWaves(absolutePath: String): List<Float>? {
        return withContext(ioDispatcher) {
            try {
                val audioDataFile = File(absolutePath)
                val songOutputFile = File(applicationContext.cacheDir, "test.m4a")
                val reader = AudioWaveFormReadWrite(songOutputFile, audioDataFile)
                reader.setUpListener(object : AudioWaveFormReadWrite.AudioWaveFormReadWriteListener {
                    override fun onFinishedDecoding() {
                        println("THE RECORDING IS READY NOW!")
                    }
                })
                reader.readAndWrite()
            } catch (e: Exception) {
                Log.e("Main", "processRecordedAudioClip file not found", e)
                null
            }
        }
    }

    /**
     * The stored file is deleted only if the clip, its path and the file all exist, and a failed
     * delete is only logged. The map entry is removed and the project saved either way, so a clip
     * whose file is already gone is still dropped.
     */
    suspend fun deleteAudioClipRecording(audioClipKey: Long, trackSelected: Int): Project {
        return withContext(ioDispatcher) {
            val project = projectStateDataStore.projectState
            val audioClipStorageLocation =
                project.tracks.audioTracks[trackSelected]?.audioRecordings?.get(
                    audioClipKey
                )?.absolutePath
            val audioClipFile: File? = audioClipStorageLocation?.let { File(it) }
            if (audioClipFile?.exists() == true) {
                val deleted = audioClipFile.delete()
                if (deleted) {
                    Timber.d("audio clip file Deleted :%s", audioClipFile.name)
                } else {
                    Timber.d("audio clip file not Deleted :%s", audioClipFile.name)
                }
            }
            project.tracks.audioTracks[trackSelected]?.audioRecordings?.remove(audioClipKey)
            saveToDataStore(project)
        }
    }

    /**
     * Removing before reinserting lets the clip change both key and track in one pass. If no clip
     * is stored at the key, nothing is moved, but the project is still saved.
     */
    suspend fun adjustAudioClipRecordingStart(
        audioClipKey: Long,
        trackSelected: Int,
        newStart: Long,
        newTrack: Int,
    ): Project {
        return withContext(ioDispatcher) {
            val project = projectStateDataStore.projectState
            val audioRecordingItem =
                project.tracks.audioTracks[trackSelected]?.audioRecordings?.remove(
                    audioClipKey,
                )
            // The clip moves to the new track with its new start time. The map key becomes
            // newStart, so later lookups of this clip use the new start.
            audioRecordingItem?.songTimeLineStartTime = newStart
            audioRecordingItem?.trackNumber = newTrack
            audioRecordingItem?.let { project.tracks.audioTracks[newTrack]?.audioRecordings?.put(newStart, it) }
            saveToDataStore(project)
        }
    }

    /**
     * A null project skips the update. The returned value is always the store's current
     * `projectState`, read after any refresh.
     */
    private fun saveToDataStore(projectDetails: Project?): Project {
        projectDetails?.let {
            projectStateDataStore.onUpdateRefresh(it)
        }
        return projectStateDataStore.projectState
    }

    /**
     * Replaces the whole song object on the shared project and saves it.
     */
    suspend fun updateSong(song: Song): Project {
        return withContext(ioDispatcher) {
            val project = projectStateDataStore.projectState
            project.song = song
            saveToDataStore(project)
        }
    }
}
