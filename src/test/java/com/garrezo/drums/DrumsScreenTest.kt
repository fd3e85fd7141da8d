package com.garrezo.drums

import org.junit.After
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.engineCallsFromNow
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.currentDrumNotes
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.song.recordDrumHits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The Drums tab from the app's start: a pad hit while recording, undo from the top bar, a take played back on each loop. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class DrumsScreenTest {
    @After
    fun close() = closeHomeBases()


    @Test
    fun padHitWhileRecordingLandsInTheCurrentPatternAndUndoTakesItOut() {
        val activity = homeBaseWithProjectAndKit().get()
        val pad = activity.findViewById<DrumPadButton>(R.id.pad3)
        activity.findViewById<View>(R.id.record_btn).performClick()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        idleMain(ms = 300)

        val now = SystemClock.uptimeMillis()
        val (x, y) = pad.width / 2f to pad.height / 2f
        val calls = engineCallsFromNow()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(calls(), calls().contains("Engine.drumPadPlayback(3,"))
        idleMain({ activity.currentDrumNotes().getOrNull(2)?.isNotEmpty() == true })
        assertEquals(3, activity.currentDrumNotes()[2].values.single().pad.padId)

        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        idleMain(ms = 200)
        activity.findViewById<View>(R.id.undo_btn).performClick()
        idleMain(ms = 200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain({ activity.currentDrumNotes()[2].isEmpty() })

        assertTrue(activity.currentDrumNotes().all { it.isEmpty() })
    }

    @Test
    fun aTakeOfTwoPadsPlaysBackOnTheNextLoops() {
        val activity = homeBaseWithProjectAndKit().get()
        activity.recordDrumHits(R.id.pad1, R.id.pad3)

        val calls = engineCallsFromNow()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        // Each pad of the take sounds once a loop: a second sound of each is the second loop.
        val onEachOfTwoLoops = { c: String -> listOf(1, 3).all { pad -> c.split("Engine.drumPadPlayback($pad,").size > 2 } }
        idleMain({ onEachOfTwoLoops(calls()) }, 40_000)
        activity.findViewById<View>(R.id.play_stop_btn).performClick()

        val played = calls()
        assertTrue(played.lines().filter { "drumPadPlayback" in it }.joinToString("\n"), onEachOfTwoLoops(played))
    }
}
