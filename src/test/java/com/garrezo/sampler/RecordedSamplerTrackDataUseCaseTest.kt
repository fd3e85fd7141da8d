/*
 * Fills sampler tracks in a ProjectStateDataStore and calls RecordedSamplerTrackDataUseCase on it.
 * Track 1 has a kit with a firebaseId but no notes, and track 2 has notes but a kit with only a
 * title; with just these two, hasRecordedTrack is false. Track 3, a firebaseId kit with two notes,
 * is then the only track whose mood, category and first key come back in the result.
 */
package com.garrezo.sampler

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.NoteCollection
import project.NoteDetails
import project.SamplerPattern
import project.SamplerTrack
import sampler.LoopKitDetails

/**
 * Recommended kits start from what was recorded: only tracks holding a catalogue kit with notes
 * count, and they give the mood, the instruments already used and the lead key.
 */
@RunWith(RobolectricTestRunner::class)
class RecordedSamplerTrackDataUseCaseTest {

    /**
     * Builds one pattern, P1, whose single note map holds the given number of notes at times 0,
     * 100, 200 and so on; notes = 0 gives an empty map.
     */
    private fun track(number: Int, kit: LoopKitDetails, notes: Int) = SamplerTrack(
        samplerTrackNumber = number,
        samplerKit = kit,
        samplerPatterns = SamplerPattern(
            mutableMapOf("P1" to NoteCollection(patternNoteCollection = listOf(
                (0 until notes).associate { it * 100L to NoteDetails() }.toMutableMap()
            )))
        )
    )

    @Test
    fun onlyRecordedCatalogueKitsCount() {
        val store = ProjectStateDataStore()
        val recordedData = RecordedSamplerTrackDataUseCase(store)
        val tracks = store.projectState.tracks.samplerTracks
        tracks[1] = track(1, LoopKitDetails(firebaseId = "keys", mood = "Dark", category = "Keys", keysPlayedIn = listOf("C Minor")), notes = 0)
        tracks[2] = track(2, LoopKitDetails(title = "my loop", mood = "Happy", category = "Vocals"), notes = 3)
        assertFalse(recordedData().hasRecordedTrack)

        tracks[3] = track(3, LoopKitDetails(firebaseId = "pads", mood = "Dark", category = "Pads", keysPlayedIn = listOf("A Minor")), notes = 2)
        val recorded = recordedData()
        assertTrue(recorded.hasRecordedTrack)
        assertEquals("Dark", recorded.moodOfInstrumentsRecorded)
        assertEquals(listOf("Pads"), recorded.typesOfInstrumentsRecorded)
        assertEquals("A Minor", recorded.leadTrackKeyScale)
    }
}
