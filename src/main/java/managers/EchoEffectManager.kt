/*
 * Keeps the live echo wet and decay values and their per-pattern automation, sends the values to
 * native delay code and hands them to a listener to be saved. Each processEcho call first reloads
 * automation from the stored project state if the screen, channel or pattern has changed. It then
 * applies a Knob1 or Knob2 change either to the live value or to a timestamp-keyed automation map.
 * Finally, processForScreen calls the native setter for the screen, files the knob maps under the
 * current pattern and passes everything to the listener. setupListener must be called before any
 * Knob1 or Knob2 change reaches the listener.
 */
package managers

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import effects.EffectAutomation.EchoAutomation
import effects.EffectKnobs
import javax.inject.Inject
import project.CurrentScreen
import project.Screens

/**
 * The same instance keeps its state between calls: the live knob values, the two knob maps and the
 * per-screen pattern maps all persist.
 */
class EchoEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    val sharedPrefManager: SharedPrefManager,
) {

    /**
     * writeDelayDPSSettings runs after each Knob1 or Knob2 change on the Drums, Sampler or Song
     * screen with a non-null channel, and receives the current wet, decay and that screen's
     * pattern map.
     */
    interface DelayEffectListener {
        fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs)
        fun writeDelayDPSSettings(
            effectType: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int,
        )
    }

    /**
     * This is lateinit, so if setupListener has not run, clearing automation or writing values
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: DelayEffectListener

    /**
     * knob1Value is the live wet and knob2Value the live decay, and these are the values sent to
     * native code. The automation values hold only the last value written into an automation map,
     * and a null anywhere is read as 0f.
     */
    private var knob1Value: Float? = 0f
    private var automationKnob1Value: Float? = 0f
    private var knob2Value: Float? = 0f
    private var automationKnob2Value: Float? = 0f

    /**
     * Each map goes from a timestamp string to a knob value for the current pattern. They are
     * swapped wholesale by initAutomation and by the clear methods.
     */
    private var knob1Automation: MutableMap<String, Float?> = mutableMapOf()
    private var knob2Automation: MutableMap<String, Float?> = mutableMapOf()
    private var knob3Automation: MutableMap<String, Int?> = mutableMapOf()
    private var knob4Automation: MutableMap<String, Float?> = mutableMapOf()

    /**
     * The starting value of -1 matches no real channel, so the first call that has a selected
     * channel triggers a reload.
     */
    private var currentChannel: Int? = -1
    private var currentScreenType: Screens? = null
    private var currentPattern: String? = sharedPrefManager.getCurrentPatternSelected()
    /**
     * Each map goes from a pattern name to that pattern's echo automation for one destination.
     */
    private var samplerAutomation: MutableMap<String, EchoAutomation> = mutableMapOf()
    private var drumsAutomation: MutableMap<String, EchoAutomation> = mutableMapOf()
    private var songAutomation: MutableMap<String, EchoAutomation> = mutableMapOf()
    private var samplerMasterTrackAutomation: MutableMap<String, EchoAutomation> = mutableMapOf()

    /**
     * This runs after the property initializers above, so currentPattern is already read.
     * currentChannel is still -1 and currentScreenType is null, so the lookups use channel -1 and
     * master automation may fill the knob maps.
     */
    init {
        initAutomation()
    }

    fun setupListener(listener: DelayEffectListener) {
        this.listener = listener
    }

    /**
     * This only stores the values, with no native call. They are applied on the next Knob1 or
     * Knob2 change.
     */
    fun initKnobValues(wet: Float?, decay: Float?) {
        knob1Value = wet
        knob2Value = decay
    }

    /**
     * When clearAutomation and writeAutomation are both true, the map is emptied first and then
     * receives the new point.
     */
    fun processEcho(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean,
        mode: Int = NORMAL_MODE,
    ) {
        // A changed screen, channel or pattern replaces the in-memory knob maps with the ones loaded
        // from the stored project state. It does this before the knob is handled.
        if (currentScreenType != currentScreen.screen) { // check if is a different screen
            currentScreenType = currentScreen.screen
            initAutomation()
        }
        // A single call can reload up to three times. Only the last reload sees all of the updated
        // keys.
        if (currentChannel != currentScreen.selectedChannel) { // check if is a different channel
            currentChannel = currentScreen.selectedChannel
            initAutomation()
        }
        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) { // check if changed pattern
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation()
        }

        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                // clearAutomation if selected
                if (clearAutomation) {
                    clearKnob1Automation()
                    listener.onAutomationCleared(
                        message = applicationContext.getString(R.string.wet_automation_cleared_msg),
                        knob = knob
                    )
                }
                // If knob.value is null, the stored values are left as they are, but
                // processForScreen still runs and resends the current wet and decay.
                knob.value?.also {
                    // toInt truncates toward zero, so 42.9 becomes 42 before conversion.
                    val value = it.toInt()
                    // In automation mode knob1Value stays unchanged, so native code keeps
                    // receiving the previous wet value.
                    if (writeAutomation) {
                        automationKnob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                        writeKnob1Automation(knob)
                    } else {
                        knob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                    }
                }
                processForScreen(currentScreen)
            }

            is EffectKnobs.Knobs.Knob2 -> {
                if (clearAutomation) {
                    clearKnob2Automation()
                    listener.onAutomationCleared(
                        message = applicationContext.getString(R.string.decay_automation_cleared_msg),
                        knob = knob
                    )
                }
                knob.value?.also {
                    val value = it.toInt()
                    if (writeAutomation) {
                        automationKnob2Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                        writeKnob2Automation(knob)
                    } else {
                        knob2Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                    }
                }
                processForScreen(currentScreen)
            }

            is EffectKnobs.Knobs.Knob3 -> {
                // no-op
            }
            else -> {}
        }
    }

    private fun processForScreen(currentScreen: CurrentScreen) {
        when (currentScreen.screen) {
            Screens.Drums -> {
                // A null channel skips the native call and the listener entirely.
                currentScreen.selectedChannel?.let { channel ->
                    processForDrums(channel)
                    // If no pattern is selected, the map is not updated, but the listener still
                    // receives the existing map.
                    sharedPrefManager.getCurrentPatternSelected()?.also {
                        drumsAutomation.put(
                            it,
                            EchoAutomation(knob1Automation, knob2Automation, channel)
                        )
                    }
                    writeDelayValues(currentScreen, drumsAutomation)
                }
            }

            Screens.Sampler -> {
                currentScreen.selectedChannel?.let { channel ->
                    processForSampler(channel)
                    sharedPrefManager.getCurrentPatternSelected()?.also {
                        samplerAutomation.put(
                            it,
                            EchoAutomation(knob1Automation, knob2Automation, channel)
                        )
                    }
                    writeDelayValues(currentScreen, samplerAutomation)
                }
            }

            Screens.Song -> {
                currentScreen.selectedChannel?.let { channel ->
                    processForAudioTrack(channel)
                    sharedPrefManager.getCurrentPatternSelected()?.also {
                        songAutomation.put(
                            it,
                            EchoAutomation(knob1Automation, knob2Automation, channel)
                        )
                    }
                    writeDelayValues(currentScreen, songAutomation)
                }
            }

            // These screens get no native call and no listener write.
            Screens.Sequencer -> Unit
            Screens.Mixing -> Unit
            else -> Unit
        }.exhaustive
    }

    /**
     * If no source carries echo automation, the knob maps keep whatever they held before.
     */
    private fun initAutomation() {
        // Later sources overwrite the knob maps. When several are present, the sampler master maps
        // win over song, song over sampler, and sampler over drums, except that the master maps are
        // not loaded into the knob maps while a drum or sampler channel is edited.
        projectStateDataStore.projectState?.tracks?.drumTracks?.get(1)?.also { track ->
            track.dspChannelSetting?.get(currentChannel)?.effects?.echo?.echoAutomation?.also { automation ->
                drumsAutomation = automation
                // The drum settings come from drum track entry 1, looked up by the current
                // channel. If the pattern has no entry, the knob map becomes a new empty map.
                knob1Automation = automation[currentPattern]?.knob1WetAutomation ?: mutableMapOf()
                knob2Automation = automation[currentPattern]?.knob2DecayAutomation ?: mutableMapOf()
            }
        }
        // Sampler tracks are looked up directly by the current channel.
        projectStateDataStore.projectState?.tracks?.samplerTracks?.get(currentChannel)?.also { track ->
            track.dspChannelSetting?.effects?.echo?.echoAutomation?.also { automation ->
                samplerAutomation = automation
                knob1Automation = automation[currentPattern]?.knob1WetAutomation ?: mutableMapOf()
                knob2Automation = automation[currentPattern]?.knob2DecayAutomation ?: mutableMapOf()
            }
        }
        projectStateDataStore.projectState?.projectMasterEffects?.audioTracksMasterEffects?.echo?.echoAutomation?.also { automation ->
            songAutomation = automation
            // On Drums or Sampler, song master automation updates songAutomation but leaves the
            // knob maps alone.
            if (!isChannelScreen()) {
                knob1Automation = automation[currentPattern]?.knob1WetAutomation ?: mutableMapOf()
                knob2Automation = automation[currentPattern]?.knob2DecayAutomation ?: mutableMapOf()
            }
        }
        projectStateDataStore.projectState?.projectMasterEffects?.samplerMasterEffects?.echo?.echoAutomation?.also { automation ->
            samplerMasterTrackAutomation = automation
            if (!isChannelScreen()) {
                knob1Automation = automation[currentPattern]?.knob1WetAutomation ?: mutableMapOf()
                knob2Automation = automation[currentPattern]?.knob2DecayAutomation ?: mutableMapOf()
            }
        }
    }

    /**
     * Before any screen is seen, currentScreenType is null, so this returns false.
     */
    private fun isChannelScreen(): Boolean =
        currentScreenType == Screens.Drums || currentScreenType == Screens.Sampler

    private fun clearKnob2Automation() {
        knob2Automation = mutableMapOf()
    }

    private fun clearKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    /**
     * A point is removed only when the flag is set and the timestamp is non-null. Otherwise the
     * value is stored under the timestamp text, so a timestamp of 1500 becomes key "1500" and
     * replaces any earlier value at that key.
     */
    private fun writeKnob1Automation(knob: EffectKnobs.Knobs.Knob1) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob1Automation.remove(knob.timeStamp.toString())
        } else {
            knob1Automation[knob.timeStamp.toString()] = automationKnob1Value
        }
    }

    private fun writeKnob2Automation(knob: EffectKnobs.Knobs.Knob2) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob2Automation.remove(knob.timeStamp.toString())
        } else {
            knob2Automation[knob.timeStamp.toString()] = automationKnob2Value
        }
    }

    /**
     * A null wet or decay is sent as 0f, and the tempo is sent as a Float, so a tempo of 120
     * becomes 120.0f.
     */
    private fun processForSampler(channel: Int) {
        val wet = knob1Value ?: 0f
        val decay = knob2Value ?: 0f
        setSamplerDelay(wet, decay, BpmUtils.getProjectTempo().toFloat(), channel)
    }

    private fun processForDrums(channel: Int) {
        val wet = knob1Value ?: 0f
        val decay = knob2Value ?: 0f
        setDrumsDelay(wet, decay, BpmUtils.getProjectTempo().toFloat(), channel)
    }

    private fun processForAudioTrack(channel: Int) {
        val wet = knob1Value ?: 0f
        val decay = knob2Value ?: 0f
        setAudiTrackDelay(wet, decay, BpmUtils.getProjectTempo().toFloat(), channel)
    }

    /**
     * The map passed in is the one for the screen being edited, so each destination's listener
     * write carries only its own patterns.
     */
    private fun writeDelayValues(
        currentScreen: CurrentScreen,
        automation: MutableMap<String, EchoAutomation>,
    ) {
        listener.writeDelayDPSSettings(
            effectType = DSPEffectsTypes.Echo(
                wet = knob1Value ?: 0f,
                decay = knob2Value ?: 0f,
                echoAutomation = automation
            ),
            currentScreen = currentScreen,
            channel = currentScreen.selectedChannel ?: 0
        )
    }

    /**
     * These are implemented in native code through JNI. The library that provides them must be
     * loaded before the first call, or the call throws UnsatisfiedLinkError.
     */
    external fun setSamplerDelay(
        wet: Float,
        decay: Float,
        bpm: Float,
        soundChannelId: Int,
    )

    external fun setDrumsDelay(
        wet: Float,
        decay: Float,
        bpm: Float,
        soundChannelId: Int,
    )

    external fun setAudiTrackDelay(
        wet: Float,
        decay: Float,
        bpm: Float,
        soundChannelId: Int,
    )

    /**
     * NORMAL_MODE is the default value of processEcho's mode argument.
     */
    companion object {
        const val DELAY_MIN = 0
        const val DELAY_MAX = 500
        const val NORMAL_MODE = 350
        const val AUTOMATION_GRAPH_MODE = 275
    }
}
