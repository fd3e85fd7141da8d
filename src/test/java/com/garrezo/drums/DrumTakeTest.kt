package com.garrezo.drums

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.repository.DSPSettings
import com.garrezo.repository.DrumsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utils.ProjectTestingFixtures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Pad
import undo.CollectUndoNotes

/**
 * A recorded drum take (what the Drums screen sends through DrumScreenViewModel while recording)
 * lands in the current pattern, and undo takes the last take out again.
 */
@RunWith(RobolectricTestRunner::class)
class DrumTakeTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val undo = ProjectUndoDataStore()
    private val prefs = SharedPrefManager(app)
    private val repository = DrumsRepository(
        UserManager(prefs), prefs, Dispatchers.IO, store, PersistAppRepository(app, Dispatchers.IO, store), undo, DSPSettings()
    )

    private fun hit(padId: Int, clock: Long) = AddDrumPatternNote(
        padIndex = padId - 1, pattern = "P1", noteDetails = NoteDetails(pad = Pad(padId, padId - 1)),
        sequenceMilliSecClock = clock, barMeasure = 4, beatCount = 4
    ).also { undo.collectDrumNotes(CollectUndoNotes(clock, emptyList(), "P1", padId - 1)) }

    @Test
    fun takeGoesIntoTheCurrentPatternAndUndoTakesTheLastTakeOut() = runBlocking {
        store.onUpdateRefresh(ProjectTestingFixtures.getProject1().apply {
            tracks.drumTracks[1] = DrumTrack(drumPatterns = project.DrumPattern(mutableMapOf(
                "P1" to NoteCollection(patternNoteCollection = List(10) { mutableMapOf() }))))
        })
        val notes = { store.projectState.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection }

        undo.readyForNextTake(true)
        repository.addDrumNotes(listOf(hit(1, 0L)))
        undo.readyForNextTake(false)
        undo.readyForNextTake(true)
        repository.addDrumNotes(listOf(hit(3, 480L)))
        undo.readyForNextTake(false)
        assertEquals(Pad(3, 2), notes()[2][480L]!!.pad)

        repository.undoLastTake("P1", 1)

        assertTrue(notes()[2].isEmpty())
        assertEquals(setOf(0L), notes()[0].keys)
    }
}
