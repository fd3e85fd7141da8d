/*
 * Exercises SongRepository on a real ProjectStateDataStore: a take is stored on its audio track,
 * re-keyed when moved, and removed together with its file. The take helper writes a real file
 * under filesDir/audioClips so that deletion can be checked on disk. Dispatchers.Unconfined lets
 * each call's effect be read from the store right after it returns.
 */
package com.garrezo.song

import com.garrezo.datasource.ProjectStateDataStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.AudioRecording
import project.AudioTrack

@RunWith(RobolectricTestRunner::class)
class SongRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val repository = SongRepository(context, Dispatchers.Unconfined, store)

    /**
     * Only fileName and absolutePath point at the written file; trackNumber is the track whose map
     * the asserts expect the take in.
     */
    private fun take(track: Int, start: Long): AudioRecording {
        val folder = File(context.filesDir, "audioClips").apply { mkdirs() }
        val file = File(folder, "track${track}audio_record_test.wav").apply { writeBytes(ByteArray(44)) }
        return AudioRecording(
            fileName = file.name, absolutePath = file.absolutePath, baseFolder = "audioClips",
            songTimeLineStartTime = start, recordingDuration = 2000L, trackNumber = track
        )
    }

    @Test
    fun audioTakeIsStoredOnItsTrackMovedMutedAndDeleted() = runBlocking {
        (1..4).forEach { store.projectState.tracks.audioTracks[it] = AudioTrack(trackNumber = it) }
        val recording = take(track = 2, start = 1500L)

        // Stored under key 1500, the take's songTimeLineStartTime, on track 2 only; track 1 stays
        // empty.
        repository.updateAudioClipRecording(recording)
        val tracks = store.projectState.tracks.audioTracks
        assertEquals(recording, tracks[2]!!.audioRecordings[1500L])
        assertTrue(tracks[1]!!.audioRecordings.isEmpty())

        // A dragged clip is keyed by its new start time.
        repository.adjustAudioClipRecordingStart(1500L, 2, 4000L, 2)
        assertEquals(4000L, tracks[2]!!.audioRecordings[4000L]!!.songTimeLineStartTime)
        assertNull(tracks[2]!!.audioRecordings[1500L])

        // The mute button of the song screen writes and reads the track's mute state.
        store.setAudioTrackMuteState(2, !store.getAudioTrackMuteState(2))
        assertTrue(store.getAudioTrackMuteState(2))
        assertFalse(store.getAudioTrackMuteState(1))

        // Deleting by start key and track also removes the file at the take's absolutePath.
        repository.deleteAudioClipRecording(4000L, 2)
        assertNull(tracks[2]!!.audioRecordings[4000L])
        assertFalse(File(recording.absolutePath).exists())
    }
}
