package managers

import effects.DSPEffectsTypes
import effects.EffectKnobs
import mixing.MixingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.CurrentScreen
import project.Screens

/**
 * Knob turns through the effect managers: each one reaches the native engine (the stand-in
 * library) and hands the effect's settings to its listener for the channel or master it targets.
 */
@RunWith(RobolectricTestRunner::class)
class EffectManagersTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun loadEngine() {
            System.loadLibrary("native-lib")
        }
    }

    private class Written(val settings: DSPEffectsTypes, val screen: CurrentScreen, val channel: Int, val master: Boolean)

    @Test
    fun compressorKnobOnAudioTrackSendsSettingsForThatTrack() {
        val written = mutableListOf<Written>()
        val manager = CompressorEffectManager()
        manager.setupListener(object : CompressorEffectManager.CompressorEffectListener {
            override fun writeCompressorDPSSettings(
                dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean
            ) {
                written += Written(dSPEffectsTypes, currentScreen, channel, updatingMaster)
            }
        })
        val song = CurrentScreen(screen = Screens.Song, selectedChannel = 2)

        manager.processCompressor(EffectKnobs.Knobs.Knob3(value = 4), song, writeAutomation = false, clearAutomation = false)

        val last = written.single()
        assertEquals(2, last.channel)
        assertEquals(false, last.master)
        assertEquals(4f, (last.settings as DSPEffectsTypes.Compressor).ratio)
    }

    @Test
    fun masterEqKnobAndBypassReachTheMasterSettings() {
        val written = mutableListOf<DSPEffectsTypes>()
        val manager = ThreeBandEQEffectManager()
        manager.setupListener(object : ThreeBandEQEffectManager.ThreeBandEQEffectListener {
            override fun writeThreeBandEQDPSSettings(effect: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) {
                written += effect
            }
        })
        manager.initKnobValues(1f, 1f, 1f)
        val master = CurrentScreen(screen = Screens.Mixing, mixerView = MixingView.Master)

        manager.processThreeBandEq(EffectKnobs.Knobs.Knob1(value = 3), master, writeAutomation = false, clearAutomation = false)
        manager.updateBypass(master, true)

        val turned = written[0] as DSPEffectsTypes.ThreeBandEQ
        assertEquals(0.6f, turned.low)
        assertEquals(1f, turned.mid)
        val bypassed = written[1] as DSPEffectsTypes.ThreeBandEQ
        assertTrue(bypassed.isBypassEnabled)
        assertEquals(0.6f, bypassed.low)
    }
}
