/*
 * Drives the gain, high-pass, compressor, three-band EQ and pitch-shift managers as knob turns do.
 * Each manager's listener forwards the resulting DSPEffectsTypes to
 * AutomationGraphRepository.writeDspEffects, and the test then reads the ProjectStateDataStore to
 * see where the value landed: a drum pad channel, a sampler or audio track channel, or a master
 * effect section. The automation tests record points keyed by timestamp under the current pattern
 * and check that later plain knob turns keep them. The last test writes a pad's sample start and
 * reverse through EditSoundRepository on the same store.
 */
package managers

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.garrezo.blacksquare.engineCallsFromNow
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.EditSoundRepository
import com.garrezo.effects.automation.AutomationGraphRepository
import com.garrezo.engine.AutomationEngine
import com.garrezo.managers.SharedPrefManager
import com.garrezo.repository.DSPSettings
import effects.DSPEffectsTypes
import effects.EffectAutomation
import effects.EffectKnobs
import com.garrezo.engine.Engine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mixing.MixingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.AudioTrack
import project.CurrentScreen
import project.DSPChannelSettings
import project.DrumTrack
import project.Project
import project.SamplerTrack
import project.Screens
import project.Tracks

/**
 * Knob turns through the effect managers with the repository the automation graph writes through:
 * the engine gets the value (native stand-in) and the project of the current pattern keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class EffectSettingsStoreTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun loadEngine() {
            System.loadLibrary("native-lib")
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit 4 creates a new instance of the class for each test, so every test starts with its own
     * store, prefs wrapper and repository.
     */
    private val store = ProjectStateDataStore()
    private val prefs = SharedPrefManager(context)
    /**
     * With Dispatchers.Unconfined the repository's coroutine work starts on the calling thread
     * instead of being handed to another pool.
     */
    private val repository = AutomationGraphRepository(context, DSPSettings(), Dispatchers.Unconfined, store)

    /**
     * Every manager listener ends here. runBlocking waits for the repository write to finish, so
     * by the time a process call returns the store already holds the value the assertions read.
     */
    private fun write(settings: DSPEffectsTypes, screen: CurrentScreen, channel: Int, master: Boolean = false) {
        runBlocking { repository.writeDspEffects(channel, settings, screen, master, false, null) }
    }

    /**
     * Runs before each test. It gives channels to drum pad 3 on drum track 1, to sampler track 1
     * and to audio track 2, which are the targets the screens in the tests select.
     */
    @Before
    fun savedProject() {
        // A project as loaded from disk: drum pad 3, sampler track 1 and audio track 2 have channels.
        store.onUpdateRefresh(
            Project(
                tracks = Tracks(
                    samplerTracks = mutableMapOf(1 to SamplerTrack(dspChannelSetting = DSPChannelSettings(channelId = 1))),
                    drumTracks = mutableMapOf(1 to DrumTrack(dspChannelSetting = mutableMapOf(3 to DSPChannelSettings(channelId = 3)))),
                    audioTracks = mutableMapOf(2 to AudioTrack(trackNumber = 2, dspChannelSetting = DSPChannelSettings(channelId = 2)))
                )
            )
        )
    }

    /**
     * Builds a gain manager whose listener forwards each write with the master flag false; the
     * test ignores automation-cleared messages.
     */
    private fun gainManager() = GainEffectManager(context, store, prefs).apply {
        setupListener(object : GainEffectManager.GainEffectListener {
            override fun writeGainDPSSettings(effectsType: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) =
                write(effectsType, currentScreen, channel)

            override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {}
        })
    }

    @Test
    fun gainKnobForPadSamplerTrackAndAudioTrackIsStoredPerChannel() {
        val manager = gainManager()

        // The same Knob1 turn reaches three kinds of channel: the drum screen selects pad 3, the
        // sampler screen selects track 1, and the song screen selects audio track 2.
        manager.processGain(EffectKnobs.Knobs.Knob1(value = 7), CurrentScreen(Screens.Drums, selectedChannel = 3), false, false)
        manager.processGain(EffectKnobs.Knobs.Knob1(value = 4), CurrentScreen(Screens.Sampler, selectedChannel = 1), false, false)
        manager.processGain(EffectKnobs.Knobs.Knob2(value = 0), CurrentScreen(Screens.Song, selectedChannel = 2), false, false)

        val tracks = store.projectState.tracks
        // Knob values are stored scaled by a tenth, so 7 becomes 0.7 and 4 becomes 0.4.
        assertEquals(0.7f, tracks.drumTracks[1]!!.dspChannelSetting[3]!!.effects.gain.channelVolume)
        assertEquals(0.4f, tracks.samplerTracks[1]!!.dspChannelSetting.effects.gain.channelVolume)
        val audioGain = tracks.audioTracks[2]!!.dspChannelSetting.effects.gain
        // Knob2 at 0 is expected to set the pan fully left, with the left pan at 1 and the right
        // pan at 0.
        assertEquals(1f, audioGain.channelLeftPan)
        assertEquals(0f, audioGain.channelRightPan)
    }

    @Test
    fun highPassOnTheDrumMasterIsStoredInTheMasterEffects() {
        val manager = HighPassFilterEffectManager(context, prefs, store)
        manager.setupListener(object : HighPassFilterEffectManager.HighPassFilterEffectListener {
            override fun writeHighPassDPSSettings(
                dspEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean
            ) = write(dspEffectsTypes, currentScreen, channel, updatingMaster)

            override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {}
        })

        // The mixing screen on its drums view has no selected channel, so the write goes to the
        // drum master section.
        manager.processHighPass(
            EffectKnobs.Knobs.Knob1(value = 6), CurrentScreen(Screens.Mixing, mixerView = MixingView.Drums), false, false
        )

        assertEquals(0.6f, store.projectState.projectMasterEffects.drumMasterEffects.highPassFilter.freq)
        // Pad 3's own filter stays at 0, which shows that the master write did not spill into the
        // channel.
        assertEquals(0f, store.projectState.tracks.drumTracks[1]!!.dspChannelSetting[3]!!.effects.highPassFilter.freq)
    }

    @Test
    fun compressorKnobOnAnAudioTrackIsStoredForThatTrack() {
        val manager = CompressorEffectManager()
        manager.setupListener(object : CompressorEffectManager.CompressorEffectListener {
            override fun writeCompressorDPSSettings(
                dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean
            ) = write(dSPEffectsTypes, currentScreen, channel, updatingMaster)
        })

        // On the compressor, Knob3 sets the ratio, and value 4 is expected to be stored unscaled
        // as 4.
        manager.processCompressor(EffectKnobs.Knobs.Knob3(value = 4), CurrentScreen(Screens.Song, selectedChannel = 2), false, false)

        assertEquals(4f, store.projectState.tracks.audioTracks[2]!!.dspChannelSetting.effects.compressor.ratio)
    }

    @Test
    fun bypassOnTheMasterEqIsStoredInTheMasterEffects() {
        val manager = ThreeBandEQEffectManager()
        manager.setupListener(object : ThreeBandEQEffectManager.ThreeBandEQEffectListener {
            override fun writeThreeBandEQDPSSettings(effect: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) =
                write(effect, currentScreen, channel)
        })
        val master = CurrentScreen(Screens.Mixing, mixerView = MixingView.Master)

        // The bypass is set after a knob turn, and the assertions check that the bypass write
        // keeps the low-band value of 0.6 stored by the turn.
        manager.processThreeBandEq(EffectKnobs.Knobs.Knob1(value = 3), master, false, false)
        manager.updateBypass(master, true)

        val eq = store.projectState.projectMasterEffects.masterEffects.threeBandEq
        assertTrue(eq.isBypassEnabled)
        assertEquals(0.6f, eq.low)
    }

    @Test
    fun automationPointsDrawnForAPatternAreStoredAndPlayedAtTheirClock() {
        val manager = gainManager()
        val pad = CurrentScreen(Screens.Drums, selectedChannel = 3)

        // With the third argument true, the turn is recorded as an automation point keyed by the
        // knob's timestamp as a string, under the pattern currently selected in prefs.
        manager.processGain(EffectKnobs.Knobs.Knob1(value = 2, timeStamp = 250L), pad, true, false)
        manager.processGain(EffectKnobs.Knobs.Knob1(value = 9, timeStamp = 500L), pad, true, false)

        val pattern = prefs.getCurrentPatternSelected()
        val automation = store.projectState.tracks.drumTracks[1]!!.dspChannelSetting[3]!!
            .effects.gain.gainAutomation[pattern]!!
        assertEquals(mapOf("250" to 0.2f, "500" to 0.9f), automation.knob1GainAutomation)
        // The automation entry also records the channel it belongs to, here pad 3.
        assertEquals(3, automation.channel)

        // The engine clock hands the stored tracks to the automation engine on every tick.
        val calls = engineCallsFromNow()
        // At clock 500 the point stored for that time, 0.9, is expected in a volume call for
        // channel 3; calls() lists the engine calls made since engineCallsFromNow.
        AutomationEngine().gainAutomation(store.projectState.tracks, 500L, pattern)
        assertTrue(calls().contains("AutomationEngine.setDrumPlayerVolumeAutomation(0.900000, 3)"))
    }

    @Test
    fun turningTheHighPassKnobKeepsThePatternsAutomation() {
        val manager = HighPassFilterEffectManager(context, prefs, store)
        manager.setupListener(object : HighPassFilterEffectManager.HighPassFilterEffectListener {
            override fun writeHighPassDPSSettings(
                dspEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean
            ) = write(dspEffectsTypes, currentScreen, channel, updatingMaster)

            override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {}
        })
        val pad = CurrentScreen(Screens.Drums, selectedChannel = 3)

        // A recorded point at 250 is followed by a plain turn, and the assertions show that the
        // turn changes the frequency without clearing the point.
        manager.processHighPass(EffectKnobs.Knobs.Knob1(value = 8, timeStamp = 250L), pad, true, false)
        manager.processHighPass(EffectKnobs.Knobs.Knob1(value = 4), pad, false, false)

        val highPass = store.projectState.tracks.drumTracks[1]!!.dspChannelSetting[3]!!.effects.highPassFilter
        assertEquals(0.4f, highPass.freq)
        assertEquals(mapOf("250" to 0.8f), highPass.highPassAutomation[prefs.getCurrentPatternSelected()]!!.knob1FreqAutomation)
    }

    @Test
    fun turningThePitchKnobOfASamplerTrackKeepsItsOtherPatternsAutomation() {
        // Seeds automation under the key verse before the manager exists, so a plain pitch turn
        // must leave an entry it did not create.
        store.projectState.tracks.samplerTracks[1]!!.dspChannelSetting.effects.pitch =
            DSPEffectsTypes.Pitch(pitchAutomation = mutableMapOf("verse" to EffectAutomation.PitchAutomation(mutableMapOf("250" to 7), 1)))
        val manager = PitchShiftEffectManager(context, prefs, store, Engine(store))
        manager.setupListener(object : PitchShiftEffectManager.PitchShiftEffectListener {
            override fun writePitchShiftDPSSettings(dspEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) =
                write(dspEffectsTypes, currentScreen, channel)

            override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {}
        })

        manager.processPitchShift(EffectKnobs.Knobs.Knob1(value = 8), CurrentScreen(Screens.Sampler, selectedChannel = 1), false, false)

        val pitch = store.projectState.tracks.samplerTracks[1]!!.dspChannelSetting.effects.pitch
        assertEquals(mapOf("250" to 7), pitch.pitchAutomation["verse"]!!.knob1ShiftAutomation)
    }

    @Test
    fun soundEditOnAPadWithoutAnEntryIsKept() {
        // The project from savedProject sets no pad behaviour for drum track 1, so both edits for
        // pad 5 must create the entry and then keep it across the second call.
        val edits = EditSoundRepository(Dispatchers.Unconfined, store)

        runBlocking {
            edits.updateDrumSamplePlaybackStartTime(1, 5, 120.0)
            edits.updateDrumSamplePlaybackReverse(1, 5, true)
        }

        val pad = store.projectState.tracks.drumTracks[1]!!.customizeDrumPadChannelBehavior[5]!!
        // Both fields are nullable, and the edits are expected to set them rather than leave them
        // unset.
        assertEquals(120.0, pad.customSampleStartPosition!!, 0.0)
        assertTrue(pad.customPlayReverse!!)
    }
}
