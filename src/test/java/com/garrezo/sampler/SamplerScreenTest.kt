package com.garrezo.sampler

import org.junit.After
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.idleMain
import com.garrezo.blacksquare.launchHomeBase
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.design.FilterButtonGroup
import com.garrezo.song.SongFragment
import com.garrezo.viewmodel.MainViewModel
import project.ProjectEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import sampler.LoopHolder
import sampler.LoopKitDetails
import java.io.File

/**
 * The Sampler and Song tabs of the running app: a downloaded kit chosen in the kit browser goes
 * onto the selected track and a key picked in the key selector is written to that track; the
 * Song tab's MIDI export sends a user without membership to the subscribe screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class SamplerScreenTest {
    @After
    fun close() = closeHomeBases()


    private fun idle(ms: Long = 1000, until: () -> Boolean = { false }) = idleMain(until, ms)

    @Suppress("UNCHECKED_CAST")
    private fun tap(id: Int) {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
                roots.reversed().firstNotNullOf { it.findViewById<View>(id) }.performClick()
        idle(500)
    }

    private fun screen(tab: Int): HomeBase {
        val activity = launchHomeBase().get()
        idle(3000)
        // A new project from the main menu.
        tap(R.id.settings_btn); idle(3000); tap(R.id.trap); tap(R.id.create_project_btn)
        idle(3000)
        activity.findViewById<ViewPager2>(R.id.viewPager).currentItem = tab
        idle(2000)
        return activity
    }

    @Test
    fun downloadedKitLoadsOntoTrackOneAndAKeyIsWrittenToIt() {
        val activity = screen(1)
        val sampler = activity.supportFragmentManager.fragments.filterIsInstance<SamplerFragment>().single()
        val loop = File(activity.filesDir, "loops/keys_loop.wav").apply {
            parentFile!!.mkdirs(); writeBytes(activity.assets.open("freeContent/BigDracoClap.wav").readBytes())
        }
        val kit = LoopKitDetails(
            firebaseId = "test-keys", title = "Test Keys", genre = "Trap", keysPlayedIn = listOf("C Minor"), tempo = 120,
            hasBeenDownloaded = true, isFree = true,
            phraseSamples = listOf(LoopHolder(kitName = "Test Keys", fileName = loop.name, originalBpm = 120.0,
                durationInMilliSec = 500, key = "C Minor", filesDirAbsolutePath = loop.absolutePath))
        )
        // The host's media player reads no files: it is told the loop's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(loop.absolutePath)), ShadowMediaPlayer.MediaInfo(500, 0))
        val store = sampler.projectStateDataStore
        store.addSamplerKits(listOf(kit))

        // What the kit browser's row does for a free kit.
        ViewModelProvider(activity)[MainViewModel::class.java].requestSamplerKitLoad(kit)
        idle(5000) { store.projectState.tracks.samplerTracks[1]?.samplerKit?.title == "Test Keys" }
        assertEquals("Test Keys", store.projectState.tracks.samplerTracks[1]?.samplerKit?.title)

        activity.findViewById<View>(R.id.key_btn).performClick()
        idle(500)
        val group = activity.findViewById<FilterButtonGroup>(R.id.change_key_rate_radio_group)
        fun all(v: View): List<View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val buttons = all(group).filterIsInstance<RadioButton>()
        val d = buttons.firstOrNull { it.text.startsWith("D") && !it.text.contains("#") }
        assertNotNull(buttons.map { it.text }.toString(), d)
        // The group picks on the finger's press.
        val now = android.os.SystemClock.uptimeMillis()
        d!!.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        d.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle(2000) { store.projectState.tracks.samplerTracks[1]?.keyToPlayIn?.startsWith("D") == true }
        assertEquals("D/D", store.projectState.tracks.samplerTracks[1]?.keyToPlayIn)
    }

    @Test
    fun songMidiExportIsRefusedWithoutMembership() {
        val activity = screen(4)
        val events = mutableListOf<Any>()
        ViewModelProvider(activity)[MainViewModel::class.java]._events.observeForever { events.add(it) }
        events.clear() // the value held from the start

        tap(R.id.export_btn); tap(R.id.midi_export_btn)

        assertTrue(events.toString(), events.any { it is ProjectEvents.ShowSubscribeScreen })
        assertNull(activity.supportFragmentManager.fragments.filterIsInstance<SongFragment>().single()
            .childFragmentManager.findFragmentByTag("ExportMidiDialog"))
    }
}
