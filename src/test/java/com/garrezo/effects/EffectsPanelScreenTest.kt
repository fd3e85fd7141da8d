package com.garrezo.effects

import org.junit.After
import android.os.Bundle
import com.garrezo.blacksquare.launchedHomeBases
import org.robolectric.Robolectric
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.engineCallsFromNow
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.os.SystemClock
import android.view.MotionEvent
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.song.touch
import project.ProjectEvents
import com.google.android.material.tabs.TabLayout
import it.beppi.knoblibrary.Knob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PhoneMedia

/** The effects panel from the top bar's effect menu button, on the Drums tab (pad 1 selected at start), and its automation graph. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class EffectsPanelScreenTest {
    @After
    fun close() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
        closeHomeBases()
    }

    private lateinit var activity: HomeBase
    private fun panel() = activity.effectsBottomSheet.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<EffectsFragment>()?.singleOrNull()?.view

    /** Opens the panel and picks the effect at [position] of its menu (Drums: Gain, HPF, LPF, Pitch, Echo, Reverb, Sounds). */
    private fun openEffect(position: Int): View {
        activity.findViewById<View>(R.id.effect_menu_button).performClick()
        idleMain({ panel() != null })
        panel()!!.findViewById<Spinner>(R.id.edit_param_menu).setSelection(position)
        idleMain(ms = 300)
        return panel()!!
    }

    @Test
    fun volumeKnobOfTheGainEffectIsStoredForThePad() {
        activity = homeBaseWithProjectAndKit().get()
        activity.findViewById<View>(R.id.effect_menu_button).performClick()
        idleMain({ panel() != null })
        val gain = {
            activity.projectStateDataStore.projectState.tracks.drumTracks[1]!!.dspChannelSetting[1]?.effects?.gain?.channelVolume
        }

        panel()!!.findViewById<Knob>(R.id.knob_1).setState(7, false)
        idleMain({ gain() == 0.7f })

        assertEquals(0.7f, gain())

        // The automation graph's clear, with nothing drawn, leaves the pad's volume where the knob set it.
        val traced = engineCallsFromNow()
        panel()!!.findViewById<View>(R.id.automation_edit).performClick()
        val graph = { activity.supportFragmentManager.findFragmentByTag("AutomationEditDialog") as? DialogFragment }
        idleMain({ graph()?.dialog?.isShowing == true })
        graph()!!.dialog!!.findViewById<View>(R.id.clear_automation_btn).performClick()
        idleMain({ "setDrumPlayerVolume" in traced() })
        idleMain(ms = 1000)
        assertTrue(traced(), traced().contains("setDrumPlayerVolume(0.700000, 1)"))
        assertEquals(0.7f, gain())
    }

    @Test
    fun aSoundPickedByCategoryGoesOnTheSelectedPad() {
        // The effect is picked once, when the menu lays out, as on a phone (Robolectric's own
        // second pick reloaded the pad's sounds over the category picked below).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        activity = homeBaseWithProjectAndKit().get()
        val panel = openEffect(6)
        val list = panel.findViewById<RecyclerView>(R.id.sound_list)
        val title = { list.getChildAt(0)?.findViewById<TextView>(R.id.effects_title) }
        // The pad's own sounds (kicks) are listed first.
        idleMain({ title()?.text?.contains("Kick") == true })
        touch(panel.findViewById(R.id.snares))
        idleMain({ title()?.text?.contains("Snare") == true })
        assertEquals("BigDracoRimSnare.wav", title()!!.text.toString())

        // The row takes the tap on its title; the kit with the snare on pad 1 is loaded.
        touch(list.getChildAt(0), title()!!.left + 1f, title()!!.top + 1f)
        idleMain({ activity.mainViewModel.engineData.value?.loadedDrumKit?.sounds?.single { it.pad == 1 }?.fileName == "BigDracoRimSnare.wav" })
        val calls = engineCallsFromNow()
        activity.findViewById<View>(R.id.pad1).let { touch(it, it.width / 2f, it.height / 2f) }
        idleMain({ "drumPadPlayback(1," in calls() })

        assertTrue(calls(), calls().lines().any { it.contains("Engine.drumPadPlayback(1,") && it.contains("/BigDracoRimSnare.wav\"") })
    }

    @Test
    fun markersSetOnTheSoundEditorsWaveformTrimThePad() {
        PhoneMedia.install()
        val controller = homeBaseWithProjectAndKit()
        activity = controller.get()
        openEffect(6).findViewById<View>(R.id.edit_sound_btn).performClick()
        val editor = { activity.effectsBottomSheet.childFragmentManager.fragments.filterIsInstance<EffectsFragment>().single()
            .childFragmentManager.findFragmentByTag("EditSoundDialogFrag") as? DialogFragment }
        idleMain({ (editor()?.dialog?.findViewById<View>(R.id.sampleEdit)?.width ?: 0) > 0 })
        val dialog = editor()!!.dialog!!
        val wave = dialog.findViewById<View>(R.id.sampleEdit)
        val at = IntArray(2).also { wave.getLocationInWindow(it) }

        // The kit's 50 ms kick gives 40 ms to the waveform; a finger at 0.3 of it sets the end, at 0.1 the start.
        dialog.findViewById<View>(R.id.end_mode_radio_btn).performClick()
        touch(dialog.window!!.decorView, at[0] + wave.width * 0.3f, at[1] + wave.height / 2f)
        dialog.findViewById<View>(R.id.start_mode_radio_btn).performClick()
        touch(dialog.window!!.decorView, at[0] + wave.width * 0.1f, at[1] + wave.height / 2f)
        dialog.dismiss()
        idleMain(ms = 300)
        val calls = engineCallsFromNow()
        activity.findViewById<View>(R.id.pad1).let { touch(it, it.width / 2f, it.height / 2f) }
        idleMain({ "drumPadPlayback(1," in calls() })

        assertTrue(calls(), calls().lines().any { it.contains("Engine.drumPadPlayback(1,") && it.endsWith(", 4.000000, 12.000000, 1.000000)") })

        // Restored from the state the system keeps with the editor open (the panel puts a new
        // effects page in place of the restored one and its editor), the app comes back with the panel.
        panel()!!.findViewById<View>(R.id.edit_sound_btn).performClick()
        idleMain({ editor()?.dialog?.isShowing == true })
        val saved = Bundle().also { controller.saveInstanceState(it) }
        val restored = Robolectric.buildActivity(HomeBase::class.java).setup(saved).also { launchedHomeBases += it }.get()
        val sheet = restored.supportFragmentManager.findFragmentByTag("EffectsBottomSheet") as DialogFragment
        idleMain({ sheet.dialog?.isShowing == true })
        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun automationGraphEditsTheKnobPickedAndTheEnginePlaysItOnThatPadOnly() {
        activity = homeBaseWithProjectAndKit().get()
        val volume = { activity.projectStateDataStore.projectState.tracks.drumTracks[1]!!.dspChannelSetting[1]?.effects?.gain?.channelVolume }
        val panel = openEffect(0)
        panel.findViewById<Knob>(R.id.knob_1).setState(7, false)
        idleMain({ volume() == 0.7f })
        panel.findViewById<View>(R.id.automation_edit).performClick()
        val graph = { activity.supportFragmentManager.findFragmentByTag("AutomationEditDialog") as? DialogFragment }
        idleMain({ graph()?.dialog?.isShowing == true })
        idleMain(ms = 300)
        val dialog = graph()!!.dialog!!

        // Gain's second knob (Pan) picked, then a point drawn on the graph; the pad keeps its volume.
        touch(dialog.findViewById(R.id.knob2))
        dialog.findViewById<View>(R.id.automationEditView).let { touch(it, it.width / 2f, it.height / 3f) }
        val gain = {
            activity.projectStateDataStore.projectState.tracks.drumTracks[1]!!.dspChannelSetting[1]?.effects?.gain
                ?.gainAutomation?.get(activity.sharedPrefManager.getCurrentPatternSelected())
        }
        idleMain({ gain()?.knob2PanAutomation?.isNotEmpty() == true })
        val pan = gain()!!.knob2PanAutomation.values.single()
        assertTrue(gain()!!.knob1GainAutomation.isEmpty())
        idleMain(ms = 2000) // the graph writes its Gain setting 800 ms after the point
        assertEquals(0.7f, volume())

        val calls = engineCallsFromNow()
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        val played = "AutomationEngine.setDrumChannelPanAutomation(%f, %f, 1)".format(pan.leftPan, pan.rightPan)
        idleMain({ played in calls() }, 40_000)
        assertTrue(calls().lines().filter { "Automation(" in it }.toSet().toString(), played in calls())

        // Pad 2, picked while it plays, keeps its own pan: pad 1's automated knob is not reset on it.
        graph()!!.dismiss()
        activity.effectsBottomSheet.dismiss()
        activity.findViewById<View>(R.id.pad2).let { touch(it, it.width / 2f, it.height / 2f) }
        idleMain(ms = 1000)
        activity.findViewById<View>(R.id.play_stop_btn).performClick()
        assertEquals(5, openEffect(0).findViewById<Knob>(R.id.knob_2).state)
        activity.effectsBottomSheet.dismiss()
        activity.findViewById<View>(R.id.pad1).let { touch(it, it.width / 2f, it.height / 2f) }
        idleMain(ms = 300)
        assertTrue(calls().lines().filter { "ChannelPan(" in it }.toString(), calls().lines().none { "setDrumChannelPan(" in it && it.endsWith(", 2)") })
    }

    @Test
    fun pitchSelectorPlaysThePadAtItsPitch() {
        activity = homeBaseWithProjectAndKit().get()
        val panel = openEffect(3)
        panel.findViewById<View>(R.id.enable_midi_play_through).performClick()
        val calls = engineCallsFromNow()

        // A finger held on +40% (the group plays on the press, and its lift sends the key-up).
        val plus40 = panel.findViewById<View>(R.id.selector13)
        val now = SystemClock.uptimeMillis()
        plus40.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idleMain({ calls().contains("Engine.drumPadPlayback(1,") })
        plus40.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 1f, 1f, 0))

        assertTrue(calls(), calls().lines().any { it.contains("Engine.drumPadPlayback(1,") && it.endsWith(", 1.400000)") })
    }

    @Test
    fun autoTuneSpeedAndRangeReachTheEngineForAMemberOnly() {
        activity = homeBaseWithProjectAndKit().get()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        idleMain(ms = 300)
        val events = mutableListOf<Any>()
        activity.mainViewModel._events.observeForever { events.add(it) }
        events.clear() // the value held from the start

        // Song effects: Gain, AutoTune, ...; without membership the menu goes back to Gain.
        val menu = openEffect(1).findViewById<Spinner>(R.id.edit_param_menu)
        assertTrue(events.toString(), events.any { it is ProjectEvents.ShowSubscribeScreen })
        assertEquals(0, menu.selectedItemPosition)

        // Membership set by the test alone.
        activity.userManager.setHasMembershipLevelAccess(true)
        menu.setSelection(1)
        idleMain(ms = 300)
        val calls = engineCallsFromNow()
        touch(panel()!!.findViewById(R.id.knob3)) // Fast: speed 2
        touch(panel()!!.findViewById(R.id.tenor)) // range 2
        val speedAndRange = Regex("""AutoTuneEffectManager\.setAudioTrackAutoTune\(\d+, 2, 2, false, \d+\)""")
        idleMain({ speedAndRange.containsMatchIn(calls()) })

        assertTrue(calls(), speedAndRange.containsMatchIn(calls()))
    }
}
