/*
 * Works the Drums tab through a full HomeBase from homeBaseWithProjectAndKit, which has a project
 * and a kit with a sound on each of the ten pads. Input goes in as touches and clicks on pad
 * views, top-bar buttons and the kit browser. Results come back three ways: drum notes through
 * currentDrumNotes, engine calls from the native trace through engineCallsFromNow, and browser
 * rows through rowsByTitle. idleMain runs the looper between steps, and closeHomeBases after each
 * test stops the engine clock and destroys the activity.
 */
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
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.blacksquare.rowsByTitle
import com.garrezo.song.touch
import com.garrezo.drumsoptionmenu.DrumKitOptionsFrag
import android.media.MediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaPlayer
import com.garrezo.networking.ServerConfig
import java.io.File
import start.PhoneMedia

/**
 * The Drums tab from the app's start: a pad hit while recording, undo from the top bar, a take
 * played back on each loop; the kit browser's rows from the stand-in catalogue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class DrumsScreenTest {
    @After
    fun close() = closeHomeBases()


    @Test
    fun padHitWhileRecordingLandsInTheCurrentPatternAndUndoTakesItOut() {
        val activity = homeBaseWithProjectAndKit().get()
        val pad = activity.findViewById<DrumPadButton>(R.id.pad3)
        // Record and then play, so the touch that follows is taken while recording; the 300 ms
        // idle gives the looper time to act on both clicks.
        activity.findViewById<View>(R.id.record_btn).performClick()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        idleMain(ms = 300)

        val now = SystemClock.uptimeMillis()
        val (x, y) = pad.width / 2f to pad.height / 2f
        // The trace is marked just before the touch, so only the engine calls from this hit are
        // read. Down and up go to the pad's centre, 50 ms apart, with the same down time.
        val calls = engineCallsFromNow()
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        // The playback call is checked before any idling, so the pad must sound on the touch
        // itself; on failure the message is the whole trace.
        assertTrue(calls(), calls().contains("Engine.drumPadPlayback(3,"))
        // The note is written later than the sound, so the looper runs until pad index 2 has it,
        // and that note's pad id is 3.
        idleMain({ activity.currentDrumNotes().getOrNull(2)?.isNotEmpty() == true })
        assertEquals(3, activity.currentDrumNotes()[2].values.single().pad.padId)

        // Playback stops first; undo then asks in an alert, and its positive button takes the take
        // out.
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        idleMain(ms = 200)
        activity.findViewById<View>(R.id.undo_btn).performClick()
        idleMain(ms = 200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain({ activity.currentDrumNotes()[2].isEmpty() })

        // No pad keeps any note after the undo.
        assertTrue(activity.currentDrumNotes().all { it.isEmpty() })
    }

    @Test
    fun aTakeOfTwoPadsPlaysBackOnTheNextLoops() {
        val activity = homeBaseWithProjectAndKit().get()
        // Records a take with hits on pads 1 and 3.
        activity.recordDrumHits(R.id.pad1, R.id.pad3)

        val calls = engineCallsFromNow()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        // Each pad of the take sounds once a loop: a second sound of each is the second loop.
        val onEachOfTwoLoops = { c: String -> listOf(1, 3).all { pad -> c.split("Engine.drumPadPlayback($pad,").size > 2 } }
        idleMain({ onEachOfTwoLoops(calls()) }, 40_000)
        activity.findViewById<View>(R.id.play_stop_btn).performClick()

        val played = calls()
        // On failure the message lists only the trace's drumPadPlayback lines.
        assertTrue(played.lines().filter { "drumPadPlayback" in it }.joinToString("\n"), onEachOfTwoLoops(played))
    }

    @Test
    fun kitBrowserFiltersPreviewsAndLoadsAKitAndAPaidKitStaysLockedUntilMembershipDownloadsIt() {
        val activity = homeBaseWithProjectAndKit().get()
        PhoneMedia.install()
        // The wait lasts until the store lists exactly two drum kits, the two whose rows are
        // checked below.
        idleMain({ activity.projectStateDataStore.allDrumKits().size == 2 }, 20_000)
        // Clicks the side-bar button, idles 500 ms and returns the browser fragment found by its
        // tag together with its dialog's root view, where the list and filters are looked up.
        fun open(): Pair<DrumKitOptionsFrag, View> {
            activity.findViewById<View>(R.id.option_menu_side_bar).performClick()
            idleMain(ms = 500)
            val browser = activity.supportFragmentManager.findFragmentByTag(DrumKitOptionsFrag.TAG) as DrumKitOptionsFrag
            return browser to browser.dialog!!.window!!.decorView
        }
        // Closed with back, the browser leaves the screen.
        open().first.requireDialog().cancel()
        idleMain(ms = 200)
        // Cancel acts as back: the fragment must then be gone from the manager.
        assertNull(activity.supportFragmentManager.findFragmentByTag(DrumKitOptionsFrag.TAG))
        var (browser, root) = open()
        var list = root.findViewById<RecyclerView>(R.id.drumKitRecyclerView)
        idleMain({ list.rowsByTitle().size == 2 })
        val paid = list.rowsByTitle().getValue("Golden Era - Hip Hop Kit")
        // The paid kit's row shows its subscribe button and has its main layout disabled, so it
        // can't be loaded without membership.
        assertTrue(paid.findViewById<View>(R.id.subscribeBtn).isShown)
        assertFalse(paid.findViewById<View>(R.id.list_item_layout).isEnabled)

        // The free kit, filtered, previewed and loaded from its row.
        touch(root.findViewById(R.id.trap2))
        // The trap filter leaves only the free trap kit's row.
        idleMain({ list.rowsByTitle().keys == setOf("2 AM - Trap Kit") })
        list.rowsByTitle().getValue("2 AM - Trap Kit").findViewById<View>(R.id.list_item_preview).performClick()
        idleMain(ms = 500)
        // The browser's private mediaPlayer is read by reflection, and its source must be the
        // kit's preview path under the server's base URL.
        val player = DrumKitOptionsFrag::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(browser) as MediaPlayer
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + "assets/previews/kit-2am-trap.wav"), shadowOf(player).dataSource)
        // Started once prepared (the host gives a streamed preview no length, so it ends at once).
        assertTrue(shadowOf(player).state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
        list.rowsByTitle().getValue("2 AM - Trap Kit").findViewById<View>(R.id.list_item_layout).performClick()
        // Clicking the row loads the kit, and the store's loadedDrumKit id shows that it did.
        idleMain({ activity.projectStateDataStore.loadedDrumKit.drumKitId == "kit-2am-trap" })
        assertEquals("kit-2am-trap", activity.projectStateDataStore.loadedDrumKit.drumKitId)

        // With membership (set by the test) the paid kit downloads from the server and loads.
        activity.userManager.setHasMembershipLevelAccess(true)
        // The browser is opened again after membership is set, and browser and root are replaced
        // so that later lookups use the new dialog.
        open().let { browser = it.first; root = it.second }
        list = root.findViewById(R.id.drumKitRecyclerView)
        touch(root.findViewById(R.id.hip_hop2))
        idleMain({ list.rowsByTitle().keys == setOf("Golden Era - Hip Hop Kit") })
        // A function, so every call finds the row again among the list's current children.
        fun row() = list.rowsByTitle()["Golden Era - Hip Hop Kit"]?.findViewById<View>(R.id.list_item_layout)
        list.rowsByTitle().getValue("Golden Era - Hip Hop Kit").findViewById<View>(R.id.download_item).performClick()
        // The download is done once the row's layout is enabled; up to 20 seconds is allowed.
        idleMain({ row()?.isEnabled == true }, 20_000)
        assertTrue(list.rowsByTitle().keys.toString(), row()?.isEnabled == true)
        row()!!.performClick()
        idleMain({ activity.projectStateDataStore.loadedDrumKit.drumKitId == "kit-golden-era" })
        // Every sound of the loaded kit must have a file on disk longer than 44 bytes.
        assertTrue(activity.projectStateDataStore.loadedDrumKit.sounds.all { File(it.absolutePath!!).length() > 44 })
        // The engine plays the downloaded kick from pad 1.
        val calls = engineCallsFromNow()
        touch(activity.findViewById(R.id.pad1))
        // Touching pad 1 must both call drumPadPlayback for pad 1 and name the downloaded kick's
        // file in the trace.
        assertTrue(calls(), calls().contains("Engine.drumPadPlayback(1,") && calls().contains("GoldenEraKick.wav"))
    }
}
