/*
 * Drives a low-pass filter effect from a single frequency knob. It sends the knob's frequency to
 * native filter functions for the drum channel, sampler channel or master track on screen, and
 * keeps per-pattern automation that maps time-stamp strings to recorded frequencies.
 * processLowPass is the entry point: it reloads automation from the project state when the channel
 * or pattern changes, picks the automation map for the current screen and applies the knob change.
 * processForScreen then calls the native setter, stores the map under the current pattern and
 * hands the settings to the listener. setupListener must be called before any knob or bypass
 * update reaches processForScreen, because the listener is lateinit.
 */
package managers

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.getExhaustive
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import effects.EffectAutomation.LowPassAutomation
import effects.EffectKnobs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mixing.MixingView
import project.CurrentScreen
import project.Screens

class LowPassFilterEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    val sharedPrefManager: SharedPrefManager
) {

    /**
     * Live frequency sent to the native filter and written to the project settings. Recording
     * automation does not change it.
     */
    private var knob1Value = 0F
    /**
     * Frequency from the latest recorded knob move, stored into knob1Automation under the knob's
     * time stamp.
     */
    private var automationKnob1Value = 0F
    /**
     * Set by updateBypass and passed only to the two master-track native setters. The channel
     * setters ignore it.
     */
    private var masterEnabled = false

    /**
     * Automation points for the currently selected target, keyed by time stamp as a string with
     * frequencies as values. processForScreen wraps this map into a LowPassAutomation for the
     * current pattern.
     */
    private var knob1Automation: MutableMap<String, Float?> = mutableMapOf()

    /**
     * Starts at -1, so the first processLowPass call sees a different channel and reloads
     * automation. A null selected channel also counts as a change from -1.
     */
    private var currentChannel: Int? = -1
    /**
     * Pattern key whose automation is loaded. It is compared with the stored preference on every
     * processLowPass call.
     */
    private var currentPattern = sharedPrefManager.getCurrentPatternSelected()

    /**
     * Pattern key to automation, one map per target: drum channel, sampler channel, drum master
     * and sampler master. initAutomation reloads all four from the project state.
     */
    private var samplerAutomation: MutableMap<String, LowPassAutomation> = mutableMapOf()
    private var drumsAutomation: MutableMap<String, LowPassAutomation> = mutableMapOf()
    private var drumMasterTrackAutomation: MutableMap<String, LowPassAutomation> = mutableMapOf()
    private var samplerMasterTrackAutomation: MutableMap<String, LowPassAutomation> = mutableMapOf()

    private lateinit var listener: LowPassFilterEffectListener

    /**
     * Runs after the fields above are set, so the first load uses channel -1 and the pattern read
     * at construction.
     */
    init {
        initAutomation()
    }

    fun setupListener(listener: LowPassFilterEffectListener) {
        this.listener = listener
    }

    fun initKnobValues(freq: Float?) {
        // A null frequency leaves the current value unchanged.
        if (freq != null) knob1Value = freq
    }

    /**
     * Does not reselect the automation map, so processForScreen stores whichever knob1Automation
     * the last processLowPass call left in place.
     */
    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        masterEnabled = bypass
        processForScreen(currentScreen)
    }

    fun processLowPass(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        recordAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // A channel or pattern switch reloads all four automation maps before the screen's map is
        // selected, so edits land on the right channel and pattern.
        if (currentChannel != currentScreen.selectedChannel) {
            currentChannel = currentScreen.selectedChannel
            initAutomation()
        }

        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) {
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation()
        }
        // Runs on every call, even when knob is not Knob1. On the drum, sampler and matching mixer
        // screens it resets knob1Automation to the current pattern's points. Other screens keep
        // the previous map.
        selectKnob1Automation(currentScreen)

        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                // Clearing happens before the new value is applied, so one event can clear the
                // automation and then record a fresh point into the empty map. The listener must
                // already be set.
                if (clearAutomation) {
                    clearKnob1Automation()
                    val message =
                        applicationContext.getString(R.string.freq_automation_cleared_msg)
                    listener.onAutomationCleared(message, knob)
                }
                knob.value?.let {
                    // While recording, only the automation point changes. knob1Value, and
                    // therefore the live filter, stays at the last non-recorded value.
                    if (recordAutomation) {
                        automationKnob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(it)
                        writeKnob1Automation(knob)
                    } else {
                        knob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(it)
                    }
                }

                // Runs even when the knob value is null. It re-sends the current frequency and
                // saves the map, which is how a clear gets persisted.
                processForScreen(currentScreen)
            }
            else -> {}
        }
    }

    private fun processForScreen(
        currentScreen: CurrentScreen
    ) {
        // Only the drum and sampler channel screens and the drum and sampler mixer views act here.
        // The other screens and views do nothing.
        when (currentScreen.screen) {
            Screens.Drums -> {
                // With no selected channel, nothing is sent or saved. Otherwise the native filter
                // is set, knob1Automation replaces this pattern's entry, and the whole map goes to
                // the listener. If no pattern is stored, the map is written without that update.
                currentScreen.selectedChannel?.let {
                    processForDrums(it)
                    sharedPrefManager.getCurrentPatternSelected()
                        ?.let { key ->
                            drumsAutomation.put(
                                key,
                                LowPassAutomation(
                                    knob1Automation,
                                    it
                                )
                            )
                        }
                    writeLowPassValues(currentScreen, drumsAutomation)
                }
            }
            Screens.Sampler -> {
                currentScreen.selectedChannel?.let {
                    processForSampler(it)
                    sharedPrefManager.getCurrentPatternSelected()
                        ?.let { key ->
                            samplerAutomation.put(
                                key,
                                LowPassAutomation(
                                    knob1Automation,
                                    it
                                )
                            )
                        }
                    writeLowPassValues(currentScreen, samplerAutomation)
                }
            }
            Screens.Sequencer -> {
            }
            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Drums -> {
                        processForDrumMaster()
                        sharedPrefManager.getCurrentPatternSelected()
                            ?.let { key ->
                                drumMasterTrackAutomation.put(
                                    key,
                                    LowPassAutomation(
                                        knob1Automation
                                    )
                                )
                            }
                        // Master entries carry no channel, and they are flagged to the listener
                        // with true.
                        writeLowPassValues(currentScreen, drumMasterTrackAutomation, true)
                    }
                    MixingView.Song -> {
                    }
                    MixingView.Master -> {
                    }
                    MixingView.Sampler -> {
                        processForMasterSampler()
                        sharedPrefManager.getCurrentPatternSelected()
                            ?.let { key ->
                                samplerMasterTrackAutomation.put(
                                    key,
                                    LowPassAutomation(
                                        knob1Automation
                                    )
                                )
                            }
                        writeLowPassValues(currentScreen, samplerMasterTrackAutomation, true)
                    }
                    null -> {}
                }.getExhaustive
            }
            Screens.Song -> {
            }
            Screens.MixingMaster -> {}
        }.getExhaustive
    }

   /**
    * Reloads each target's pattern map from the project state. The drum and sampler channel maps
    * start empty and are replaced only when the project has low-pass automation for
    * currentChannel. The master maps are taken from the master effects unconditionally.
    * knob1Automation is reassigned at each step, so on return it holds the sampler master entry
    * for currentPattern, or an empty map, until selectKnob1Automation runs.
    */
   private fun initAutomation() {
       drumsAutomation = mutableMapOf()
       projectStateDataStore.projectState.tracks.drumTracks[1]?.dspChannelSetting?.get(currentChannel)?.effects?.lowPassFilter?.lowPassAutomation?.let {
           drumsAutomation = it
            knob1Automation = it[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
        }

       samplerAutomation = mutableMapOf()
       projectStateDataStore.projectState.tracks.samplerTracks[currentChannel]?.dspChannelSetting?.effects?.lowPassFilter?.lowPassAutomation?.let {
            samplerAutomation = it
            knob1Automation =
                it[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
        }

        drumMasterTrackAutomation =
            projectStateDataStore.projectState.projectMasterEffects.drumMasterEffects.lowPassFilter.lowPassAutomation
        knob1Automation = drumMasterTrackAutomation[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()

        samplerMasterTrackAutomation =
            projectStateDataStore.projectState.projectMasterEffects.samplerMasterEffects.lowPassFilter.lowPassAutomation
        knob1Automation = samplerMasterTrackAutomation[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
    }

    /**
     * Replaces the map rather than emptying it. The map stored under the pattern therefore keeps
     * its points until processForScreen stores the new empty one.
     */
    private fun clearKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    /**
     * Looks up the current pattern in the screen's map and falls back to a new empty map when the
     * pattern has no entry. On other screens and mixer views it returns without touching
     * knob1Automation.
     */
    private fun selectKnob1Automation(currentScreen: CurrentScreen) {
        val automation = when (currentScreen.screen) {
            Screens.Drums -> drumsAutomation
            Screens.Sampler -> samplerAutomation
            Screens.Mixing -> when (currentScreen.mixerView) {
                MixingView.Drums -> drumMasterTrackAutomation
                MixingView.Sampler -> samplerMasterTrackAutomation
                else -> return
            }
            else -> return
        }
        knob1Automation = automation[currentPattern]?.knob1FreqAutomation ?: mutableMapOf()
    }

    private fun writeKnob1Automation(knob: EffectKnobs.Knobs.Knob1) {
        // Time stamps become string keys: a time stamp of 1500 is stored as "1500", and a later
        // point at the same stamp overwrites it. With removeAutomationTimeStamp set, the point is
        // deleted instead. A null time stamp changes nothing.
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob1Automation.remove(knob.timeStamp.toString())
        } else if (knob.timeStamp != null) {
            knob1Automation.put(knob.timeStamp.toString(), automationKnob1Value)
        }
    }

    private var debounceJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    // Debounces automation writes: only one pending job at a time, released after 200 ms.
    private fun writeAutomation(recordAutomation: Boolean, knob: EffectKnobs.Knobs, currentScreen: CurrentScreen) {
        if (recordAutomation && debounceJob == null) {
            debounceJob = scope.launch {
                val isKnob1 = knob is EffectKnobs.Knobs.Knob1
                delay(200)
                debounceJob = null
            }
        }
    }

    /**
     * The master setters receive masterEnabled along with the frequency, while the channel setters
     * receive the selected channel id.
     */
    private fun processForMasterSampler() {
        setMasterSamplerLowPassFilter(knob1Value, masterEnabled)
    }

    private fun processForSampler(selectedChannel: Int) {
        setSamplerLowPassFilter(knob1Value, selectedChannel)
    }

    private fun processForDrumMaster() {
        setMasterDrumsLowPassFilter(knob1Value, masterEnabled)
    }

    private fun processForDrums(selectedChannel: Int) {
        setDrumsLowPassFilter(knob1Value, selectedChannel)
    }

    private fun writeLowPassValues(
        currentScreen: CurrentScreen,
        lowPassAutomation: MutableMap<String, LowPassAutomation>,
        updatingMasterEffect: Boolean = false
    ) {

        // Bundles the live frequency with the given pattern map. A missing selected channel is
        // sent to the listener as 0.
        val dSPEffectsTypes = DSPEffectsTypes.LowPass(
            freq = knob1Value,
            lowPassAutomation = lowPassAutomation
        )

        listener.writeLowPassDPSSettings(dSPEffectsTypes, currentScreen, currentScreen.selectedChannel ?: 0, updatingMasterEffect)
    }

    /**
     * Callbacks through which the manager reports cleared automation and hands over settings to be
     * stored. Both are invoked synchronously on the thread that called into the manager.
     */
    interface LowPassFilterEffectListener {
        fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs)
        fun writeLowPassDPSSettings(
            dspEffectsTypes: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            selectedChannel: Int,
            updatingMasterEffect: Boolean
        )
    }

    /**
     * Implemented in native code through JNI, so the native library has to be loaded before any of
     * these four are called.
     */
    external fun setDrumsLowPassFilter(freq: Float, soundChannelId: Int)

    external fun setSamplerLowPassFilter(freq: Float, soundChannelId: Int)

    external fun setMasterDrumsLowPassFilter(freq: Float, isMasterEnabled: Boolean)

    external fun setMasterSamplerLowPassFilter(freq: Float, isMasterEnabled: Boolean)

    companion object
}
