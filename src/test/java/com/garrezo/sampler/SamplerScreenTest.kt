package com.garrezo.sampler

import org.junit.After
import com.garrezo.blacksquare.engineCallsFromNow
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.idleMain
import com.garrezo.blacksquare.launchHomeBase
import android.view.View
import android.content.DialogInterface
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.design.FilterButtonGroup
import com.garrezo.song.SongFragment
import com.garrezo.viewmodel.MainViewModel
import com.garrezo.utility.BpmUtils
import project.ProjectEvents
import androidx.recyclerview.widget.RecyclerView
import android.media.MediaPlayer
import com.garrezo.blacksquare.rowsByTitle
import com.garrezo.song.touch
import com.garrezo.networking.ServerConfig
import com.garrezo.sampleroptionmenu.SamplerOptionsFrag
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowMediaPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.garrezo.utility.EffectsConvertValueUtil
import org.robolectric.annotation.Config
import start.PhoneMedia
import sampler.LoopHolder
import sampler.LoopKitDetails
import java.io.File
import kotlin.concurrent.thread

/**
 * The Sampler and Song tabs of the running app: a downloaded kit chosen in the kit browser goes
 * onto the selected track, a key picked in the key selector is written to that track, a touch-piano
 * key plays its chop and, while recording, lands in the pattern until undone; each track shows its
 * own settings, volume and solo reach the engine, the track arrows step kits and a paid kit stays
 * locked; a kit in A locked to C is shifted down to C; the kit browser filters the stand-in
 * catalogue, previews, downloads and loads a free kit from its row while a paid one stays locked;
 * sampling from another app starts its trial, readies the track and starts the capture service; a
 * tempo tapped on a capture, loaded as a user sample, is set for the project; the Song tab's MIDI export sends a user without membership to the
 * subscribe screen.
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
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        idle(2000)
        return activity
    }

    /** The Sampler tab with a downloaded free kit loaded onto track 1, as the kit browser's row loads it. */
    private fun samplerWithKit(): Pair<HomeBase, SamplerFragment> {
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
        // The host's media player reads the WAV header for the length, as at the start.
        PhoneMedia.install()
        val store = sampler.projectStateDataStore
        store.addSamplerKits(listOf(kit))

        // What the kit browser's row does for a free kit.
        ViewModelProvider(activity)[MainViewModel::class.java].requestSamplerKitLoad(kit)
        idle(10_000) { store.projectState.tracks.samplerTracks[1]?.samplerKit?.title == "Test Keys" }
        assertEquals("Test Keys", store.projectState.tracks.samplerTracks[1]?.samplerKit?.title)
        return activity to sampler
    }

    @Test
    fun downloadedKitLoadsOntoTrackOneAKeyIsWrittenToItAndItsChopPlaysRecordsAndUndoes() {
        val (activity, sampler) = samplerWithKit()
        val store = sampler.projectStateDataStore

        activity.findViewById<View>(R.id.key_btn).performClick()
        idle(500)
        val group = activity.findViewById<FilterButtonGroup>(R.id.change_key_rate_radio_group)
        fun all(v: View): List<View> =
            listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val buttons = all(group).filterIsInstance<RadioButton>()
        val d = buttons.firstOrNull { it.text.startsWith("D") && !it.text.contains("#") }
        assertNotNull(buttons.map { it.text }.toString(), d)
        // The group picks on the finger's press.
        touch(d!!)
        idle(10_000) { store.projectState.tracks.samplerTracks[1]?.keyToPlayIn?.startsWith("D") == true }
        assertEquals("D/D", store.projectState.tracks.samplerTracks[1]?.keyToPlayIn)

        // A finger where browse_back shows on the screen closes the selector and brings back the key, load and lock buttons.
        val back = activity.findViewById<View>(R.id.browse_back)
        val at = IntArray(2).also { back.getLocationInWindow(it) }
        touch(back.rootView, at[0] + back.width / 2f, at[1] + back.height / 2f)
        assertEquals(listOf(false, true, true, true), listOf(R.id.key_selector_include, R.id.key_btn, R.id.load_btn, R.id.lock_btn).map { activity.findViewById<View>(it).isShown })

        // The first white key of the touch piano, while recording and playing.
        activity.findViewById<View>(R.id.record_btn).performClick()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        idle(10_000) { ViewModelProvider(activity)[MainViewModel::class.java].sharedMainUIViewState.value?.isRecording == true }
        val piano = activity.findViewById<View>(R.id.piano_keys_view)
        val traced = engineCallsFromNow()
        touch(piano, piano.width / 28f)
        fun notes() = store.projectState.tracks.samplerTracks[1]?.samplerPatterns?.samplerSequencePatternList
            ?.get(sampler.sharedPrefManager.getCurrentPatternSelected())?.patternNoteCollection.orEmpty()
        idle(10_000) { notes().any { it.isNotEmpty() } }
        assertTrue(traced(), traced().contains("SamplerFragment.toggleSamplerPlayback(1, "))
        assertEquals(1, notes().sumOf { it.size })

        // Undo from the top bar, confirmed, takes the take out.
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        tap(R.id.undo_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10_000) { notes().all { it.isEmpty() } }
        assertEquals(0, notes().sumOf { it.size })
    }

    @Test
    fun aKitInALockedToCIsShiftedDownToCNotCSharp() {
        // The shift a kit in A takes while the key is locked to a kit's key "C".
        val keys = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.keys_shift_options).toList()
        assertEquals(-900, EffectsConvertValueUtil.pitchShiftValueFromKeyString("A", "C", keys).shiftAmount)
    }

    @Test
    fun eachTrackShowsItsSettingsVolumeAndSoloReachTheEngineAndKitsStepButAPaidOneStaysLocked() {
        val (activity, sampler) = samplerWithKit()
        val store = sampler.projectStateDataStore
        val volume = activity.findViewById<SeekBar>(R.id.volume)
        val keyBtn = activity.findViewById<TextView>(R.id.key_btn)
        val oneShot = activity.findViewById<CheckBox>(R.id.one_shot)
        fun gain(track: Int) = store.projectState.tracks.samplerTracks[track]?.dspChannelSetting?.effects?.gain?.channelVolume

        // Track 1: its volume (the seek bar's end is full gain), one-shot and solo set by the user.
        var traced = engineCallsFromNow()
        volume.progress = volume.max
        idle(10_000) { traced().contains("setSamplerPlayerVolume") }
        assertTrue(traced(), traced().contains("GainEffectManager.setSamplerPlayerVolume(1.000000, 1)"))
        traced = engineCallsFromNow()
        volume.progress = 8
        idle(10_000) { traced().contains("setSamplerPlayerVolume") }
        assertTrue(traced(), traced().contains("GainEffectManager.setSamplerPlayerVolume(0.800000, 1)"))
        val trackOneGain = gain(1)
        assertNotNull(trackOneGain)
        oneShot.performClick()
        idle(10_000) { store.projectState.tracks.samplerTracks[1]?.oneshot == false }
        assertEquals(false, store.projectState.tracks.samplerTracks[1]?.oneshot)
        traced = engineCallsFromNow()
        tap(R.id.solo_btn)
        assertTrue(traced(), traced().contains("SamplerFragment.soloSoundFromSampler(1, 200)"))
        assertTrue(store.getSamplerSoloState(1))

        // Track 2 shows its own settings, and track 1's come back with it.
        fun shown() = listOf(activity.findViewById<TextView>(R.id.track_label).text.toString(), volume.progress, keyBtn.text.toString())
        tap(R.id.next_browse); idle(10_000) { shown() == listOf("Track 2", 5, "Normal") }
        assertEquals(listOf("Track 2", 5, "Normal"), shown())
        tap(R.id.prev_browse); idle(10_000) { shown().take(2) == listOf("Track 1", 8) && !oneShot.isChecked }
        assertEquals(listOf("Track 1", 8, false), shown().take(2) + oneShot.isChecked)
        assertEquals(trackOneGain, gain(1))

        // The next and previous downloaded kits (a long press on the track arrows); a paid kit,
        // stepped to or chosen from the kit browser's row, stays locked for a user who has not paid.
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        val first = store.projectState.tracks.samplerTracks[1]!!.samplerKit!!
        val second = first.copy(firebaseId = "test-keys-2", title = "Test Keys 2")
        val paid = first.copy(firebaseId = "test-paid", title = "Paid Keys", isFree = false)
        store.addSamplerKits(listOf(first, second, paid))
        fun kitOnTrackOne() = store.projectState.tracks.samplerTracks[1]?.samplerKit?.title
        activity.findViewById<View>(R.id.next_browse).performLongClick()
        idle(10_000) { kitOnTrackOne() == "Test Keys 2" }
        assertEquals("Test Keys 2", kitOnTrackOne())
        activity.findViewById<View>(R.id.next_browse).performLongClick()
        idle(1000)
        activity.findViewById<View>(R.id.prev_browse).performLongClick()
        idle(10_000) { kitOnTrackOne() == "Test Keys" }
        assertEquals("Test Keys", kitOnTrackOne())
        tap(R.id.option_menu_side_bar)
        activity.supportFragmentManager.findFragmentByTag("LoadInstrumentDialog")
            .let { it as com.garrezo.sampleroptionmenu.SamplerOptionsFrag }.onLoadLoopKitItemClicked(paid, 0)
        idle(1000)
        assertEquals(listOf("Test Keys", "Test Keys"), listOf(main.selectedKit.value?.title, kitOnTrackOne()))
    }

    @Test
    fun kitBrowserFiltersPreviewsAndLoadsAKitAndAPaidKitStaysLockedUntilMembershipDownloadsIt() {
        val activity = screen(1)
        PhoneMedia.install()
        idle(20_000) { activity.projectStateDataStore.allSamplerKits().size == 2 }
        fun open(): Pair<SamplerOptionsFrag, View> {
            tap(R.id.option_menu_side_bar)
            val browser = activity.supportFragmentManager.findFragmentByTag(SamplerOptionsFrag.TAG) as SamplerOptionsFrag
            return browser to browser.dialog!!.window!!.decorView
        }
        // Closed with back, the browser leaves the screen.
        open().first.requireDialog().cancel()
        idle(200)
        assertNull(activity.supportFragmentManager.findFragmentByTag(SamplerOptionsFrag.TAG))
        var (browser, root) = open()
        var list = root.findViewById<RecyclerView>(R.id.recycler_view)
        idle(10_000) { list.rowsByTitle().size == 2 }
        val paid = list.rowsByTitle().getValue("Dusty Soul - Hip Hop Keys Pack")
        assertTrue(paid.findViewById<View>(R.id.subscribeBtn).isShown)
        assertFalse(paid.findViewById<View>(R.id.list_item_layout).isEnabled)

        // The free kit, filtered by genre, previewed and loaded from its row.
        root.findViewById<View>(R.id.expand_include).performClick()
        touch(root.findViewById<View>(R.id.genre_filter).findViewById(R.id.trap))
        idle(10_000) { list.rowsByTitle().keys == setOf("Drip Drip - Trap Keys Pack") }
        list.rowsByTitle().getValue("Drip Drip - Trap Keys Pack").findViewById<View>(R.id.list_item_preview).performClick()
        idle(500)
        val player = SamplerOptionsFrag::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(browser) as MediaPlayer
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + "assets/previews/kit-drip-keys.wav"), org.robolectric.Shadows.shadowOf(player).dataSource)
        // Started once prepared (the host gives a streamed preview no length, so it ends at once).
        assertTrue(org.robolectric.Shadows.shadowOf(player).state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
        val store = browser.projectStateDataStore
        fun kitOnTrackOne() = store.projectState.tracks.samplerTracks[1]?.samplerKit?.title
        list.rowsByTitle().getValue("Drip Drip - Trap Keys Pack").findViewById<View>(R.id.list_item_layout).performClick()
        idle(10_000) { kitOnTrackOne() == "Drip Drip - Trap Keys Pack" }
        assertEquals("Drip Drip - Trap Keys Pack", kitOnTrackOne())

        // With membership (set by the test) the paid kit downloads from the server, loads and plays.
        activity.userManager.setHasMembershipLevelAccess(true)
        open().let { browser = it.first; root = it.second }
        list = root.findViewById(R.id.recycler_view)
        root.findViewById<View>(R.id.expand_include).performClick()
        touch(root.findViewById<View>(R.id.genre_filter).findViewById(R.id.hip_hop))
        idle(10_000) { list.rowsByTitle().keys == setOf("Dusty Soul - Hip Hop Keys Pack") }
        fun row() = list.rowsByTitle()["Dusty Soul - Hip Hop Keys Pack"]?.findViewById<View>(R.id.list_item_layout)
        list.rowsByTitle().getValue("Dusty Soul - Hip Hop Keys Pack").findViewById<View>(R.id.download_item).performClick()
        idle(20_000) { row()?.isEnabled == true }
        assertTrue(list.rowsByTitle().keys.toString(), row()?.isEnabled == true)
        row()!!.performClick()
        idle(10_000) { kitOnTrackOne() == "Dusty Soul - Hip Hop Keys Pack" }
        assertEquals("Dusty Soul - Hip Hop Keys Pack", kitOnTrackOne())
        val piano = activity.findViewById<View>(R.id.piano_keys_view)
        val calls = engineCallsFromNow()
        touch(piano, piano.width / 28f)
        idle(10_000) { calls().contains("Dusty Soul-Cm-100") }
        assertTrue(calls(), calls().contains("SamplerFragment.toggleSamplerPlayback(1, ") && calls().contains("Dusty Soul-Cm-100"))
    }

    /**
     * Track 1 ready to sample from another app, as a user gets there: without the split-screen
     * membership the first tap starts the trial, and closing its message readies the track.
     */
    private fun readyToSample(): Pair<HomeBase, SamplerFragment> {
        val activity = screen(1)
        val sampler = activity.supportFragmentManager.fragments.filterIsInstance<SamplerFragment>().single()
        org.robolectric.Shadows.shadowOf(activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        tap(R.id.sample_youtube)
        idle(10_000) { sampler.samplerViewModel.composeViewStateFlow.value.trialDialog.trialMessage != null }
        sampler.startYouTubeSampling()
        idle(10_000) { sampler.projectStateDataStore.projectState.tracks.samplerTracks[1]?.samplerMode == activity.getString(R.string.sampling) }
        return activity to sampler
    }

    @Test
    fun samplingFromAnotherAppStartsItsTrialThenReadiesTheTrackAndCaptures() {
        val (activity, sampler) = readyToSample()
        assertTrue(sampler.samplerViewModel.isTrialStarted("KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE"))
        assertTrue(sampler.startingYouTubeSamplingTrial)
        assertEquals(activity.getString(R.string.sampling), sampler.projectStateDataStore.projectState.tracks.samplerTracks[1]?.samplerMode)
        assertTrue(activity.findViewById<View>(R.id.webview).isShown)
        // The sampling mode's groups show its controls and hide the sampler's.
        idle(10_000) { !activity.findViewById<View>(R.id.sample_youtube).isShown }
        assertEquals(listOf(true, true, false, false), listOf(R.id.start_sampling_btn, R.id.timerTextView, R.id.sample_youtube, R.id.volume).map { activity.findViewById<View>(it).isShown })
        tap(R.id.start_sampling_btn)
        val service = org.robolectric.Shadows.shadowOf(activity.application).nextStartedService
        assertEquals(MediaCaptureService::class.java.name, service?.component?.className)
    }

    @Test
    fun aTempoTappedOnACaptureIsSetForTheProject() {
        val (activity, sampler) = readyToSample()
        val events = mutableListOf<String>()
        sampler.samplerViewModel.event.observeForever { events += it.javaClass.simpleName }
        tap(R.id.start_sampling_btn); tap(R.id.stop_sampling_btn)
        // The capture loads as a user sample, whose controls hold tap tempo.
        val tapTempo = activity.findViewById<View>(R.id.tap_tempo_btn)
        idle(10_000) { tapTempo.isShown && "FollowTempoOfYouTubeSampleAlert" in events }
        assertTrue(tapTempo.isShown)
        assertTrue(events.toString(), "FollowTempoOfYouTubeSampleAlert" in events)
        // Events posted before the screen's next turn each reach it: a decoding's end, from its thread, then a key.
        events.clear()
        thread { sampler.samplerViewModel.onFinishedDecodingSample() }.join()
        sampler.samplerViewModel.updateOnKeyDown("C")
        idle(500)
        assertEquals(listOf("FinishedDecodingSample", "UpdateOnKeyDown"), events)
        // Each second tap measures the beat from the tap before it: the fifth to the sixth.
        val times = (1..6).map { Thread.sleep(400); System.currentTimeMillis().also { touch(tapTempo) } }
        tap(R.id.set_tempo_btn)
        val tapped = 60000 / (times[5] - times[4])
        idle(10_000) { Math.abs(BpmUtils.projectTempo - tapped) <= 2 }
        assertEquals(tapped.toDouble(), BpmUtils.projectTempo.toDouble(), 2.0)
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
