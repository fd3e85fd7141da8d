package com.garrezo.blacksquare

import android.os.Environment
import android.os.Looper
import com.garrezo.engine.EngineClock
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.viewmodel.MainViewModel
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

/** Runs the main looper until the condition holds or the time is up (ten seconds, for a slow, loaded machine). */
fun idleMain(until: () -> Boolean = { false }, ms: Long = 10_000) {
    val end = System.currentTimeMillis() + ms
    while (!until() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10)
    }
}

/**
 * HomeBase started as the launcher starts it, on the start's host: the stand-in server, frames on
 * the test's clock (a running animation can't hold setup()), external storage mounted.
 */
fun launchHomeBase(): ActivityController<HomeBase> {
    StandInServer.shared()
    ShadowChoreographer.setPaused(true)
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
    return Robolectric.buildActivity(HomeBase::class.java).setup().also { launchedHomeBases += it }
}

/**
 * HomeBase started as the launcher starts it (HomeBaseStartTest) after its first run, with a new
 * project (as the main menu's create button makes it) and a free trap kit with a sound on each of
 * the ten pads, loaded as the kit list loads it.
 */
fun homeBaseWithProjectAndKit(): ActivityController<HomeBase> {
    val controller = launchHomeBase()
    val activity = controller.get()
    idleMain({ File(activity.filesDir, "sounds/kicks/BigDracoKick.wav").length() > 0 }, 20_000)
    activity.projectStateDataStore.onUpdateRefresh(ProjectFactory(activity).createNewProject("Beat", "120", "Trap", "id1"))
    BpmUtils.setProjectTempo(120)
    val types = listOf("Kicks", "Snares", "Hats", "Percs")
    activity.mainViewModel.loadDrumKit(DrumKit(genre = "Trap", isFree = true, sounds = MutableList(10) {
        SoundDetails(soundType = types[it % 4], pad = it + 1, absolutePath = File(activity.filesDir, "sounds/kicks/BigDracoKick.wav").path)
    }))
    idleMain(ms = 200)
    return controller
}

/** The notes of the current pattern's drum track, pad by pad (empty when the pattern has none). */
fun HomeBase.currentDrumNotes() = projectStateDataStore.projectState.tracks.drumTracks[1]?.drumPatterns
    ?.drumSequencePatternList?.get(sharedPrefManager.getCurrentPatternSelected())?.patternNoteCollection.orEmpty()

/** The HomeBases the tests launched: closeHomeBases (each class's @After) destroys them, so their
 *  observers hear nothing of the next test's looper. */
val launchedHomeBases = mutableListOf<ActivityController<*>>()

fun closeHomeBases() {
    launchedHomeBases.forEach {
        // The engine's clock outlives the activity (the process stays): a take left playing would tick on into later tests.
        runCatching { (MainViewModel::class.java.getDeclaredField("engineClock").apply { isAccessible = true }.get((it.get() as HomeBase).mainViewModel) as EngineClock).stopPlayEngine() }
        runCatching { it.pause().stop().destroy() }
    }
    launchedHomeBases.clear()
}

/** The engine calls (the native stand-in's trace, NATIVE_LIB_TRACE) made from now on, one a line, read each time the answer is called. */
fun engineCallsFromNow(): () -> String {
    val trace = File(System.getenv("NATIVE_LIB_TRACE"))
    val from = trace.length()
    return { RandomAccessFile(trace, "r").use { String(ByteArray((it.length() - from).toInt()).also { bytes -> it.seek(from); it.readFully(bytes) }) } }
}

/** The kit rows a kit browser's list shows, by title. */
fun androidx.recyclerview.widget.RecyclerView.rowsByTitle() = (0 until childCount).map { getChildAt(it) }
    .associateBy { it.findViewById<android.widget.TextView>(R.id.list_item_title).text.toString() }
