package com.garrezo.sequencer

import android.os.Environment
import android.os.Looper
import android.view.View
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import standin.StandInServer
import java.io.File
import java.time.Duration

/** The Sequencer tab from the app's start: generate a pattern; leaving it keeps the kit sounds. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class SequencerScreenTest {

    private fun idle(until: () -> Boolean = { false }, ms: Long = 3000) {
        val end = System.currentTimeMillis() + ms
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10)
        }
    }

    /** HomeBase started as the launcher starts it, on the Sequencer tab. */
    private fun sequencerTab(): ActivityController<HomeBase> {
        StandInServer.shared()
        ShadowChoreographer.setPaused(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val controller = Robolectric.buildActivity(HomeBase::class.java).setup()
        val activity = controller.get()
        idle({ File(activity.filesDir, "sounds/kicks/BigDracoKick.wav").length() > 0 }, 20_000)
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        idle({ activity.findViewById<View>(R.id.generate_pattern_btn) != null })
        return controller
    }

    @Test
    fun generatedPatternFillsThePadsOfTheCurrentPattern() {
        val activity = sequencerTab().get()
        // A new project, as the main menu's create button makes it.
        activity.projectStateDataStore.onUpdateRefresh(ProjectFactory(activity).createNewProject("Beat", "120", "Trap", "id1"))
        // A free trap kit with a sound on each of the ten pads, loaded as the kit list loads it.
        val types = listOf("Kicks", "Snares", "Hats", "Percs")
        activity.mainViewModel.loadDrumKit(DrumKit(genre = "Trap", isFree = true, sounds = MutableList(10) {
            SoundDetails(soundType = types[it % 4], pad = it + 1)
        }))
        val pattern = activity.sharedPrefManager.getCurrentPatternSelected()!!
        val notes = {
            activity.projectStateDataStore.projectState.tracks.drumTracks[1]?.drumPatterns
                ?.drumSequencePatternList?.get(pattern)?.patternNoteCollection.orEmpty()
        }

        activity.findViewById<View>(R.id.generate_pattern_btn).performClick()
        idle({ notes().count { it.isNotEmpty() } > 1 })

        assertTrue(notes().map { it.size }.toString(), notes().count { it.isNotEmpty() } > 1)
    }

    @Test
    fun leavingTheSequencerKeepsDownloadedKitSounds() {
        val controller = sequencerTab()
        // A downloaded kit's sound lies at the top of the files folder (DownloadDrumKitsUseCase).
        val kitSound = File(controller.get().filesDir, "kit-2am-trap_kick.wav").apply { writeBytes(ByteArray(44)) }

        controller.pause().stop().destroy()

        assertTrue(kitSound.exists())
    }
}
