/*
 * Turns reverb knob events into native reverb settings and per-pattern automation for the drums,
 * sampler and song screens. Before it handles a knob, processReverb reloads the four knob
 * automation maps from the project state if the selected channel or the pattern stored in shared
 * preferences has changed. It then either records the knob's converted value as an automation
 * point keyed by timestamp or updates the live base value. For the drums, sampler and song
 * screens, processForScreen sends the base values to the matching external function, files the
 * current knob maps under the current pattern in that screen's automation map, and hands the
 * result to the listener. The base values, knob maps and per-screen maps are mutable state shared
 * across these calls, and setupListener must run before any call that reaches the listener.
 */
package managers

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.EffectsConvertValueUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import effects.EffectAutomation
import effects.EffectKnobs
import effects.EffectKnobs.Knobs
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import project.CurrentScreen
import project.Screens

/**
 * Holds the reverb state for one selected channel and one pattern at a time. Knobs 1 to 4 carry
 * mix, room, delay and width, in the order initKnobValues and writeReverbValues use them.
 */
class ReverbEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    val sharedPrefManager: SharedPrefManager
) {
    /**
     * Receives two results: a user-facing message when a knob's automation is cleared, and the
     * full reverb settings with the screen's automation map whenever a drums, sampler or song
     * change is applied.
     */
    interface ReverbEffectListener {
        fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs)
        fun writeReverbDPSSettings(
            dspEffectsTypes: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int,
        )
    }

    companion object {
        /**
         * Bounds of the output range passed to calculateNewRange, so changing them changes both
         * live delay values and newly recorded delay automation points.
         */
        const val DELAY_MAX = 500
        const val DELAY_MIN = 0
    }

    /**
     * Because this is lateinit, any path that reaches the listener before setupListener has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: ReverbEffectListener
    private var debounceJob: Job? = null

    /**
     * Base values sent to native code and to the listener. processReverb overwrites them only when
     * writeAutomation is false, and a null here is sent as zero.
     */
    private var knob1Value: Float? = 0f
    private var knob2Value: Float? = 0f
    private var knob3Value: Int? = 0
    private var knob4Value: Float? = 0f

    /**
     * Last values recorded as automation points. They go only into the knob maps and never reach
     * the native setters.
     */
    private var automationKnob1Value: Float? = 0f
    private var automationKnob2Value: Float? = 0f
    private var automationKnob3Value: Int? = 0
    private var automationKnob4Value: Float? = 0f

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Automation for the current channel and pattern, mapping a timestamp string to a value. The
     * clear path assigns a fresh empty map instead of clearing this one, so a ReverbAutomation
     * entry that still holds the old map keeps its points until processForScreen files a new entry
     * for the pattern.
     */
    private var knob1Automation =
        mutableMapOf<String, Float?>()
    private var knob2Automation =
        mutableMapOf<String, Float?>()
    private var knob3Automation =
        mutableMapOf<String, Int?>()
    private var knob4Automation =
        mutableMapOf<String, Float?>()

    // -1 forces the automation to be reloaded on the first processReverb call
    private var currentChannel: Int? = -1
    /**
     * Read during construction; processReverb compares it with the stored pattern on every call
     * and reloads automation when they differ.
     */
    private var currentPattern: String? = sharedPrefManager.getCurrentPatternSelected()

    /**
     * Per-screen automation keyed by pattern name. initAutomation replaces these maps with the
     * ones found in the project state, and processForScreen adds or overwrites the entry for the
     * current pattern.
     */
    private var samplerAutomation =
        mutableMapOf<String, EffectAutomation.ReverbAutomation>()


    private var drumsAutomation =
        mutableMapOf<String, EffectAutomation.ReverbAutomation>()

    private var songAutomation =
        mutableMapOf<String, EffectAutomation.ReverbAutomation>()

    private var samplerMasterTrackAutomation =
        mutableMapOf<String, EffectAutomation.ReverbAutomation>()

    /**
     * The init block comes after every field initializer, so later initializers cannot reset the
     * maps it assigns. At this point currentChannel is still -1, so the per-channel drum and
     * sampler lookups use that key.
     */
    init {
        initAutomation()
    }


    fun setupListener(listener: ReverbEffectListener) {
        this.listener = listener
    }

    /**
     * Stores the values exactly as given, without the conversion processReverb applies to raw knob
     * positions, and sends nothing to native code until the next processReverb call.
     */
    fun initKnobValues(mix: Float?, room: Float?, delay: Int?, width: Float?) {
        knob1Value = mix
        knob2Value = room
        knob3Value = delay
        knob4Value = width
    }

    fun processReverb(
        knob: Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean,
    ) {
        // Both reload checks run before the knob is handled, so a call with a null knob still
        // refreshes the maps after a switch. selectKnobAutomation must follow initAutomation,
        // because initAutomation leaves the knob maps from the last source it read.
        if (currentChannel != currentScreen.selectedChannel) {
            currentChannel = currentScreen.selectedChannel
            initAutomation()
            selectKnobAutomation(currentScreen)
        }
        // The pattern is polled from shared preferences on every call. If channel and pattern both
        // changed, automation loads twice: first with the old pattern, then with the new one.
        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) {
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation()
            selectKnobAutomation(currentScreen)
        }
        when (knob) {
            is Knobs.Knob1 -> {
                // For the mix knob, the clear runs whether or not knob.value is null, and
                // processForScreen also runs on a null value. The other three knobs clear and
                // apply only when a value is present.
                if (clearAutomation) {
                    initKnob1Automation()
                    listener.onAutomationCleared(applicationContext.getString(R.string.mix_automation_cleared_msg), knob)
                }
                knob.value?.let {
                    // The value is truncated toward zero before conversion, so 7.9 becomes 7 and
                    // -0.5 becomes 0.
                    val value = it.toInt()
                    // With writeAutomation set, the converted value becomes an automation point
                    // and the base mix is left unchanged, so the native call below still sends the
                    // previous base value.
                    if (writeAutomation) {
                        automationKnob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                        writeKnob1Automation(knob)
                    } else {
                        knob1Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                    }
                }
                processForScreen(currentScreen, knob)
            }

            is Knobs.Knob2 -> {
                knob.value?.let {
                    val value = it.toInt()
                    if (clearAutomation) {
                        initKnob2Automation()
                        listener.onAutomationCleared(applicationContext.getString(R.string.room_automation_cleared_msg), knob)
                    }
                    if (writeAutomation) {
                        automationKnob2Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                        writeKnob2Automation(knob)
                    } else {
                        knob2Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                    }
                    processForScreen(currentScreen, knob)
                }
            }

            is Knobs.Knob3 -> {
                knob.value?.let {
                    val value = it.toInt()
                    if (clearAutomation) {
                        initKnob3Automation()
                        listener.onAutomationCleared(applicationContext.getString(R.string.delay_automation_cleared_msg), knob)
                    }
                    if (writeAutomation) {
                        // Delay goes through convertDelayValueToMilliseconds instead of the float
                        // conversion used by the other knobs, so both its base value and its
                        // automation points are Int.
                        automationKnob3Value = convertDelayValueToMilliseconds(value)
                        writeKnob3Automation(knob)
                    } else {
                        knob3Value = convertDelayValueToMilliseconds(value)
                    }
                    processForScreen(currentScreen, knob)
                }
            }

            is Knobs.Knob4 -> {
                knob.value?.let {
                    val value = it.toInt()
                    if (clearAutomation) {
                        initKnob4Automation()
                        listener.onAutomationCleared(applicationContext.getString(R.string.width_automation_cleared_msg), knob)
                    }
                    if (writeAutomation) {
                        automationKnob4Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                        writeKnob4Automation(knob)
                    } else {
                        knob4Value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(value)
                    }
                    processForScreen(currentScreen, knob)
                }
            }

            else -> {}
        }
    }

    /**
     * Each handled screen needs a non-null selectedChannel, otherwise nothing is sent. The native
     * call uses the base values, then the current knob maps are filed under the current pattern
     * (skipped when none is stored). The whole screen map then goes to the listener, so it carries
     * every pattern's automation, not only the one just edited.
     */
    private fun processForScreen(currentScreen: CurrentScreen, knob: Knobs) {
        when (currentScreen.screen) {
            Screens.Drums -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForDrums(selectedChannel)
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        drumsAutomation.put(
                            pattern,
                            EffectAutomation.ReverbAutomation(
                                knob1Automation,
                                knob2Automation,
                                knob3Automation,
                                knob4Automation,
                                selectedChannel
                            )
                        )
                    }
                    writeReverbValues(currentScreen, drumsAutomation)
                }
            }

            Screens.Sampler -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForSampler(selectedChannel)
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        samplerAutomation.put(
                            pattern,
                            EffectAutomation.ReverbAutomation(
                                knob1Automation,
                                knob2Automation,
                                knob3Automation,
                                knob4Automation,
                                selectedChannel
                            )
                        )
                    }
                    writeReverbValues(currentScreen, samplerAutomation)
                }
            }

            Screens.Song -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForAudioTrack(selectedChannel)
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        songAutomation.put(
                            pattern,
                            EffectAutomation.ReverbAutomation(
                                knob1Automation,
                                knob2Automation,
                                knob3Automation,
                                knob4Automation,
                                selectedChannel
                            )
                        )
                    }
                    writeReverbValues(currentScreen, songAutomation)
                }
            }

            // On Mixing, Sequencer and MixingMaster a knob event leaves native state, the
            // per-screen maps and the listener untouched, and changes only the fields set in
            // processReverb.
            Screens.Mixing -> {
                // DO NOTHING
            }

            Screens.Sequencer -> {
                // DO NOTHING
            }
            Screens.MixingMaster -> {}
        }
    }

    /**
     * Reads four sources in a fixed order: the drum track under key 1 at the per-channel setting
     * for currentChannel, the sampler track for currentChannel, then the song master effects and
     * the sampler master effects. Each source found overwrites the four knob maps, and the last
     * block has no lookup that can fail, so the knob maps always end up taken from the sampler
     * master automation. A source with no entry for currentPattern yields fresh empty maps.
     */
    private fun initAutomation() {
        ///drums
        projectStateDataStore.projectState.tracks.drumTracks[1]?.let { defaultDrumTrack ->
            defaultDrumTrack.dspChannelSetting?.get(currentChannel)?.effects?.reverb?.reverbAutomation?.let { reverbAutomation ->
                drumsAutomation = reverbAutomation
                knob1Automation = reverbAutomation[currentPattern]?.knob1MixAutomation ?: mutableMapOf()
                knob2Automation = reverbAutomation[currentPattern]?.knob2RoomAutomation ?: mutableMapOf()
                knob3Automation = reverbAutomation[currentPattern]?.knob3DelayAutomation ?: mutableMapOf()
                knob4Automation = reverbAutomation[currentPattern]?.knob4WidthAutomation ?: mutableMapOf()
            }
        }

        projectStateDataStore.projectState.tracks.samplerTracks[currentChannel]?.let { samplerTrack ->
            samplerTrack.dspChannelSetting?.effects?.reverb?.reverbAutomation?.let { reverbAutomation ->
                samplerAutomation = reverbAutomation
                knob1Automation = reverbAutomation[currentPattern]?.knob1MixAutomation ?: mutableMapOf()
                knob2Automation = reverbAutomation[currentPattern]?.knob2RoomAutomation ?: mutableMapOf()
                knob3Automation = reverbAutomation[currentPattern]?.knob3DelayAutomation ?: mutableMapOf()
                knob4Automation = reverbAutomation[currentPattern]?.knob4WidthAutomation ?: mutableMapOf()
            }
        }
        projectStateDataStore.projectState.projectMasterEffects.audioTracksMasterEffects.reverb.reverbAutomation.let { reverbAutomation ->
            songAutomation = reverbAutomation
            knob1Automation = reverbAutomation[currentPattern]?.knob1MixAutomation ?: mutableMapOf()
            knob2Automation = reverbAutomation[currentPattern]?.knob2RoomAutomation ?: mutableMapOf()
            knob3Automation = reverbAutomation[currentPattern]?.knob3DelayAutomation ?: mutableMapOf()
            knob4Automation = reverbAutomation[currentPattern]?.knob4WidthAutomation ?: mutableMapOf()
        }
        projectStateDataStore.projectState.projectMasterEffects.samplerMasterEffects.reverb.reverbAutomation.let { reverbAutomation ->
            samplerMasterTrackAutomation = reverbAutomation
            knob1Automation = reverbAutomation[currentPattern]?.knob1MixAutomation ?: mutableMapOf()
            knob2Automation = reverbAutomation[currentPattern]?.knob2RoomAutomation ?: mutableMapOf()
            knob3Automation = reverbAutomation[currentPattern]?.knob3DelayAutomation ?: mutableMapOf()
            knob4Automation = reverbAutomation[currentPattern]?.knob4WidthAutomation ?: mutableMapOf()
        }
    }

    /**
     * Screens without their own automation map return early and keep the knob maps that
     * initAutomation left.
     */
    private fun selectKnobAutomation(currentScreen: CurrentScreen) {
        val automation = when (currentScreen.screen) {
            Screens.Drums -> drumsAutomation
            Screens.Sampler -> samplerAutomation
            Screens.Song -> songAutomation
            else -> return
        }
        knob1Automation = automation[currentPattern]?.knob1MixAutomation ?: mutableMapOf()
        knob2Automation = automation[currentPattern]?.knob2RoomAutomation ?: mutableMapOf()
        knob3Automation = automation[currentPattern]?.knob3DelayAutomation ?: mutableMapOf()
        knob4Automation = automation[currentPattern]?.knob4WidthAutomation ?: mutableMapOf()
    }

    private fun initKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    private fun initKnob2Automation() {
        knob2Automation = mutableMapOf()
    }

    private fun initKnob3Automation() {
        knob3Automation = mutableMapOf()
    }

    private fun initKnob4Automation() {
        knob4Automation = mutableMapOf()
    }

    /**
     * A point is removed only when removeAutomationTimeStamp is set and timeStamp is non-null.
     * Otherwise the current automation value is stored under the timestamp's string, replacing any
     * point at that key; a null timeStamp writes under the key "null".
     */
    private fun writeKnob1Automation(knob: Knobs.Knob1) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob1Automation.remove(knob.timeStamp.toString())
        } else {
            knob1Automation[knob.timeStamp.toString()] = automationKnob1Value
        }
    }

    private fun writeKnob2Automation(knob: Knobs.Knob2) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob2Automation.remove(knob.timeStamp.toString())
        } else {
            knob2Automation[knob.timeStamp.toString()] = automationKnob2Value
        }
    }

    private fun writeKnob3Automation(knob: Knobs.Knob3) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob3Automation.remove(knob.timeStamp.toString())
        } else {
            knob3Automation[knob.timeStamp.toString()] = automationKnob3Value
        }
    }

    private fun writeKnob4Automation(knob: Knobs.Knob4) {
        if (knob.removeAutomationTimeStamp && knob.timeStamp != null) {
            knob4Automation.remove(knob.timeStamp.toString())
        } else {
            knob4Automation[knob.timeStamp.toString()] = automationKnob4Value
        }
    }

    /**
     * Packs the base values into a DSPEffectsTypes.Reverb, substituting 0 for each null value and
     * channel 0 for a null selectedChannel.
     */
    private fun writeReverbValues(
        currentScreen: CurrentScreen,
        automation: MutableMap<String, EffectAutomation.ReverbAutomation>,
    ) {
        listener.writeReverbDPSSettings(
            dspEffectsTypes = DSPEffectsTypes.Reverb(
                mix = knob1Value ?: 0f,
                room = knob2Value ?: 0f,
                delay = knob3Value ?: 0,
                width = knob4Value ?: 0f,
                reverbAutomation = automation
            ),
            currentScreen = currentScreen,
            channel = currentScreen.selectedChannel ?: 0
        )
    }

    /**
     * Implemented in native code and bound by JNI through this class's fully qualified name and
     * the method name. Renaming or moving the class or these methods makes calls fail with
     * UnsatisfiedLinkError.
     */
    external fun setDrumsReverb(
        mix: Float,
        width: Float,
        room: Float,
        delay: Int,
        soundChannelId: Int,
    )

    external fun setSamplerReverb(
        mix: Float,
        width: Float,
        room: Float,
        delay: Int,
        soundChannelId: Int,
    )

    external fun setAudioTrackReverb(
        mix: Float,
        width: Float,
        room: Float,
        delay: Int,
        soundChannelId: Int,
    )

    /**
     * The native parameter order is mix, width, room, delay, but width comes from knob4 and room
     * from knob2. The named arguments keep the knob numbering and the native order from being
     * mixed up.
     */
    private fun processForDrums(selectedChannel: Int) {
        setDrumsReverb(
            mix = knob1Value ?: 0f,
            width = knob4Value ?: 0f,
            room = knob2Value ?: 0f,
            delay = knob3Value ?: 0,
            soundChannelId = selectedChannel
        )
    }

    private fun processForSampler(selectedChannel: Int) {
        setSamplerReverb(
            mix = knob1Value ?: 0f,
            width = knob4Value ?: 0f,
            room = knob2Value ?: 0f,
            delay = knob3Value ?: 0,
            soundChannelId = selectedChannel
        )
    }

    private fun processForAudioTrack(selectedChannel: Int) {
        setAudioTrackReverb(
            mix = knob1Value ?: 0f,
            width = knob4Value ?: 0f,
            room = knob2Value ?: 0f,
            delay = knob3Value ?: 0,
            soundChannelId = selectedChannel
        )
    }

    // Maps the knob range 0..10 onto the delay range in milliseconds
    private fun convertDelayValueToMilliseconds(oldValue: Int): Int {
        return EffectsConvertValueUtil.calculateNewRange(10, 0, DELAY_MAX, DELAY_MIN, oldValue)
    }
}
