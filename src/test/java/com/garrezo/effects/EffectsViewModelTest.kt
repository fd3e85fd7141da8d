/*
 * Builds an EffectsViewModel from real repositories and effect managers around one
 * ProjectStateDataStore, with the native library loaded once for the class. The store is seeded
 * with drum track 1, which has pad channels 2 and 3, and with audio track 1 on channel 1. Each
 * test calls view-model setters and then polls the store with awaitWrite, because the project
 * write lands after a delay. The first test checks that quick turns on one pad keep only the last
 * value and that the next pad's write does not replace it. The second checks that AutoTune's
 * scale, speed and range keep their separate values.
 */
package com.garrezo.effects

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.engine.Engine
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.DrumPatternGenerator
import com.garrezo.helpers.GenerateDrumPattern
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.repository.CommonRepo
import com.garrezo.repository.DSPSettings
import com.garrezo.repository.PersistAppRepository
import effects.EffectKnobs
import effects.EffectTypeAssets
import kotlinx.coroutines.Dispatchers
import managers.AutoTuneEffectManager
import managers.CompressorEffectManager
import managers.EchoEffectManager
import managers.EffectAutomationViewManager
import managers.FlangerEffectManager
import managers.GainEffectManager
import managers.HighPassFilterEffectManager
import managers.LimiterEffectManager
import managers.LowPassFilterEffectManager
import managers.PitchShiftEffectManager
import managers.ReverbEffectManager
import managers.ThreeBandEQEffectManager
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.AudioTrack
import project.CurrentScreen
import project.DSPChannelSettings
import project.DrumTrack
import project.Project
import project.Screens
import project.Tracks

/**
 * The effects panel's view model: a knob turn reaches the engine and, after the write delay, the
 * project; AutoTune's scale, speed and range are stored under their own names.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsViewModelTest {

    /**
     * loadLibrary runs once before any test, so the Engine and the effect managers have the native
     * code loaded when they are built.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun loadEngine() {
            System.loadLibrary("native-lib")
        }
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * onUpdateRefresh puts this project in the store before the view model exists, so every
     * manager reads the same tracks, and each drum pad's map key equals its channelId.
     */
    private val store = ProjectStateDataStore().apply {
        onUpdateRefresh(
            Project(
                tracks = Tracks(
                    drumTracks = mutableMapOf(1 to DrumTrack(dspChannelSetting = mutableMapOf(2 to DSPChannelSettings(channelId = 2), 3 to DSPChannelSettings(channelId = 3)))),
                    audioTracks = mutableMapOf(1 to AudioTrack(dspChannelSetting = DSPChannelSettings(channelId = 1)))
                )
            )
        )
    }
    private val prefs = SharedPrefManager(context)
    /**
     * One Engine is shared by the automation view manager and the pitch-shift manager.
     */
    private val engine = Engine(store)
    private val drumHelper = DrumHelper(
        context, store, GenerateDrumPattern(context), ProjectTimingDetails(store, prefs), DrumPatternGenerator(context)
    )
    /**
     * The arguments are positional, and the managers take context, store and prefs in different
     * orders, so each call must follow its own constructor.
     */
    private val viewModel = EffectsViewModel(
        EffectsRepository(context, DSPSettings(), Dispatchers.IO, store, prefs, ProjectUndoDataStore(), drumHelper),
        CommonRepo(Dispatchers.IO, store),
        drumHelper,
        EffectAutomationViewManager(store, engine),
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
        store,
        PersistAppRepository(context, Dispatchers.IO, store),
        AutoTuneEffectManager()
    )

    /**
     * Polls the condition every 20 ms for up to 5 seconds and returns either way without failing,
     * so the assertEquals calls that follow report a write that never came; for example, a write
     * landing at 850 ms ends the loop at about the 43rd check.
     */
    private fun awaitWrite(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun quickKnobTurnOnAPadStoresItsLastPositionAndTheNextPadsItsOwn() {
        // selectedChannel 2 names the pad whose DSPChannelSettings the Gain knob writes.
        val pad = CurrentScreen(Screens.Drums, selectedChannel = 2)

        // Three turns inside the write delay, of which only the last should be stored: Knob1 value
        // 8 becomes channelVolume 0.8, just as value 4 becomes 0.4 below.
        listOf(3, 5, 8).forEach {
            viewModel.processKnobAndEffect(EffectTypeAssets.Gain(), EffectKnobs.Knobs.Knob1(value = it), currentScreen = pad)
        }

        // The next pad's knob, turned before the write delay ends, doesn't take the first pad's write.
        viewModel.processKnobAndEffect(EffectTypeAssets.Gain(), EffectKnobs.Knobs.Knob1(value = 4), currentScreen = CurrentScreen(Screens.Drums, selectedChannel = 3))

        // Reads Gain's channel volume straight from the store, so the checks see only what the
        // delayed write put there.
        val gain = { pad: Int -> store.projectState.tracks.drumTracks[1]!!.dspChannelSetting[pad]!!.effects.gain.channelVolume }
        awaitWrite { gain(2) == 0.8f && gain(3) == 0.4f }
        assertEquals(0.8f, gain(2))
        assertEquals(0.4f, gain(3))
    }

    @Test
    fun autoTuneScaleSpeedAndRangeAreStoredUnderTheirNames() {
        // The Song screen with channel 1 points the AutoTune setters at audio track 1.
        viewModel.updateCurrentScreen(CurrentScreen(Screens.Song, selectedChannel = 1))

        // The 300 ms sleeps space the three setters apart, and each later write must keep the
        // value set before it.
        viewModel.setDSPAutoTuneScale(4)
        Thread.sleep(300)
        viewModel.setDSPAutoTuneSpeed(2)
        Thread.sleep(300)
        viewModel.setDSPAutoTuneRange(1)

        val autoTune = { store.projectState.tracks.audioTracks[1]!!.dspChannelSetting.effects.autoTune }
        // Range is set last, so waiting for it to reach 1 waits for the final write; scale and
        // speed are then checked as kept, and turnOffAutoTune as false.
        awaitWrite { autoTune().range == 1 }
        assertEquals(4, autoTune().scale)
        assertEquals(2, autoTune().speed)
        assertEquals(1, autoTune().range)
        assertEquals(false, autoTune().turnOffAutoTune)
    }
}
