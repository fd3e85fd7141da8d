/*
 * Drives a high-pass filter for drum channels, sampler channels and the drum and sampler master
 * tracks. It keeps one knob value and per-pattern frequency automation, sends the value to native
 * filter functions, and reports the resulting settings to a listener. processHighPass is the entry
 * point: it reloads automation when the channel or pattern changes, selects the active screen's
 * points, records, removes or applies the knob value, then processForScreen pushes it to native
 * code and passes the updated map to writeHighPassValues. setupListener must run before any call
 * that reaches the listener.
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
import effects.EffectAutomation.HighPassAutomation
import effects.EffectKnobs

import javax.inject.Inject

import mixing.MixingView

import project.CurrentScreen
import project.Screens

class HighPassFilterEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    val sharedPrefManager: SharedPrefManager,
    private val projectStateDataStore: ProjectStateDataStore
) {
    /**
     * Set only by setupListener; any call reaching writeHighPassValues or onAutomationCleared
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: HighPassFilterEffectListener

    /**
     * Set by updateBypass and passed only to the two master-track native setters; the per-channel
     * setters do not take it.
     */
    private var masterEnabled: Boolean = false

    /**
     * Knob value as produced by convertSeekKnobValueToFloat; null is read as 0f everywhere it is
     * used.
     */
    private var knob1Value: Float? = 0f

    // Automation
    private var currentPattern: String? = sharedPrefManager.getCurrentPatternSelected()
    /**
     * Timestamp-string keys to frequency points for the current pattern on the active screen;
     * reselected on every processHighPass call.
     */
    private var knob1Automation = mutableMapOf<String, Float?> ()
    /**
     * Starting at -1 means the first processHighPass call sees a channel change and reloads
     * automation, even when selectedChannel is null.
     */
    private var currentChannel: Int? = -1
    /**
     * Each map is keyed by pattern; the channel maps and the master-track maps are stored
     * separately.
     */
    private var samplerAutomation = mutableMapOf<String, HighPassAutomation>()
    private var drumsAutomation = mutableMapOf<String, HighPassAutomation>()

    private var drumMasterTrackAutomation = mutableMapOf<String, HighPassAutomation>()
    private var samplerMasterTrackAutomation = mutableMapOf<String, HighPassAutomation>()

    /**
     * Field initialisers run first, so currentPattern is already read from sharedPrefManager here
     * while currentChannel is still -1.
     */
    init {
        initAutomation()
    }

    interface HighPassFilterEffectListener {
        fun writeHighPassDPSSettings(
            dspEffectsTypes: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int,
            updatingMaster: Boolean
        )
        /**
         * Receives the localised frequency-cleared message after knob 1 automation is wiped.
         */
        fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs)
    }

    fun setupListener(listener: HighPassFilterEffectListener) {
        this.listener = listener
    }

    /**
     * Only stores the value; nothing reaches native code or the listener until a later process
     * call.
     */
    fun initKnobValues(
        freq: Float?
    ) {
        this.knob1Value = freq
    }

    /**
     * Replays the current value without recording automation, so the master tracks pick up the new
     * flag at once; on drum or sampler screens the channel value is resent too.
     */
    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        masterEnabled = bypass
        processForScreen(currentScreen, false)
    }

    fun processHighPass(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // A channel change reloads every automation map from project state before anything is
        // written.
        if (currentChannel != currentScreen.selectedChannel) {
            currentChannel = currentScreen.selectedChannel
            initAutomation()
        }

        // The same reload happens when the selected pattern changes, so points never land under
        // the previous pattern.
        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) {
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation()
        }
        // Runs every call; on Mixing, any view other than Drums, and every screen other than Drums
        // or Sampler, use the sampler master map.
        selectKnob1Automation(currentScreen)

        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                // Clearing comes before the value write, so one call can wipe the automation and
                // then record a fresh point.
                if (clearAutomation) {
                    clearKnob1Automation()
                    val resultText = applicationContext.getString(R.string.freq_automation_cleared_msg)
                    listener.onAutomationCleared(resultText, knob)
                }
                println("knob.Value= ${knob.value}")
                // With a null knob value neither branch runs, but the existing knob1Value is still
                // pushed below.
                knob.value?.let {
                    // When recording, knob1Value is left as it was; only the automation point
                    // receives the converted value.
                    if (writeAutomation) {
                        val automationKnob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(it)
                        writeKnob1Automation(knob, automationKnob1Value)
                    } else {
                        knob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(it)
                    }
                }
                processForScreen(currentScreen, writeAutomation)
            }
            else -> {}
        }
    }

    /**
     * For each target it sets the native filter, wraps knob1Automation in a new HighPassAutomation
     * stored under the current pattern, and hands the whole map to the listener. Drum and sampler
     * screens do nothing without a selected channel.
     */
    private fun processForScreen(currentScreen: CurrentScreen, writeAutomationValue: Boolean) {
        // The pattern's automation is kept whether or not this turn records a point.
        val automation = knob1Automation

        when (currentScreen.screen) {
            Screens.Drums -> {
                currentScreen.selectedChannel?.let {
                    processForDrums(it)
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        drumsAutomation[pattern] = HighPassAutomation(automation, it)
                    }
                    writeHighPassValues(currentScreen, drumsAutomation)
                }
            }
            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Drums -> {
                        processForDrumMaster()
                        sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                            drumMasterTrackAutomation[pattern] = HighPassAutomation(automation)
                        }
                        writeHighPassValues(currentScreen, drumMasterTrackAutomation, true)
                    }
                    MixingView.Sampler -> {
                        processMasterSampler()
                        sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                            samplerMasterTrackAutomation[pattern] = HighPassAutomation(automation)
                        }
                        writeHighPassValues(currentScreen, samplerMasterTrackAutomation, true)
                    }
                    MixingView.Master -> { }
                    MixingView.Song -> { }
                    null -> { }
                }.exhaustive
            }
            Screens.Sampler -> {
                currentScreen.selectedChannel?.let {
                    processForSampler(it)
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        samplerAutomation[pattern] = HighPassAutomation(automation, channel = it)
                    }
                    writeHighPassValues(currentScreen, samplerAutomation)
                }
            }
            Screens.Sequencer -> { }
            Screens.Song -> { }
            Screens.MixingMaster -> {}
        }.exhaustive
    }

    /**
     * Reads the four automation maps from projectStateDataStore; a drum or sampler lookup that
     * yields null keeps the previous map. Each step reassigns knob1Automation, so afterwards it
     * holds the sampler master points until selectKnob1Automation picks the active source.
     */
    private fun initAutomation() {
        val currentDrumsAutomation = projectStateDataStore.projectState
            .tracks
            .drumTracks
            .get(1)
            ?.dspChannelSetting
            ?.get(currentChannel)
            ?.effects
            ?.highPassFilter
            ?.highPassAutomation
        currentDrumsAutomation?.let {
            this.drumsAutomation = it
            knob1Automation = it[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
        }

        val currentSamplerAutomation = projectStateDataStore.projectState
            .tracks
            .samplerTracks
            .get(currentChannel)
            ?.dspChannelSetting
            ?.effects
            ?.highPassFilter
            ?.highPassAutomation
        currentSamplerAutomation?.let {
            this.samplerAutomation = it
            knob1Automation = it[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
        }

        val currentDrumMasterAutomation = projectStateDataStore
            .projectState
            .projectMasterEffects
            .drumMasterEffects
            .highPassFilter
            .highPassAutomation
        drumMasterTrackAutomation = currentDrumMasterAutomation
        knob1Automation = drumMasterTrackAutomation[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()

        val currentSamplerMasterAutomation = projectStateDataStore
            .projectState
            .projectMasterEffects
            .samplerMasterEffects
            .highPassFilter
            .highPassAutomation
        samplerMasterTrackAutomation = currentSamplerMasterAutomation
        knob1Automation = samplerMasterTrackAutomation[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
    }

    /**
     * The screen's map still holds the old points until processForScreen stores a new
     * HighPassAutomation for the pattern.
     */
    private fun clearKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    private fun selectKnob1Automation(currentScreen: CurrentScreen) {
        val source = when (currentScreen.screen) {
            Screens.Drums -> drumsAutomation
            Screens.Sampler -> samplerAutomation
            Screens.Mixing -> if (currentScreen.mixerView == MixingView.Drums) drumMasterTrackAutomation else samplerMasterTrackAutomation
            else -> samplerMasterTrackAutomation
        }
        // A pattern with no stored entry gets a fresh empty map, which is saved only when
        // processForScreen runs.
        knob1Automation = source[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
    }

    /**
     * With removeAutomationTimeStamp set and a timeStamp present, the point at that time is
     * deleted; otherwise the value replaces any point at the same time, e.g. timeStamp 1200 with
     * 0.4 stores "1200" -> 0.4.
     */
    private fun writeKnob1Automation(knob: EffectKnobs.Knobs.Knob1, automationKnob1Value: Float) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob1Automation.remove(knob.timeStamp.toString())
        } else {
            knob1Automation[knob.timeStamp.toString()] = automationKnob1Value
        }
    }

    /**
     * Each process helper converts the stored value with convertKnobFloatValueToInvertedFloatValue
     * before the native call.
     */
    private fun processMasterSampler() {
        setMasterSamplerHighPassFilter(EffectsConvertValueUtil.convertKnobFloatValueToInvertedFloatValue(knob1Value ?: 0f), masterEnabled)
    }

    private fun processForDrumMaster() {
        setMasterDrumHighPassFilter(EffectsConvertValueUtil.convertKnobFloatValueToInvertedFloatValue(knob1Value ?: 0f), masterEnabled)
    }

    private fun processForSampler(channel: Int) {
        setSamplerHighPassFilter(EffectsConvertValueUtil.convertKnobFloatValueToInvertedFloatValue(knob1Value ?: 0f), channel)
    }

    private fun processForDrums(channel: Int) {
        setDrumsHighPassFilter(EffectsConvertValueUtil.convertKnobFloatValueToInvertedFloatValue(knob1Value ?: 0f), channel)
    }

    /**
     * The listener gets channel 0 when no channel is selected; updatingMaster is true only from
     * the Mixing branches.
     */
    private fun writeHighPassValues(
        currentScreen: CurrentScreen,
        automation: MutableMap<String, HighPassAutomation>,
        updatingMaster: Boolean = false
    ) {
        // freq is the stored knob value, not the inverted one sent to the native filter.
        val dspEffects = DSPEffectsTypes.HighPass(
            freq = knob1Value ?: 0f,
            highPassAutomation = automation
        )
        listener.writeHighPassDPSSettings(
            dspEffects,
            currentScreen,
            currentScreen.selectedChannel ?: 0,
            updatingMaster
        )
    }

    /**
     * Implemented in native code through JNI; the frequency arrives already inverted.
     */
    external fun setDrumsHighPassFilter(freq: Float, soundChannelId: Int)

    external fun setMasterDrumHighPassFilter(freq: Float, isMasterEnabled: Boolean)

    external fun setMasterSamplerHighPassFilter(freq: Float, isMasterEnabled: Boolean)

    external fun setSamplerHighPassFilter(freq: Float, soundChannelId: Int)
    companion object
}
