/*
 * Drives SequencerRepository against a real ProjectStateDataStore and reads each result straight
 * out of the store's project state. The repository gets Dispatchers.Unconfined, so its work starts
 * in the calling thread and the store can be checked right after each call. The first test loads a
 * new project with onUpdateRefresh before adding notes, because padNotes reaches drum track 1's
 * pattern P1 through non-null assertions; the second builds a project without the store.
 */
package com.garrezo.sequencer

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.RemoveDrumPatternNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.NoteDetails
import project.Pad

/**
 * A drum note written by the sequencer lands on its pad at its step in the pattern, and leaves when
 * erased; a new project's sampler steps don't share their notes.
 */
@RunWith(RobolectricTestRunner::class)
class SequencerRepositoryTest {

    private val store = ProjectStateDataStore()
    private val repository = SequencerRepository_Factory.newInstance(Dispatchers.Unconfined, store)

    /**
     * Notes of one pad in drum track 1, pattern P1, keyed by key-down timestamp; throws if the
     * track, pattern or pad is missing.
     */
    private fun padNotes(pad: Int) =
        store.projectState.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!
            .patternNoteCollection[pad]!!

    @Test
    fun drumNoteIsWrittenAtItsStepAndErased() = runBlocking {
        store.onUpdateRefresh(
            ProjectFactory(RuntimeEnvironment.getApplication()).createNewProject("Beat", "120", "Trap", "id1")
        )
        val note = NoteDetails(pad = Pad(3, 2), keyDownTimeStamp = 500L, notePositionInSequence = 4)

        repository.addDrumNote(AddDrumPatternNote(2, "P1", note, 500L, 1, 4))
        assertEquals(4, padNotes(2)[500L]?.notePositionInSequence)

        repository.removeDrumNote(RemoveDrumPatternNote(2, 1, "P1", note, 500L))
        assertFalse(padNotes(2).containsKey(500L))
        assertTrue(padNotes(2).isEmpty())
    }

    @Test
    fun aNewProjectsSamplerStepsAreEachTheirOwn() {
        val project = ProjectFactory(RuntimeEnvironment.getApplication()).createNewProject("Beat", "120", "Trap", "id1")
        val patterns = project.tracks.samplerTracks[1]!!.samplerPatterns.samplerSequencePatternList
        // Only step 0 of P1 is written, so the asserts can show that step 1 and P2's step 0 are
        // separate maps.
        patterns["P1"]!!.patternNoteCollection[0][500L] = NoteDetails(pad = Pad(3, 2), keyDownTimeStamp = 500L)

        assertTrue(patterns["P1"]!!.patternNoteCollection[1].isEmpty())
        assertTrue(patterns["P2"]!!.patternNoteCollection[0].isEmpty())
    }
}
