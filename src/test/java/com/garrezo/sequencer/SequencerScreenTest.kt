package com.garrezo.sequencer

import org.junit.After
import com.garrezo.blacksquare.closeHomeBases
import android.view.View
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.currentDrumNotes
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.song.touch
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import views.PianoRollView
import java.io.File

/** The Sequencer tab from the app's start: generate a pattern, clear a row picked by its label; leaving it keeps the kit sounds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class SequencerScreenTest {
    @After
    fun close() = closeHomeBases()


    private val controller = homeBaseWithProjectAndKit()
    private val activity = controller.get()

    init {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        idleMain({ activity.findViewById<View>(R.id.generate_pattern_btn) != null })
    }

    @Test
    fun generatedPatternFillsThePadsOfTheCurrentPattern() {
        activity.findViewById<View>(R.id.generate_pattern_btn).performClick()
        idleMain({ activity.currentDrumNotes().count { it.isNotEmpty() } > 1 })

        val notes = activity.currentDrumNotes()
        assertTrue(notes.map { it.size }.toString(), notes.count { it.isNotEmpty() } > 1)
    }

    @Test
    fun clearAfterATapOnARowsLabelClearsThatRowsPad() {
        activity.findViewById<View>(R.id.generate_pattern_btn).performClick()
        idleMain({ activity.currentDrumNotes().count { it.isNotEmpty() } > 1 })
        val row = activity.currentDrumNotes().indexOfLast { it.isNotEmpty() }
        // A tap on the row's label (the upper half of its height) selects its pad, not the one above, and adds no note.
        val roll = activity.findViewById<PianoRollView>(R.id.piano_roll_view)
        touch(roll, roll.leftColumnWidth / 2, roll.headerHeightBottom + roll.rowHeight * (row + 0.2f))

        activity.findViewById<View>(R.id.clr_btn).performClick()
        idleMain({ activity.currentDrumNotes()[row].isEmpty() })
        assertTrue(activity.currentDrumNotes()[row].isEmpty())
    }

    @Test
    fun leavingTheSequencerKeepsDownloadedKitSounds() {
        // A downloaded kit's sound lies at the top of the files folder (DownloadDrumKitsUseCase).
        val kitSound = File(activity.filesDir, "kit-2am-trap_kick.wav").apply { writeBytes(ByteArray(44)) }

        controller.pause().stop().destroy()

        assertTrue(kitSound.exists())
    }
}
