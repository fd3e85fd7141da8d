package com.garrezo.effects

import org.junit.After
import com.garrezo.blacksquare.closeHomeBases
import android.view.View
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import it.beppi.knoblibrary.Knob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.fragment.app.DialogFragment
import com.garrezo.blacksquare.engineCallsFromNow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The effects panel from the top bar's effect menu button, on the Drums tab (pad 1 selected at start), and its automation graph. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class EffectsPanelScreenTest {
    @After
    fun close() = closeHomeBases()


    @Test
    fun volumeKnobOfTheGainEffectIsStoredForThePad() {
        val activity = homeBaseWithProjectAndKit().get()
        activity.findViewById<View>(R.id.effect_menu_button).performClick()
        val panel = { activity.effectsBottomSheet.takeIf { it.isAdded }?.childFragmentManager?.fragments?.filterIsInstance<EffectsFragment>()?.singleOrNull()?.view }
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
}
