/*
 * Turns knob changes from an effects panel into volume and stereo pan for one channel of a drum,
 * sampler or audio track, and records them as automation for each pattern. processGain first
 * reloads automation from the project state whenever the screen, channel or selected pattern has
 * changed. It then updates the cached knob values, may clear or write a timestamped automation
 * point, and hands off to processForScreen. That calls the native setter for the track kind, files
 * the knob automation maps under the current pattern and reports a Gain effect to the listener
 * through writeGainValues. Knob values and automation maps are shared mutable state across these
 * steps, so setupListener must run before processGain.
 */
package managers

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import effects.EffectAutomation
import effects.EffectKnobs
import effects.PanValues
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import project.CurrentScreen
import project.Screens

class GainEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    val sharedPrefManager: SharedPrefManager
) {
    /**
     * Volume after conversion from the knob position; it is read by the native volume setters, by
     * writeKnob1Automation and by writeGainValues.
     */
    private var knob1Value: Float = 0.0f
    /**
     * Left and right gains of the pan, always set together from one processPanValues result.
     */
    private var knob2LeftValue: Float = 0.0f
    private var knob2RightValue: Float = 0.0f
    /**
     * Must be set through setupListener before processGain clears automation or reaches
     * writeGainValues, or the lateinit access throws.
     */
    private lateinit var listener: GainEffectListener
    private val scope = CoroutineScope(Dispatchers.IO)
    private var debounceJob: Job? = null

    /**
     * Automation points for the current pattern, keyed by the knob timestamp as a string; a second
     * point with the same timestamp overwrites the first.
     */
    private var knob1Automation: MutableMap<String, Float?> = mutableMapOf()
    private var knob2Automation: MutableMap<String, PanValues> = mutableMapOf()


    /**
     * Starts at -1 so the first processGain sees a different channel, including a null one, and
     * reloads automation.
     */
    private var currentChannel: Int? = -1
    private var currentPattern: String? = null
    private var currentScreenType: Screens? = null

    /**
     * Automation for every pattern of one track kind, keyed by pattern name; initAutomation fills
     * these from the stored project state.
     */
    private var samplerAutomation = mutableMapOf<String, EffectAutomation.GainAutomation>()
    private var drumsAutomation = mutableMapOf<String, EffectAutomation.GainAutomation>()
    private var audioTrackGainAutomation = mutableMapOf<String, EffectAutomation.GainAutomation>()


    /**
     * At this point currentScreenType is still null, so initAutomation loads the per-kind maps but
     * leaves both knob maps empty.
     */
    init {
        currentPattern = sharedPrefManager.getCurrentPatternSelected()
        initAutomation()
    }

    fun setupListener(listener: GainEffectListener) {
        this.listener = listener
    }

    /**
     * Missing volume falls back to 0, and missing pans to 1 on both sides, which matches the
     * centre position 5 of processPanValues.
     */
    fun initKnobValues(channelVolume: Float?, leftPan: Float?, rightPan: Float?) {
        this.knob1Value = channelVolume ?: 0.0f
        this.knob2LeftValue = leftPan ?: 1.0f
        this.knob2RightValue = rightPan ?: 1.0f
    }

    /**
     * Each change of screen, channel or pattern triggers a separate full reload, so a call that
     * changes two of them reloads twice.
     */
    fun processGain(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean,
    ) {
        if (currentScreenType != currentScreen.screen) {
            currentScreenType = currentScreen.screen
            initAutomation()
        }
        if (currentChannel != currentScreen.selectedChannel) {
            currentChannel = currentScreen.selectedChannel
            initAutomation()
        }
        // The pattern is read from shared preferences on every call, so a selection made elsewhere
        // takes effect on the next knob event.
        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) {
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation()
        }
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                // Clearing runs before the new value is applied, so when writeAutomation is also
                // set the new point becomes the only entry.
                if (clearAutomation) {
                    initKnob1Automation()
                    listener.onAutomationCleared(
                        applicationContext.getString(R.string.gain_automation_cleared_msg),
                        knob = knob
                    )
                }
                // A null knob value leaves the cached volume untouched and writes no point, but
                // processForScreen still pushes the previous values.
                knob.value?.let {
                    knob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(it)
                    if (writeAutomation) {
                        writeKnob1Automation(knob)
                    }
                }
                processForScreen(currentScreen, knob)
            }

            is EffectKnobs.Knobs.Knob2 -> {
                if (clearAutomation) {
                    initKnob2Automation()
                    listener.onAutomationCleared(
                        applicationContext.getString(R.string.pan_automation_cleared_msg),
                        knob = knob
                    )
                }
                knob.value?.let {
                    // Example: position 3 gives left 1 and right 0.6, so both cached pans change
                    // at once.
                    val panValues = processPanValues(it)
                    knob2LeftValue = panValues.leftPan
                    knob2RightValue = panValues.rightPan
                    if (writeAutomation) {
                        writeKnob2Automation(knob)
                    }
                }
                processForScreen(currentScreen, knob)
            }
            else -> {}
        }
    }

    /**
     * Removal happens only when the flag is set and a timestamp exists; otherwise the current
     * knob1Value is stored under the timestamp key.
     */
    private fun writeKnob1Automation(knob: EffectKnobs.Knobs.Knob1) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob1Automation.remove(knob.timeStamp.toString())
        } else {
            knob1Automation[knob.timeStamp.toString()] = knob1Value
        }
    }

    /**
     * Stores a snapshot pair of the cached pans under the timestamp, or removes that key under the
     * same rules as writeKnob1Automation.
     */
    private fun writeKnob2Automation(knob: EffectKnobs.Knobs.Knob2) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob2Automation.remove(knob.timeStamp.toString())
        } else {
            knob2Automation[knob.timeStamp.toString()] = PanValues(
                knob2LeftValue,
                knob2RightValue
            )
        }
    }


    /**
     * Mixing and Sequencer are accepted but do nothing, and a null selected channel skips the
     * native call and the write entirely.
     */
    private fun processForScreen(currentScreen: CurrentScreen, knob: EffectKnobs.Knobs) {
        when (currentScreen.screen) {
            Screens.Drums -> {
                currentScreen.selectedChannel?.let { channel ->
                    processForDrums(knob, channel)
                    // The current knob maps are filed under the selected pattern; without a
                    // selected pattern the map is written unchanged.
                    sharedPrefManager.getCurrentPatternSelected()?.let { currentPattern ->
                        drumsAutomation.put(
                            currentPattern, EffectAutomation.GainAutomation(
                                knob1GainAutomation = knob1Automation,
                                knob2PanAutomation = knob2Automation,
                                channel = channel
                            )
                        )
                    }
                    // The whole per-pattern map is sent, not just the current pattern, so the
                    // listener receives every pattern's automation for this kind.
                    writeGainValues(currentScreen, channel, drumsAutomation)
                }
            }

            Screens.Mixing -> {

            }

            Screens.Sampler -> {
                currentScreen.selectedChannel?.let { channel ->
                    processForSampler(knob, channel)
                    sharedPrefManager.getCurrentPatternSelected()?.let { currentPattern ->
                        samplerAutomation.put(
                            currentPattern, EffectAutomation.GainAutomation(
                                knob1GainAutomation = knob1Automation,
                                knob2PanAutomation = knob2Automation,
                                channel = channel
                            )
                        )
                    }
                    writeGainValues(currentScreen, channel, samplerAutomation)
                }
            }

            Screens.Sequencer -> {

            }

            Screens.Song -> {
                currentScreen.selectedChannel?.let { channel ->
                    processForAudioTrack(knob, channel)
                    sharedPrefManager.getCurrentPatternSelected()?.let { currentPattern ->
                        audioTrackGainAutomation.put(
                            currentPattern, EffectAutomation.GainAutomation(
                                knob1GainAutomation = knob1Automation,
                                knob2PanAutomation = knob2Automation,
                                channel = channel
                            )
                        )
                    }
                    writeGainValues(currentScreen, channel, audioTrackGainAutomation)
                }
            }

            else -> {

            }
        }.exhaustive
    }


    /**
     * Only the knob that changed is pushed to native code, so a volume event never resends pan and
     * a pan event never resends volume.
     */
    private fun processForDrums(knob: EffectKnobs.Knobs, channel: Int) {
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                setDrumPlayerVolume(
                    volume = knob1Value,
                    channel
                )
            }
            is EffectKnobs.Knobs.Knob2 -> {
                setDrumChannelPan(
                    left = knob2LeftValue,
                    right = knob2RightValue,
                    channel
                )
            }
            else -> {}
        }
    }

    private fun processForSampler(knob: EffectKnobs.Knobs, channel: Int) {
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                setSamplerPlayerVolume(
                    volume = knob1Value,
                    channel
                )
            }
            is EffectKnobs.Knobs.Knob2 -> {
                setSamplerChannelPan(
                    left = knob2LeftValue,
                    right = knob2RightValue,
                    channel
                )
            }
            else -> {}
        }
    }

    private fun processForAudioTrack(knob: EffectKnobs.Knobs, channel: Int) {
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                setAudioTrackPlayerVolume(
                    volume = knob1Value,
                    channel
                )
            }
            is EffectKnobs.Knobs.Knob2 -> {
                setAudioTrackChannelPan(
                    left = knob2LeftValue,
                    right = knob2RightValue,
                    channel
                )
            }
            else -> {}
        }
    }

    /**
     * The listener gets the channel from currentScreen.selectedChannel, falling back to 0, and not
     * from the channel parameter; callers reach this only with a non-null selection.
     */
    private fun writeGainValues(
        currentScreen: CurrentScreen,
        channel: Int,
        gainAutomation: MutableMap<String, EffectAutomation.GainAutomation>?,
    ) {
        // A null map is replaced by an empty one so the Gain effect always carries a map.
        val effectsType = DSPEffectsTypes.Gain(
            channelVolume = knob1Value,
            channelLeftPan = knob2LeftValue,
            channelRightPan = knob2RightValue,
            gainAutomation = gainAutomation ?: mutableMapOf()
        )

        listener.writeGainDPSSettings(effectsType, currentScreen, currentScreen.selectedChannel ?: 0)
    }


    /**
     * Maps pan positions 0 to 10 into two gains, with one side held at 1 while the other falls in
     * steps of 0.2. Position 0 gives left 1 and right 0, position 5 gives 1 and 1, and position 8
     * gives left 0.4 and right 1. Any value outside 0 to 10 falls back to the centre pair.
     */
    private fun processPanValues(value: Int): PanValues {
        return when (value) {
            0 -> PanValues(leftPan = 1f, rightPan = 0f)
            1 -> PanValues(leftPan = 1f, rightPan = 0.2f)
            2 -> PanValues(leftPan = 1f, rightPan = 0.4f)
            3 -> PanValues(leftPan = 1f, rightPan = 0.6f)
            4 -> PanValues(leftPan = 1f, rightPan = 0.8f)
            5 -> PanValues(leftPan = 1f, rightPan = 1f)
            6 -> PanValues(leftPan = 0.8f, rightPan = 1f)
            7 -> PanValues(leftPan = 0.6f, rightPan = 1f)
            8 -> PanValues(leftPan = 0.4f, rightPan = 1f)
            9 -> PanValues(leftPan = 0.2f, rightPan = 1f)
            10 -> PanValues(leftPan = 0f, rightPan = 1f)
            else -> PanValues(leftPan = 1f, rightPan = 1f)
        }
    }

    /**
     * All maps start empty; only the track kind of the current screen fills knob1Automation and
     * knob2Automation. Drum automation always comes from drum track 1,
     * looked up by channel. Sampler and audio tracks are looked up by currentChannel.
     */
    private fun initAutomation() {
        // Every map is replaced first, so a track with no stored gain automation leaves its maps
        // empty instead of keeping entries from an earlier screen.
        knob1Automation = mutableMapOf()
        knob2Automation = mutableMapOf()
        drumsAutomation = mutableMapOf()
        samplerAutomation = mutableMapOf()
        audioTrackGainAutomation = mutableMapOf()
        // The drum lookup takes drumTracks[1] by key and uses currentChannel only to pick the
        // channel setting inside it.
        projectStateDataStore.projectState.tracks.drumTracks[1]?.let { track ->
            track.dspChannelSetting?.get(currentChannel)?.effects?.gain?.gainAutomation.let { automation ->
                automation?.let { gain ->
                    drumsAutomation = gain

                    // The knob maps are taken only from the kind that matches the current screen,
                    // so the other lookups fill only their own per-kind map.
                    if (currentScreenType == Screens.Drums) knob1Automation = gain[currentPattern]?.knob1GainAutomation ?: mutableMapOf()
                    if (currentScreenType == Screens.Drums) knob2Automation = gain[currentPattern]?.knob2PanAutomation ?: mutableMapOf()
                }
            }
        }

        // Sampler and audio tracks are looked up with currentChannel as the key, so the initial -1
        // or a null channel finds a track only if the map holds that key.
        projectStateDataStore.projectState.tracks.samplerTracks[currentChannel]?.let { track ->
            track.dspChannelSetting?.effects?.gain?.gainAutomation.let { automation ->
                automation?.let { gain ->
                    samplerAutomation = gain

                    if (currentScreenType == Screens.Sampler) knob1Automation = gain[currentPattern]?.knob1GainAutomation ?: mutableMapOf()
                    if (currentScreenType == Screens.Sampler) knob2Automation = gain[currentPattern]?.knob2PanAutomation ?: mutableMapOf()
                }
            }
        }
        projectStateDataStore.projectState.tracks.audioTracks[currentChannel]?.let { track ->
            track.dspChannelSetting?.effects?.gain?.gainAutomation.let { automation ->
                automation?.let { gain ->
                    audioTrackGainAutomation = gain

                    if (currentScreenType == Screens.Song) knob1Automation = gain[currentPattern]?.knob1GainAutomation ?: mutableMapOf()
                    if (currentScreenType == Screens.Song) knob2Automation = gain[currentPattern]?.knob2PanAutomation ?: mutableMapOf()
                }
            }
        }
    }

    /**
     * Assigns a new map instead of clearing, so earlier references to the old map keep their
     * contents, while clearKnobs empties the existing objects in place.
     */
    private fun initKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    private fun initKnob2Automation() {
        knob2Automation = mutableMapOf()
    }

    /**
     * Empties both knob maps in place and leaves the per-pattern maps and cached knob values as
     * they are.
     */
    fun clearKnobs() {
        knob1Automation.clear()
        knob2Automation.clear()
    }


    /**
     * Implemented in native code through JNI; each call sets the volume or the left and right pan
     * for one channel id of the given track kind.
     */
    external fun setDrumPlayerVolume(volume: Float, soundChannelId: Int)
    external fun setDrumChannelPan(left: Float, right: Float, soundChannelId: Int)

    external fun setSamplerPlayerVolume(volume: Float, soundChannelId: Int)
    external fun setSamplerChannelPan(left: Float, right: Float, soundChannelId: Int)

    external fun setAudioTrackPlayerVolume(volume: Float, soundChannelId: Int)
    external fun setAudioTrackChannelPan(left: Float, right: Float, soundChannelId: Int)

    /**
     * Callback for the screen that owns the knobs: writeGainDPSSettings receives the full Gain
     * effect to persist, and onAutomationCleared receives the localized message and the knob that
     * was cleared.
     */
    interface GainEffectListener {
        fun writeGainDPSSettings(
            effectsType: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int,
        )

        fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs)
    }

}
