/*
 * Builds LoadEffectDSPSettings from a DSPEffectLoader and one manager per effect type. It then
 * loads a Tracks holding one sampler track, one drum track whose pad on channel 4 is muted, and
 * one audio track with AutoTune set. engineCallsFromNow records the engine calls made after it is
 * taken, and the test looks for two exact call strings in that record.
 */
package com.garrezo.effects

import com.garrezo.blacksquare.engineCallsFromNow
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.Engine
import com.garrezo.helpers.SamplerHelper
import com.garrezo.managers.SharedPrefManager
import managers.AutoTuneEffectManager
import managers.CompressorEffectManager
import managers.DSPEffectLoader
import managers.EchoEffectManager
import managers.FlangerEffectManager
import managers.GainEffectManager
import managers.HighPassFilterEffectManager
import managers.LimiterEffectManager
import managers.LowPassFilterEffectManager
import managers.PitchShiftEffectManager
import managers.ReverbEffectManager
import managers.ThreeBandEQEffectManager
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.AudioTrack
import project.DSPChannelSettings
import project.DrumTrack
import project.MasterEffects
import project.SamplerTrack
import project.Tracks

/**
 * A saved project's effects go to the engine channel by channel and stage by stage (each call is
 * traced by the native stand-in): a muted pad gets volume 0, an audio track its AutoTune settings.
 */
@RunWith(RobolectricTestRunner::class)
class LoadEffectDSPSettingsTest {

    /**
     * Loads the native library once for the class, before any manager or the Engine is built.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun loadEngine() {
            System.loadLibrary("native-lib")
        }
    }

    @Test
    fun savedProjectEffectsArePushedToTheEngine() {
        val context = RuntimeEnvironment.getApplication()
        val store = ProjectStateDataStore()
        val prefs = SharedPrefManager(context)
        // Only PitchShiftEffectManager is given the Engine; the other managers take context, store
        // and prefs.
        val engine = Engine(store)
        val loader = LoadEffectDSPSettings(
            DSPEffectLoader(prefs, SamplerHelper(context, prefs, store)),
            GainEffectManager(context, store, prefs),
            ReverbEffectManager(context, store, prefs),
            LowPassFilterEffectManager(context, store, prefs),
            HighPassFilterEffectManager(context, prefs, store),
            PitchShiftEffectManager(context, prefs, store, engine),
            EchoEffectManager(context, store, prefs),
            LimiterEffectManager(),
            CompressorEffectManager(),
            ThreeBandEQEffectManager(),
            FlangerEffectManager(),
            AutoTuneEffectManager()
        )
        // copy keeps the other default AutoTune fields and sets the four the assertion checks, and
        // apply changes this channel's own effects before it goes into the audio track.
        val audio = DSPChannelSettings(channelId = 1).apply {
            effects.autoTune = effects.autoTune.copy(scale = 3, speed = 1, range = 2, turnOffAutoTune = false)
        }
        // The muted pad is keyed and numbered 4, which is the channel the expected gain call
        // names.
        val tracks = Tracks(
            samplerTracks = mutableMapOf(1 to SamplerTrack(dspChannelSetting = DSPChannelSettings(channelId = 1))),
            drumTracks = mutableMapOf(1 to DrumTrack(dspChannelSetting = mutableMapOf(4 to DSPChannelSettings(channelId = 4, isTrackMuted = true)))),
            audioTracks = mutableMapOf(1 to AudioTrack(dspChannelSetting = audio))
        )
        // Taken before the load, so the record holds only the calls the load makes.
        val calls = engineCallsFromNow()

        loader.loadEffectDSPSettings(tracks, MasterEffects(), "P1")

        // A muted pad is sent volume 0.000000 on its channel 4, with no stored gain value set in
        // this test.
        assertTrue(calls().contains("GainEffectManager.setDrumPlayerVolume(0.000000, 4)"))
        // The expected arguments in order are scale 3, speed 1, range 2, the off flag false, and
        // then audio channel 1; the gain volume above is printed with six decimals, while these
        // are whole numbers.
        assertTrue(calls().contains("AutoTuneEffectManager.setAudioTrackAutoTune(3, 1, 2, false, 1)"))
    }
}
