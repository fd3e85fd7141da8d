/*
 * Checks drum takes and undo with no activity. The store, undo store, prefs and repository are
 * built by hand and passed to DrumScreenViewModel through its generated factory. Each hit logs an
 * undo entry as it is built, readyForNextTake(true) and (false) mark where each take starts and
 * ends, and awaitMain waits for the store to change after each action. Undo then removes only the
 * last take.
 */
package com.garrezo.drums

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.Engine
import com.garrezo.mainmenu.awaitMain
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.repository.DSPSettings
import com.garrezo.repository.DrumsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utils.ProjectTestingFixtures
import kotlinx.coroutines.Dispatchers
import managers.PitchShiftEffectManager
import org.junit.Assert.assertEquals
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

    /**
     * One store and one undo store are shared by the repository and the view model, so notes
     * written through the view model show in store.projectState and undo acts on those same notes.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val undo = ProjectUndoDataStore()
    private val prefs = SharedPrefManager(app)
    private val repository = DrumsRepository(
        UserManager(prefs), prefs, Dispatchers.IO, store, PersistAppRepository(app, Dispatchers.IO, store), undo, DSPSettings()
    )
    // Built by hand as DrumScreenViewModel_Factory does.
    private val viewModel = DrumScreenViewModel_Factory.newInstance(
        repository, PersistAppRepository(app, Dispatchers.IO, store), prefs, store,
        PitchShiftEffectManager(app, prefs, store, Engine(store))
    )

    /**
     * padId counts from 1 and padIndex from 0: pad 3 gives padIndex 2 and Pad(3, 2). Building the
     * note also logs an undo entry at the same clock, pattern and index.
     */
    private fun hit(padId: Int, clock: Long) = AddDrumPatternNote(
        padIndex = padId - 1, pattern = "P1", noteDetails = NoteDetails(pad = Pad(padId, padId - 1)),
        sequenceMilliSecClock = clock, barMeasure = 4, beatCount = 4
    ).also { undo.collectDrumNotes(CollectUndoNotes(clock, emptyList(), "P1", padId - 1)) }

    @Test
    fun takeGoesIntoTheCurrentPatternAndUndoTakesTheLastTakeOut() {
        // P1 is made current and the drum track gets a P1 with ten empty pad maps, so notes()[i]
        // is pad index i and starts empty.
        prefs.saveCurrentPatternSelectedPrefs("P1")
        store.onUpdateRefresh(ProjectTestingFixtures.getProject1().apply {
            tracks.drumTracks[1] = DrumTrack(drumPatterns = project.DrumPattern(mutableMapOf(
                "P1" to NoteCollection(patternNoteCollection = List(10) { mutableMapOf() }))))
        })
        val notes = { store.projectState.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection }

        // Each hit is bracketed by readyForNextTake(true) and (false), so the two hits form
        // separate takes and undo has a single last take to remove.
        undo.readyForNextTake(true)
        viewModel.onAction(DrumScreenViewModel.Action.WriteDrumNoteFromDrumPad(listOf(hit(1, 0L))))
        awaitMain { notes()[0].isNotEmpty() }
        undo.readyForNextTake(false)
        undo.readyForNextTake(true)
        viewModel.onAction(DrumScreenViewModel.Action.WriteDrumNoteFromDrumPad(listOf(hit(3, 480L))))
        awaitMain { notes()[2].isNotEmpty() }
        undo.readyForNextTake(false)
        // The second hit is stored under its clock value 480 at pad index 2, carrying Pad(3, 2).
        assertEquals(Pad(3, 2), notes()[2][480L]!!.pad)

        viewModel.onAction(DrumScreenViewModel.Action.OnUndo)
        awaitMain { notes()[2].isEmpty() }

        // The first take's note at 0 on pad index 0 is still there.
        assertEquals(setOf(0L), notes()[0].keys)
    }
}
