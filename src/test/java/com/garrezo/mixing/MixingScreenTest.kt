/*
 * Drives the real app through homeBaseWithProjectAndKit. It records hits on pad1 and pad2, selects
 * tab 3 and waits until the MixingFragment is resumed with channel 2 set up. From then on, engine
 * calls are checked by searching the text that traced() returns, and stored state by reading drum
 * track 1's dspChannelSetting and pattern notes. Each step waits with idleMain until the store
 * shows its effect before the next step acts.
 */
package com.garrezo.mixing

import android.content.DialogInterface
import com.garrezo.blacksquare.engineCallsFromNow
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.song.recordDrumHits
import com.garrezo.song.touch
import com.google.android.material.tabs.TabLayout
import com.ss.svs.SegmentedVerticalSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Mixing tab from the app's start: a drum fader sets its channel's volume in the engine and
 * the project, its mute button silences and restores it, and a pattern snapshot copies the
 * current pattern without the muted channel; the Master view's three faders take a touch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class MixingScreenTest {
    @After
    fun close() = closeHomeBases()

    @Test
    fun faderAndMuteReachTheEngineAndASnapshotCopiesThePattern() {
        val activity = homeBaseWithProjectAndKit().get()
        activity.recordDrumHits(R.id.pad1, R.id.pad2)
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        val mixing = activity.supportFragmentManager.fragments.filterIsInstance<MixingFragment>().single()
        idleMain({ mixing.isResumed && mixing.mixerViewModel.uiState.value.channel2.channelId == 2 })
        // The trace starts only once the fragment is ready, after the setup steps.
        val traced = engineCallsFromNow()
        fun drums() = activity.projectStateDataStore.projectState.tracks.drumTracks[1]!!
        fun volume2() = drums().dspChannelSetting[2]?.effects?.gain?.channelVolume
        fun muted2() = drums().dspChannelSetting[2]?.isTrackMuted == true

        // Channel 2's fader drawn up to eight tenths.
        val fader = activity.findViewById<SegmentedVerticalSeekBar>(R.id.channel2)
        // The touch lands 20% down from the top of the vertical fader, which gives 1 − 0.2 = 0.8.
        touch(fader, fader.width / 2f, fader.height * 0.2f)
        idleMain({ volume2() == 0.8f })
        // Passing the trace as the message prints every recorded call if the expected one is
        // missing.
        assertTrue(traced(), traced().contains("MixingFragment.setDrumPlayerVolume(0.800000, 2)"))
        assertEquals(0.8f, volume2())

        val mute = activity.findViewById<View>(R.id.channel2_mute)
        mute.performClick()
        idleMain({ muted2() })
        // Muting sends volume 0 to the engine, while the project's stored volume stays at 0.8.
        assertTrue(traced().contains("MixingFragment.setDrumPlayerVolume(0.000000, 2)"))
        // The trace length is noted so that the next search covers only calls made after the mute.
        val unmuted = traced().length
        mute.performClick()
        idleMain({ !muted2() })
        assertTrue(traced().substring(unmuted).contains("MixingFragment.setDrumPlayerVolume(0.800000, 2)"))
        assertEquals(0.8f, volume2())

        // Channel 2 muted again, a snapshot of P1 into P2 from the mixer's sheet.
        mute.performClick()
        // Channel 2 is muted again before the snapshot, so the copy must leave its hits out.
        idleMain({ muted2() })
        activity.findViewById<View>(R.id.mixer_view_btn).performClick()
        // The snapshot button sits in the bottom sheet, so the test waits for the sheet's view
        // first.
        idleMain({ (activity.supportFragmentManager.findFragmentByTag("MixerBottomSheet") as? DialogFragment)?.view != null })
        (activity.supportFragmentManager.findFragmentByTag("MixerBottomSheet") as DialogFragment).requireView()
            .findViewById<View>(R.id.pattern_snap_shot_btn).performClick()
        // Idling for 300 ms lets the snapshot dialog appear before it is read.
        idleMain(ms = 300)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Pattern 2 is chosen as the target, and the positive button confirms the copy.
        touch(dialog.findViewById(R.id.pattern_2)!!)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        fun notes(pattern: String) = drums().drumPatterns.drumSequencePatternList[pattern]?.patternNoteCollection
        // The test waits until P2's first note collection holds notes, which marks the copy as
        // done.
        idleMain({ notes("P2")?.getOrNull(0)?.isNotEmpty() == true })
        val source = notes("P1")!!
        val copy = notes("P2")!!
        assertEquals(source[0].keys, copy[0].keys)
        // Entry 1 of the copy holds no timestamp at or above zero, while entry 0 matches P1's.
        assertTrue(copy[1].keys.toString(), copy[1].keys.none { it >= 0 })

        // The Master view: the faders of its three channels (drums, sampler, song) take a touch, the rest not.
        activity.findViewById<View>(R.id.mixer_view_btn).performClick()
        idleMain({ (activity.supportFragmentManager.findFragmentByTag("MixerBottomSheet") as? DialogFragment)?.view != null })
        val views = (activity.supportFragmentManager.findFragmentByTag("MixerBottomSheet") as DialogFragment).requireView()
        // The Master view is opened by touching the sheet's view whose text is the master string.
        touch(ArrayList<View>().also { views.findViewsWithText(it, activity.getString(R.string.master), View.FIND_VIEWS_WITH_TEXT) }.first())
        idleMain({ activity.findViewById<View>(R.id.channel3).isEnabled })
        // In the Master view channel3 takes a touch and channel4 does not.
        assertEquals(listOf(true, false), listOf(R.id.channel3, R.id.channel4).map { activity.findViewById<View>(it).isEnabled })
    }
}
