/*
 * Builds SamplerScreenRepository on Dispatchers.Unconfined with its own ProjectStateDataStore and
 * ProjectUndoDataStore, so work it dispatches starts on the calling thread inside runBlocking.
 * Each test places empty sampler tracks in the store, calls one repository method and reads
 * pattern P1's note maps back through notesOf.
 */
package com.garrezo.sampler

import org.robolectric.RuntimeEnvironment
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.repository.DSPSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.NoteCollection
import project.NoteDetails
import project.SamplerPattern
import project.SamplerTrack
import sampler.AddSamplerPatternNote
import sampler.SampleChop
import sampler.SamplerKeys
import undo.CollectUndoNotes

/**
 * Waits for BpmUtils ([helpers]): the sampler screen's writes as the view model hands them to the
 * repository. A key recorded on track 2 lands in that track's current pattern, undo takes the take
 * back, and a chop edited on the waveform moves its notes' start and end.
 */
@RunWith(RobolectricTestRunner::class)
class SamplerScreenRepositoryTest {

    private val store = ProjectStateDataStore()
    private val undo = ProjectUndoDataStore()
    private val repository = SamplerScreenRepository(
        RuntimeEnvironment.getApplication(), Dispatchers.Unconfined, store, DSPSettings(), undo
    )

    /**
     * Pattern P1 gets 24 empty note maps; a note goes into the map at its pianoKeyIndex, keyed by
     * its clock time, as the first test's lookup [4][480L] shows.
     */
    private fun emptyTrack(number: Int) = SamplerTrack(
        samplerTrackNumber = number,
        samplerPatterns = SamplerPattern(mutableMapOf("P1" to NoteCollection(patternNoteCollection = List(24) { mutableMapOf() })))
    )

    private fun notesOf(track: Int) =
        store.projectState.tracks.samplerTracks[track]!!.samplerPatterns.samplerSequencePatternList["P1"]!!.patternNoteCollection

    @Test
    fun recordedKeyLandsOnItsTrackAndUndoTakesItBack() = runBlocking {
        store.projectState.tracks.samplerTracks[1] = emptyTrack(1)
        store.projectState.tracks.samplerTracks[2] = emptyTrack(2)
        // The take is bracketed: readyForNextTake(true), the note, collecting clock 480 with
        // pattern P1 for undo, then readyForNextTake(false). undoLastTake removes the note at 480
        // that this collected take names.
        undo.readyForNextTake(true)
        repository.addSamplerNote(
            AddSamplerPatternNote(2, "P1", track = 2, sequenceNoteDetailsInstrument = NoteDetails(pianoKeyIndex = 4, key = "E1"),
                sequenceMilliSecClock = 480L, barMeasure = 4, beatCount = 4, quantizationStyle = 1)
        )
        undo.collectSamplerNotes(CollectUndoNotes(480L, emptyList(), "P1", 4))
        undo.readyForNextTake(false)

        assertEquals("E1", notesOf(2)[4][480L]?.key)
        // Track 1 stays empty, so the note went only to the track named in AddSamplerPatternNote.
        assertEquals(0, notesOf(1).sumOf { it.size })

        repository.undoLastTake("P1", 2)
        assertNull(notesOf(2)[4][480L])
    }

    @Test
    fun editedChopMovesTheNotesOfItsKey() = runBlocking {
        store.projectState.tracks.samplerTracks[1] = emptyTrack(1)
        // A C1 note at time 0 in key map 0 is the note the edited chop must move.
        notesOf(1)[0][0L] = NoteDetails(pianoKeyIndex = 0, key = "C1")
        val chop = SampleChop(keyChops = mutableMapOf("C1" to SamplerKeys("C1", playStartPosition = 250.0, playStopPosition = 900.0)))

        // Besides storing the chop on track 1, the update rewrites the positions of every note
        // whose key matches a key chop.
        repository.updateSamplerTrackSampleChops(1, chop)

        assertEquals(chop, store.projectState.tracks.samplerTracks[1]!!.sampleChops)
        // The note's playback start and stop now equal the C1 chop's 250 and 900.
        assertEquals(250.0, notesOf(1)[0][0L]!!.playSampleStartPosition, 0.0)
        assertEquals(900.0, notesOf(1)[0][0L]!!.playSampleStopPosition, 0.0)
    }
}
