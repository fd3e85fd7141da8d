/*
 * Drives HomeBase's main menu dialog the way a finger would, then checks the project state, shared
 * prefs, view model and BpmUtils that each control should change. Every test starts from
 * homeBaseWithNewProject, which launches HomeBase, creates a trap project through the menu and
 * opens the menu again, so the returned Dialog is the live menu whose views the test then works.
 * Controls that select on touch get tap(), the rest performClick(). After each action idleMain
 * runs the main looper until the expected state appears, because the menu's writes land on later
 * looper turns. closeHomeBases runs after every test, so a launched activity or a running engine
 * clock can't act during the next test.
 */
package com.garrezo.blacksquare

import android.app.Dialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AlertDialog
import com.garrezo.utility.BpmUtils
import effects.EffectAutomation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import project.NoteDetails

/**
 * The main menu's project settings (tempo, bar length, quantize, patterns, copy and paste) and the
 * top bar's record and metronome, worked on HomeBase as a user works them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class MainMenuScreenTest {
    /**
     * Runs after each test and stops and destroys every HomeBase launched through launchHomeBase,
     * including the one homeBaseWithNewProject makes.
     */
    @After
    fun close() = closeHomeBases()

    /** HomeBase with a trap project made by the main menu's create button, the menu open again. */
    private fun homeBaseWithNewProject(): Pair<HomeBase, Dialog> {
        // The menu may come up by itself after launch; the one-second wait gives it that chance,
        // and the settings button is clicked only when the menu is still not added.
        val activity = launchHomeBase().get()
        idleMain({ activity.mainMenuDialog.isAdded }, 1_000)
        if (!activity.mainMenuDialog.isAdded) activity.binding.settingsBtn.performClick()
        // isAdded alone doesn't mean the dialog's views can be found yet, so the wait goes on
        // until the create button itself is in the dialog.
        idleMain({ activity.mainMenuDialog.dialog?.findViewById<View>(R.id.create_project_btn) != null }, 15_000)
        activity.mainMenuDialog.requireDialog().run {
            // The genre buttons select on touch rather than on click, so trap is chosen through
            // tap() before the create button is clicked.
            findViewById<View>(R.id.trap).tap()
            findViewById<View>(R.id.create_project_btn).performClick()
        }
        // Creation counts as done only when the project has an id and the menu has also closed;
        // waiting on just one could let the test reopen a menu that is still closing.
        idleMain({ activity.projectStateDataStore.projectState.projectId != null && !activity.mainMenuDialog.isAdded }, 15_000)
        // Two taps in one turn of the looper open the menu once.
        activity.binding.settingsBtn.performClick()
        activity.binding.settingsBtn.performClick()
        // set_tempo_btn is on the settings page, so its presence shows that the reopened menu is
        // inflated and that the tempo controls can be looked up.
        idleMain({ activity.mainMenuDialog.dialog?.findViewById<View>(R.id.set_tempo_btn) != null }, 15_000)
        // Every menu control in the tests is looked up on this Dialog, not on the activity.
        return activity to activity.mainMenuDialog.requireDialog()
    }

    /**
     * Reads the store's current project state on each call, so assertions see whichever project is
     * loaded at that moment, including after another project is opened.
     */
    private fun HomeBase.project() = projectStateDataStore.projectState

    /** A finger down and up on the view, as the menu's button groups select on touch. */
    private fun View.tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        // Each action gets a new MotionEvent at point (1, 1), near the view's top-left corner,
        // with down time 0, so the down and the up reach the view as one short press.
        dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), it, 1f, 1f, 0))
    }

    /** Presses the positive button of the alert the last tap opened. */
    private fun confirm() {
        // The alert appears on a later looper turn than the tap that asks for it. The latest
        // dialog is therefore polled until it shows, and it is then treated as an AlertDialog
        // whose positive button is pressed.
        idleMain({ ShadowDialog.getLatestDialog()?.isShowing == true }, 10_000)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun aNewProjectKeepsItsGenreAndTakesTempoFromThePickerAPresetAndTaps() {
        val (activity, menu) = homeBaseWithNewProject()
        // The genre chosen at creation is stored as the trap tag string, and the starting tempo
        // must be one of the trap genre's popular tempos from resources.
        assertEquals(activity.getString(R.string.trap_tag), activity.project().genre)
        assertTrue(activity.project().tempo in activity.resources.getStringArray(R.array.trap_genre_popular_tempos))
        // The Drums page keeps its screen: the off-screen Mixing page doesn't take it over.
        assertTrue(activity.binding.optionMenuSideBar.isEnabled)

        // Presses set-tempo and waits until BpmUtils and the project both hold the expected tempo.
        // expected is a lambda so the tap-tempo case can read the picker at call time, after the
        // taps moved it.
        fun setTempo(expected: () -> Int) {
            menu.findViewById<View>(R.id.set_tempo_btn).performClick()
            idleMain({ BpmUtils.projectTempo == expected().toLong() && activity.project().tempo == "${expected()}" }, 10_000)
            assertEquals("${expected()}", activity.project().tempo)
            assertEquals(expected().toLong(), BpmUtils.projectTempo)
        }
        val picker = menu.findViewById<NumberPicker>(R.id.tempo_picker)
        // Setting value from code doesn't fire the picker's listener, so the shadow's listener is
        // then called by hand with old value 0 and new value 77, as a scroll would call it.
        picker.value = 77
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 77)
        setTempo { 77 }
        // The preset button selects on touch; setTempo then applies 93 through the same set-tempo
        // button.
        menu.findViewById<View>(R.id.ninety_three_bpm).tap()
        setTempo { 93 }
        val tap = menu.findViewById<View>(R.id.tap_tempo_btn)
        // The second tap comes at least 600 ms after the first. The picker is then only checked to
        // be within 40..100, not against an exact tempo, because the real gap depends on how long
        // the sleep and each tap take.
        repeat(2) {
            if (it == 1) Thread.sleep(600)
            tap.tap()
        }
        assertTrue(picker.value in 40..100)
        // Applies whatever value the taps left in the picker.
        setTempo { picker.value }
    }

    @Test
    fun barLengthExtendsTheNotesAndBarQuantizePatternsAndDrumKitAreKeptInTheReopenedProject() {
        val (activity, menu) = homeBaseWithNewProject()
        // A note at time 0 on pad index 0 of P1 is written straight into the project, so the
        // bar-length change has a note to extend.
        val p1 = activity.project().tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!
        p1.patternNoteCollection[0][0L] = NoteDetails(keyDownTimeStamp = 0L, notePositionInSequence = 0)

        (12 downTo 1).forEach { n ->
            menu.findViewById<View>(activity.resources.getIdentifier("pattern$n", "id", activity.packageName)).tap()
            // Patterns are selected from 12 down to 1, so the loop ends with P1 current. Each step
            // waits until both the engine data and the saved pref name the new pattern.
            idleMain({ activity.mainViewModel.engineData.value?.patternSelected == "P$n" && activity.sharedPrefManager.getCurrentPatternSelected() == "P$n" }, 10_000)
            assertEquals("P$n", activity.sharedPrefManager.getCurrentPatternSelected())
            assertEquals("P$n", activity.mainViewModel.engineData.value?.patternSelected)
        }

        // Eight bars asks for confirmation in an alert. After confirm, P1's barMeasure is 8 and
        // pad index 0's one note has become two, which shows the note was carried into the longer
        // pattern.
        menu.findViewById<View>(R.id.eight_bar_measure).tap()
        confirm()
        idleMain({ activity.project().patternAttributes["P1"]?.barMeasure == 8 && activity.currentDrumNotes()[0].size == 2 }, 10_000)
        assertEquals(8, activity.project().patternAttributes["P1"]?.barMeasure)
        assertEquals(2, activity.currentDrumNotes()[0].size)

        menu.findViewById<View>(R.id.thirty_two_quantize).tap()
        // The wait is on the view state's quantizeStyle of 2, and the same value must also be in
        // P1's quantizeStyleView, because P1 is the current pattern.
        idleMain({ activity.mainViewModel.sharedMainUIViewState.value?.quantizeStyle == 2 }, 10_000)
        assertEquals(2, activity.project().patternAttributes["P1"]?.quantizeStyleView)

        // The top bar's pattern sheet selects as the menu does.
        activity.binding.patternsButton.performClick()
        // The bottom sheet's pattern_7 is tapped like the menu's pattern buttons, and both the
        // engine data and the pref must move to P7.
        idleMain({ activity.mainUiBottomSheet.dialog?.findViewById<View>(R.id.pattern_7) != null }, 10_000)
        activity.mainUiBottomSheet.requireDialog().findViewById<View>(R.id.pattern_7).tap()
        idleMain({ activity.mainViewModel.engineData.value?.patternSelected == "P7" && activity.sharedPrefManager.getCurrentPatternSelected() == "P7" }, 10_000)
        assertEquals("P7", activity.sharedPrefManager.getCurrentPatternSelected())

        val id = activity.project().projectId!!
        // The kit id is read now, while the kit loaded at creation is still in place, so it can be
        // compared after the project is reopened.
        val kitId = activity.mainViewModel.engineData.value!!.loadedDrumKit.drumKitId
        assertTrue(kitId.isNotEmpty())
        activity.mainViewModel.saveProject(DialogInterface.BUTTON_POSITIVE, "Reopened")
        // runBlocking reads the repository's saved project list on every poll, until this
        // project's entry carries the new name.
        idleMain({ runBlocking { activity.mainViewModel.persistAppRepository.getProjectList() }[id]?.name == "Reopened" }, 10_000)
        // Another project is made, then the saved one is opened from the menu's Open tab.
        activity.projectStateDataStore.initForNewProject()
        // Tab index 2 is the menu's Open tab.
        menu.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // Each call searches the list's current children, because the rows appear only once the
        // list has loaded.
        val row = {
            menu.findViewById<RecyclerView>(R.id.open_project_recycler_view).children
                .firstOrNull { it.findViewById<TextView>(R.id.project_title).text == "Reopened" }
        }
        idleMain({ row() != null }, 10_000)
        row()!!.findViewById<View>(R.id.list_item_layout).performClick()
        // Clicking the row's layout opens the project, and the wait ends when its id is the
        // current one again.
        idleMain({ activity.project().projectId == id }, 10_000)
        // Bar length, quantize and the two notes on pad index 0 all came back from storage as they
        // were set earlier in the test.
        assertEquals(8, activity.project().patternAttributes["P1"]?.barMeasure)
        assertEquals(2, activity.project().patternAttributes["P1"]?.quantizeStyleView)
        assertEquals(2, activity.project().tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection[0].size)
        // The reopened project finds the kit it was made with.
        assertEquals(kitId, activity.mainViewModel.engineData.value?.loadedDrumKit?.drumKitId)
    }

    @Test
    fun aCopiedPatternIsPastedWithItsAutomation() {
        val (activity, menu) = homeBaseWithNewProject()
        val drums = activity.project().tracks.drumTracks[1]!!
        // A note at time 0 on pad index 2 of P1 and a gain automation point, key "0" with value
        // 0.5, on the first DSP channel are written directly, so the paste can be checked for
        // both.
        drums.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection[2][0L] = NoteDetails(keyDownTimeStamp = 0L, notePositionInSequence = 0)
        drums.dspChannelSetting.values.first().effects.gain.gainAutomation["P1"] =
            EffectAutomation.GainAutomation(mutableMapOf("0" to 0.5f))

        menu.findViewById<View>(R.id.pattern1).tap()
        // Copy opens a dialog; checkbox1 is clicked in it before confirming, and the store's
        // isDrumPatternCopied flag marks the copy as taken.
        menu.findViewById<View>(R.id.copy).performClick()
        idleMain({ ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.checkbox1) != null }, 10_000)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.checkbox1).performClick()
        confirm()
        idleMain({ activity.projectStateDataStore.isDrumPatternCopied }, 10_000)
        // P2 has to be current before pasting, because currentDrumNotes reads the current pattern
        // and the paste is checked there.
        menu.findViewById<View>(R.id.pattern2).tap()
        idleMain({ activity.sharedPrefManager.getCurrentPatternSelected() == "P2" }, 10_000)
        menu.findViewById<View>(R.id.paste).performClick()
        confirm()
        idleMain({ activity.currentDrumNotes().getOrNull(2)?.isNotEmpty() == true }, 10_000)

        // Only time 0 on pad index 2 arrives in P2, and the gain automation is now stored under P2
        // with the same point, read through knob1GainAutomation.
        assertEquals(setOf(0L), activity.currentDrumNotes()[2].keys)
        val gain = activity.project().tracks.drumTracks[1]!!.dspChannelSetting.values.first().effects.gain.gainAutomation
        assertEquals(0.5f, gain["P2"]?.knob1GainAutomation?.get("0"))
    }

    @Test
    fun recordStartsAfterTheCountInAndTheMetronomeToggles() {
        val (activity, _) = homeBaseWithNewProject()
        // The menu is dismissed so that the top bar's buttons are clicked on the activity itself.
        activity.mainMenuDialog.dismiss()
        // Reads the LiveData's current value on each call and fails if none is set.
        val state = { activity.mainViewModel.sharedMainUIViewState.value!! }

        // The metronome is toggled twice from whatever state it starts in, so the test doesn't
        // depend on a stored default and ends where it began.
        val metronomeWasOn = state().isMetronomeOn
        activity.binding.metronomeBtn.performClick()
        idleMain({ state().isMetronomeOn != metronomeWasOn }, 10_000)
        assertEquals(!metronomeWasOn, state().isMetronomeOn)
        activity.binding.metronomeBtn.performClick()
        idleMain({ state().isMetronomeOn == metronomeWasOn }, 10_000)
        assertEquals(metronomeWasOn, state().isMetronomeOn)

        // The count-in text shown at each move of the perform clock.
        val countAtClockMoves = mutableListOf<String>()
        // Stores the count-in text at each change of the perform clock's text, so the first entry
        // shows what the count-in read when the clock first moved.
        activity.binding.performClock.doAfterTextChanged { countAtClockMoves += activity.binding.countInView.text.toString() }
        // Record is armed before play, so play starts the recording path with its count-in.
        activity.binding.recordBtn.performClick()
        activity.binding.playStopBtn.performClick()
        idleMain({ activity.binding.countInView.visibility == View.VISIBLE }, 10_000)
        assertTrue(activity.binding.countInView.text.startsWith("Count in:"))
        assertTrue(state().isRecording)
        idleMain({ countAtClockMoves.isNotEmpty() }, 10_000)
        // When the clock first moves, the count-in text ends with " 1", and recording is still on
        // afterwards.
        assertTrue(countAtClockMoves.first().endsWith(" 1"))
        assertTrue(state().isRecording)
    }
}
