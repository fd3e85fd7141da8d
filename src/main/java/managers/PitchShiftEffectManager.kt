/*
 * Turns pitch-shift knob moves into a shift value, sends it to native sampler or drum code and
 * hands the resulting settings, with per-pattern automation, to a listener. processPitchShift is
 * the entry point. It first reloads the automation maps from the project state whenever the
 * selected channel or pattern differs from the last call. It then updates knob1Value, optionally
 * clears automation or records a point keyed by the engine clock, and routes by screen. On the
 * sampler and drum screens knob1Automation is placed into samplerAutomation or drumsAutomation
 * under the current pattern before that map is written out. setupListener must run before any call
 * that clears automation or reaches those screens, since listener is lateinit; the remaining
 * methods convert between index, MIDI key index and label strings.
 */
package managers

import android.content.Context

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.engine.Engine
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive

import dagger.hilt.android.qualifiers.ApplicationContext

import effects.DSPEffectsTypes
import effects.EffectAutomation.PitchAutomation
import effects.EffectKnobs.Knobs

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import project.CurrentScreen
import project.Screens

class PitchShiftEffectManager @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    val sharedPrefManager: SharedPrefManager,
    private val projectStateDataStore: ProjectStateDataStore,
    private val engine: Engine
) {
    /**
     * Starts at -1 so the first processPitchShift with a real selected channel differs and
     * triggers a reload; a null selected channel also counts as a change from -1.
     */
    private var currentChannel: Int? = -1
    /**
     * Last converted shift, sent to native code and written as the shift, with null falling back
     * to 0.
     */
    private var knob1Value: Int? = 0
    private var debounceJob: Job? = null
    /**
     * Automation points for the pattern and screen being edited, keyed by engine clock as a
     * string; a repeated clock value overwrites its point.
     */
    private var knob1Automation: MutableMap<String, Int?> = mutableMapOf()

    private lateinit var listener: PitchShiftEffectListener
    private val scope = CoroutineScope(Dispatchers.IO)

    private var currentPattern: String? = sharedPrefManager.getCurrentPatternSelected()

    /**
     * Keyed by pattern name; each entry wraps a point map and the channel.
     */
    private var samplerAutomation: MutableMap<String, PitchAutomation> = mutableMapOf()
    private var drumsAutomation: MutableMap<String, PitchAutomation> = mutableMapOf()

    init {
        initAutomation()
    }

    /**
     * Only the listed indices have labels; index 5 gives the zero-shift label, while 17 and any
     * unlisted or null index give the -100 label, e.g. 1 gives the -100 label.
     */
    fun convertMidiKeyIndexToPitchPercentage(midiKeyIndex: Int?): String {
        return when (midiKeyIndex) {
            0 -> applicationContext.getString(R.string.sixty_percent_shift)
            2 -> applicationContext.getString(R.string.eighty_percent_shift)
            4 -> applicationContext.getString(R.string.one_hundred_percent_shift)
            5 -> applicationContext.getString(R.string.zero_pitch_shift)
            7 -> applicationContext.getString(R.string.twenty_percent_shift)
            9 -> applicationContext.getString(R.string.fourty_percent_shift)
            11 -> applicationContext.getString(R.string.negativ_twenty_percent_shift)
            12 -> applicationContext.getString(R.string.negative_fourty_picth_shift)
            14 -> applicationContext.getString(R.string.negative_sixty_pitch_shift)
            16 -> applicationContext.getString(R.string.negative_eighty_pitch_shift)
            17 -> applicationContext.getString(R.string.negative_one_hundred_pitch_shift)
            else -> applicationContext.getString(R.string.negative_one_hundred_pitch_shift)
        }
    }

    fun setupListener(listener: PitchShiftEffectListener) {
        this.listener = listener
    }

    /**
     * Seeds the shift that processPitchShift sends when the incoming knob carries no value.
     */
    fun initKnobValues(shift: Int?) {
        knob1Value = shift
    }

    fun processPitchShift(
        knob: Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // Reloading runs before the knob is handled, so clearing and recording below act on the
        // new channel's points.
        if (currentChannel != currentScreen.selectedChannel) {
            currentChannel = currentScreen.selectedChannel
            initAutomation(currentScreen.screen)
        }

        // A pattern switch reloads likewise; both checks can fire in one call, and the store is
        // read again for each.
        if (currentPattern != sharedPrefManager.getCurrentPatternSelected()) {
            currentPattern = sharedPrefManager.getCurrentPatternSelected()
            initAutomation(currentScreen.screen)
        }

        when (knob) {
            is Knobs.Knob1 -> {
                // Clearing happens before the new value is recorded, so with both flags set the
                // fresh map holds just the current point.
                if (clearAutomation) {
                    clearKnob1Automation()
                    val msg = applicationContext.getString(R.string.shift_automation_cleared_msg)
                    listener.onAutomationCleared(msg, knob)
                }
                // A null knob value keeps the previous knob1Value, which is still pushed to the
                // screen below.
                knob.value?.let {
                    knob1Value = EffectsConvertValueUtil.convertKnobToPitchShiftValue(it)
                    if (writeAutomation) writeKnob1Automation()
                }

                processForScreen(currentScreen)
            }

            else -> {}
        }
    }

    /**
     * Assigns a new empty map rather than emptying the old one; the pattern's entry in the sampler
     * or drum map is replaced with it only when processForScreen runs.
     */
    private fun clearKnob1Automation() {
        knob1Automation = mutableMapOf()
    }

    // Loads the stored pitch automation of the current channel and pattern, if any
    private fun initAutomation(screen: Screens? = null) {
        // The drum track under key 1 and the sampler track of the channel are read. When nothing
        // is stored there, their maps and knob1Automation start empty. On the sampler screen the
        // knob's points are the sampler track's.
        drumsAutomation = mutableMapOf()
        knob1Automation = mutableMapOf()
        projectStateDataStore.projectState.tracks.drumTracks.get(1)?.dspChannelSetting?.get(
            currentChannel
        )?.effects?.pitch?.pitchAutomation?.let { pitchAutomation ->
            drumsAutomation = pitchAutomation
            knob1Automation = pitchAutomation[currentPattern]?.knob1ShiftAutomation
                ?: mutableMapOf()
        }
        samplerAutomation = projectStateDataStore.projectState.tracks.samplerTracks[currentChannel]
            ?.dspChannelSetting?.effects?.pitch?.pitchAutomation ?: mutableMapOf()
        // Runs after the drum read so that on the sampler screen the sampler points win; on any
        // other screen, including the null screen from init, the drum points stay.
        if (screen == Screens.Sampler) knob1Automation = samplerAutomation[currentPattern]?.knob1ShiftAutomation ?: mutableMapOf()
    }

    private fun writeKnob1Automation() {
        // For example, clock 12 with knob1Value 3 stores "12" to 3.
        knob1Automation[engine.getClock().toString()] = knob1Value
    }

    private fun processForScreen(screen: CurrentScreen) {
        when (screen.screen) {
            // Sequencer and Mixing take no action: no native call and no listener write.
            Screens.Sequencer -> {}
            Screens.Mixing -> {}
            Screens.Sampler -> {
                screen.selectedChannel?.let { channel ->
                    processForSampler(channel)
                    // With no pattern selected nothing is stored, yet the map is still written
                    // with the new shift.
                    val samplerAutom = sharedPrefManager.getCurrentPatternSelected()?.let {
                        samplerAutomation.put(
                            it, PitchAutomation(
                                knob1Automation, channel
                            )
                        )
                    }
                    // The whole pattern map is written, not just the current pattern's entry.
                    writePitchShiftValues(screen, samplerAutomation)
                }
            }

            Screens.Drums -> {
                screen.selectedChannel?.let { channel ->
                    processForDrums(channel)
                    // Same steps as the sampler branch but through the drum native call and
                    // drumsAutomation.
                    val drumAutomation = sharedPrefManager.getCurrentPatternSelected()?.let {
                        drumsAutomation.put(
                            it, PitchAutomation(
                                knob1Automation, channel
                            )
                        )
                    }
                    writePitchShiftValues(screen, drumsAutomation)
                }
            }

            else -> {}
        }.exhaustive
    }

    private fun processForSampler(channel: Int) {
        setSamplerPitchShift(knob1Value ?: 0, channel)
    }

    private fun processForDrums(channel: Int) {
        setDrumsPitchShift(knob1Value ?: 0, channel)
    }

    private fun writePitchShiftValues(
        screen: CurrentScreen,
        pitchShiftAutom: MutableMap<String, PitchAutomation>
    ) {
        // A null knob1Value is written as shift 0; the channel fallback of 0 is not reached from
        // processForScreen, which only calls this with a non-null channel.
        val pitchShift = DSPEffectsTypes.Pitch(
            shift = knob1Value ?: 0,
            pitchAutomation = pitchShiftAutom
        )
        listener.writePitchShiftDPSSettings(pitchShift, screen, screen.selectedChannel ?: 0)
    }

    /**
     * Maps a 0..10 index to labels from -100 up to +100 in steps of 20, e.g. 8 gives the sixty
     * label; an out-of-range or null index gives the zero-shift label.
     */
    fun setSelection(value: Int?): String {
        return when (value) {
            0 -> applicationContext.getString(R.string.negative_one_hundred_pitch_shift)
            1 -> applicationContext.getString(R.string.negative_eighty_pitch_shift)
            2 -> applicationContext.getString(R.string.negative_sixty_pitch_shift)
            3 -> applicationContext.getString(R.string.negative_fourty_picth_shift)
            4 -> applicationContext.getString(R.string.negativ_twenty_percent_shift)
            5 -> applicationContext.getString(R.string.zero_pitch_shift)
            6 -> applicationContext.getString(R.string.twenty_percent_shift)
            7 -> applicationContext.getString(R.string.fourty_percent_shift)
            8 -> applicationContext.getString(R.string.sixty_percent_shift)
            9 -> applicationContext.getString(R.string.eighty_percent_shift)
            10 -> applicationContext.getString(R.string.one_hundred_percent_shift)
            else -> applicationContext.getString(R.string.zero_pitch_shift)
        }
    }

    /**
     * Inverse of setSelection for its labels, so the label of setSelection(7) fed back yields 7;
     * each label is fetched again in order until one matches, and an unknown string yields 0, the
     * -100 index, unlike setSelection whose fallback is zero shift.
     */
    fun convertKnobPercentage(percentage: String): Int {
        return when (percentage) {
            applicationContext.getString(R.string.negative_one_hundred_pitch_shift) -> 0
            applicationContext.getString(R.string.negative_eighty_pitch_shift) -> 1
            applicationContext.getString(R.string.negative_sixty_pitch_shift) -> 2
            applicationContext.getString(R.string.negative_fourty_picth_shift) -> 3
            applicationContext.getString(R.string.negativ_twenty_percent_shift) -> 4
            applicationContext.getString(R.string.zero_pitch_shift) -> 5
            applicationContext.getString(R.string.twenty_percent_shift) -> 6
            applicationContext.getString(R.string.fourty_percent_shift) -> 7
            applicationContext.getString(R.string.sixty_percent_shift) -> 8
            applicationContext.getString(R.string.eighty_percent_shift) -> 9
            applicationContext.getString(R.string.one_hundred_percent_shift) -> 10
            else -> 0
        }
    }

    /**
     * writePitchShiftDPSSettings receives the current shift together with the screen's whole
     * pattern automation map and the selected channel.
     */
    interface PitchShiftEffectListener {
        fun onAutomationCleared(message: String, knob: Knobs)

        fun writePitchShiftDPSSettings(
            dspEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int
        )
    }

    /**
     * Native calls taking the converted shift and the selected channel; only processForSampler and
     * processForDrums use them.
     */
    external fun setDrumsPitchShift(shift: Int, soundChannelId: Int)
    external fun setSamplerPitchShift(shift: Int, soundChannelId: Int)

    companion object
}
