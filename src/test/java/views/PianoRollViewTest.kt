package views

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.sequencer.SequencerRepository_Factory
import com.garrezo.utility.BpmUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A note drawn with a tap in the drum view of the piano roll lands in the pattern at the step it snapped to, and one dragged lands under the finger (erasing is covered at the repository in SequencerRepositoryTest). */
@RunWith(RobolectricTestRunner::class)
class PianoRollViewTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val repository = SequencerRepository_Factory.newInstance(Dispatchers.Unconfined, store)

    @Test
    fun tappedNoteLandsOnItsPadAtTheSnappedStep() {
        BpmUtils.projectTempo = 120
        BpmUtils.timeSignature = 4
        store.onUpdateRefresh(ProjectFactory(app).createNewProject("Beat", "120", "Trap", "id1"))
        val drawn = mutableListOf<PianoRollView.SequenceDetails>()
        // Built outside a Hilt activity: the store is handed over as the injector would.
        val view = object : PianoRollView(app, null) {
            override fun inject() {}
        }
        view.projectStateDataStore = store
        FrameLayout(app).addView(view)
        view.setUpListener(object : PianoRollView.SequenceListener {
            // As the Sequencer screen writes a drum note.
            override fun addNote(details: PianoRollView.SequenceDetails) {
                drawn.add(details)
                runBlocking {
                    repository.addDrumNote(
                        AddDrumPatternNote(details.note.pad.padIndex, "P1", details.note, details.note.keyDownTimeStamp, 1, 4)
                    )
                }
            }
        })
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1000, 500)
        view.setViewMode(PianoRollView.CurrentView.DrumView)
        val pattern = store.projectState.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!
        view.populateSequenceNotes(pattern, "P1")

        val x = view.leftColumnWidth + (1000 - view.leftColumnWidth) * 0.3f
        val y = view.headerHeightBottom + (500 - view.headerHeightBottom) * 0.25f
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))

        val note = drawn.single().note
        val stored = pattern.patternNoteCollection[note.pad.padIndex][note.keyDownTimeStamp]
        assertNotNull(stored)
        // A sixteenth at 120 bpm is 125 ms: the tap 30 % into four bars snaps down to step 19.
        assertEquals(19, note.notePositionInSequence)
        assertEquals(19 * 125L, note.keyDownTimeStamp)
        assertEquals(note, stored)

        // Held where it was tapped and dragged ten steps right, a frame at a time, the note moves ten steps.
        val step = (1000 - view.leftColumnWidth) / 64
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..20) view.onTouchEvent(MotionEvent.obtain(0, 20L + i, MotionEvent.ACTION_MOVE, x + i * step / 2, y, 0))
        view.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + 10 * step, y, 0))
        assertEquals(29, drawn.last().note.notePositionInSequence)
    }
}
