/*
 * Keeps the eight compressor parameters for the effect knobs, converts each raw knob position into
 * its unit, and pushes the whole set to the native audio engine and to a listener.
 * processCompressor or updateBypass changes one value and then calls processForScreen, which picks
 * a native setter from the current screen and mixer view and then reports the same values through
 * writeCompressorValues. The values and the bypass flag persist between calls, so every push sends
 * the full set, not just the knob that moved. setupListener must run before any update reaches the
 * Song or Mixing branches, since the listener is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package managers

import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive
import effects.DSPEffectsTypes
import effects.EffectKnobs
import javax.inject.Inject
import mixing.MixingView
import project.CurrentScreen
import project.Screens

class CompressorEffectManager @Inject constructor() {

    private lateinit var listener: CompressorEffectListener
    /**
     * Sent as the enabled flag to the three master setters and as the last Compressor argument;
     * the per-track setter does not receive it.
     */
    private var bypassEnabled = false

    /**
     * 0       = Attack (sec)
     * 1       = Release (sec)
     * 2       = Ratio
     * 3       = Threshold => -40 - 0 dB
     * 4       = High pass filter cut off (Hz)
     * 5       = Input gain (DB)
     * 6       = Output gain (DB)
     * 7       = Wet
     */
    private var knob1Value: Float? = 0f
    /**
     * Like knob1Value, each field is null only when a null was stored into it, and every sender
     * substitutes 0f for null.
     */
    private var knob2Value: Float? = 0f
    private var knob3Value: Float? = 0f
    private var knob4Value: Float? = 0f
    private var knob5Value: Float? = 0f
    private var knob6Value: Float? = 0f
    private var knob7Value: Float? = 0f
    private var knob8Value: Float? = 0f

    fun setupListener(listener: CompressorEffectListener) {
        this.listener = listener
    }

    /**
     * Stores the values exactly as given, with no knob conversion and no native or listener call,
     * so callers must pass them already in seconds, dB and Hz; they are only sent on the next
     * processCompressor or updateBypass.
     */
    fun initKnobValues(
        attackSec: Float?,
        releaseSec: Float?,
        ratio: Float?,
        thresholdDb: Float?,
        hpCutOffHz: Float?,
        inputGainDb: Float?,
        outputGainDb: Float?,
        wet: Float?
    ) {

        knob1Value = attackSec
        knob2Value = releaseSec
        knob3Value = ratio
        knob4Value = thresholdDb
        knob5Value = hpCutOffHz
        knob6Value = inputGainDb
        knob7Value = outputGainDb
        knob8Value = wet
    }

    /**
     * Changes only the flag, then resends every stored value for the current screen.
     */
    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        bypassEnabled = bypass
        processForScreen(currentScreen)
    }

    /**
     * Converts the moved knob's raw value into its unit, stores it and resends everything; a null
     * knob value stores null, which is later sent as 0f.
     */
    fun processCompressor(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                knob1Value = knob.value?.let { EffectsConvertValueUtil.convertAttackAndReleaseSecValue(it) }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob2 -> {
                knob2Value = knob.value?.let { EffectsConvertValueUtil.convertAttackAndReleaseSecValue(it) }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob3 -> {
                // Ratio keeps the raw knob value with no conversion.
                knob3Value = knob.value?.toFloat()
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob4 -> {
                knob4Value = knob.value?.let { EffectsConvertValueUtil.convertThresholdDbValue(it) }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob5 -> {
                // Truncates to Int before converting, so a fractional knob position loses its
                // fraction.
                knob5Value = knob.value?.toInt()?.convertHpCutOffHzValue()
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob6 -> {
                // Input gain uses the step table in convertCompressorGainValue, so position 6
                // becomes 4.8 dB.
                knob6Value = knob.value?.toInt()?.convertCompressorGainValue()
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob7 -> {
                // Output gain shares the input gain table.
                knob7Value = knob.value?.toInt()?.convertCompressorGainValue()
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob8 -> {
                knob8Value = knob.value?.let { EffectsConvertValueUtil.convertSeekKnobValueToFloat(it) }
                processForScreen(currentScreen)
            }
            // A null knob changes nothing and sends nothing.
            null -> {

            }
        }.exhaustive
    }

    /**
     * Only the Song screen and the Sampler, Drums and Master mixer views send anything; every
     * other screen or view, including Mixing with the Song view, leaves the stored values unsent
     * until a later call lands on one of those.
     */
    private fun processForScreen(currentScreen: CurrentScreen) {
        when (currentScreen.screen) {
            Screens.Sampler -> {

            }
            Screens.Sequencer -> {

            }
            Screens.Song -> {
                // The native per-track call runs only when a channel is selected, but the listener
                // is still told, with channel 0 in that case.
                currentScreen.selectedChannel?.let { processForAudioTrack(it) }

                writeCompressorValues(currentScreen)
            }
            Screens.Drums -> {

            }
            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Sampler -> {
                        processForMasterSampler()
                        // Passes true as updatingMaster, while the Song branch keeps the default
                        // false.
                        writeCompressorValues(currentScreen, true)

                    }
                    MixingView.Song -> {

                    }
                    MixingView.Drums -> {

                        processForMasterDrums()
                        writeCompressorValues(currentScreen, true)

                    }
                    MixingView.Master -> {
                        processForMaster()
                        writeCompressorValues(currentScreen, true)

                    }
                    null -> {

                    }
                }.exhaustive
            }
            else -> {

            }
        }.exhaustive
    }

    /**
     * Null fields go to the native side as 0f, the same as in the other three senders.
     */
    private fun processForMasterDrums() {
        setMasterDrumsCompressor(
            knob1Value ?: 0f,
            knob2Value ?: 0f,
            knob3Value ?: 0f,
            knob4Value ?: 0f,
            knob5Value ?: 0f,
            knob6Value ?: 0f,
            knob7Value ?: 0f,
            knob8Value ?: 0f,
            bypassEnabled
        )
    }

    private fun processForMasterSampler() {
        setMasterSamplerCompressor(
            knob1Value ?: 0f,
            knob2Value ?: 0f,
            knob3Value ?: 0f,
            knob4Value ?: 0f,
            knob5Value ?: 0f,
            knob6Value ?: 0f,
            knob7Value ?: 0f,
            knob8Value ?: 0f,
            bypassEnabled
        )
    }

    private fun processForMaster() {
        setMasterCompressor(
            knob1Value ?: 0f,
            knob2Value ?: 0f,
            knob3Value ?: 0f,
            knob4Value ?: 0f,
            knob5Value ?: 0f,
            knob6Value ?: 0f,
            knob7Value ?: 0f,
            knob8Value ?: 0f,
            bypassEnabled
        )
    }

    /**
     * Unlike the master senders, passes the channel id in place of the bypass flag.
     */
    private fun processForAudioTrack(channel: Int) {
        setAudioTrackCompressor(
            knob1Value ?: 0f,
            knob2Value ?: 0f,
            knob3Value ?: 0f,
            knob4Value ?: 0f,
            knob5Value ?: 0f,
            knob6Value ?: 0f,
            knob7Value ?: 0f,
            knob8Value ?: 0f,
            channel
        )
    }

    /**
     * The Compressor arguments run 0, knob1, knob4, knob2, knob3, knob8, knob7, knob6, knob5,
     * bypass, which differs from both the knob numbering and the native parameter order, so this
     * list and the constructor must change together; the channel falls back to 0 when none is
     * selected.
     */
    private fun writeCompressorValues(currentScreen: CurrentScreen, updatingMaster: Boolean = false) {
        listener.writeCompressorDPSSettings(
            DSPEffectsTypes.Compressor(
                0,
                knob1Value?: 0f,
                knob4Value?: 0f,
                knob2Value?: 0f,
                knob3Value?: 0f,
                knob8Value?: 0f,
                knob7Value?: 0f,
                knob6Value?: 0f,
                knob5Value?: 0f,
                bypassEnabled
            ),
            currentScreen,
            currentScreen.selectedChannel ?: 0,
            updatingMaster
        )
    }

    /**
     * Passes the knob bounds 10 and 0, then HP_CUT_OFF_MAX and HP_CUT_OFF_MIN, with the knob
     * position to calculateNewRange; convertHpCutOffHzBackToKnobValue swaps the two pairs for the
     * reverse mapping.
     */
    private fun Int.convertHpCutOffHzValue(): Float {
        return com.garrezo.utility.EffectsConvertValueUtil.calculateNewRange(10, 0, HP_CUT_OFF_MAX, HP_CUT_OFF_MIN, this).toFloat()
    }

    fun convertHpCutOffHzBackToKnobValue(oldValue: Float?): Int {
        // A null value is treated as 0 Hz, and the Float is truncated to Int before mapping.
        return com.garrezo.utility.EffectsConvertValueUtil.calculateNewRange(HP_CUT_OFF_MAX, HP_CUT_OFF_MIN, 10, 0, oldValue?.toInt() ?: 0)
    }

    fun convertCompressorGainValueBackToKnob(oldValue: Float?): Int {
        // Matches by exact Float equality, so only values produced by convertCompressorGainValue
        // map back; -24 and anything else give 0, which convertCompressorGainValue turns into -24
        // again.
        return when (oldValue) {
            -19.2f -> 1
            -14.4f -> 2
            -9.6f -> 3
            -4.8f -> 4
            0f -> 5
            4.8f -> 6
            9.6f -> 7
            14.4f -> 8
            19.2f -> 9
            24f -> 10
            else -> 0
        }
    }

    private fun Int.convertCompressorGainValue(): Float {
        // Positions 1 to 10 step by 4.8 dB from -19.2 to 24, that is position times 4.8 minus 24,
        // so 3 gives -9.6; 0 and any other position give -24 dB.
        return when (this) {
            1 -> -19.2f
            2 -> -14.4f
            3 -> -9.6f
            4 -> -4.8f
            5 -> 0f
            6 -> 4.8f
            7 -> 9.6f
            8 -> 14.4f
            9 -> 19.2f
            10 -> 24f
            else -> -24.0f
        }
    }

    /**
     * Native methods: the library that implements them must be loaded before the first call, or
     * the JVM throws UnsatisfiedLinkError.
     */
    external fun setAudioTrackCompressor(
        attackSec: Float,
        releaseSec: Float,
        ratio: Float,
        thresholdDb: Float,
        hpCutOffHz: Float,
        inputGainDb: Float,
        outputGainDb: Float,
        wet: Float,
        soundChannelId: Int
    )

    external fun setMasterCompressor(
        attackSec: Float,
        releaseSec: Float,
        ratio: Float,
        thresholdDb: Float,
        hpCutOffHz: Float,
        inputGainDb: Float,
        outputGainDb: Float,
        wet: Float,
        enabled: Boolean
    )

    external fun setMasterDrumsCompressor(
        attackSec: Float,
        releaseSec: Float,
        ratio: Float,
        thresholdDb: Float,
        hpCutOffHz: Float,
        inputGainDb: Float,
        outputGainDb: Float,
        wet: Float,
        enabled: Boolean
    )

    external fun setMasterSamplerCompressor(
        attackSec: Float,
        releaseSec: Float,
        ratio: Float,
        thresholdDb: Float,
        hpCutOffHz: Float,
        inputGainDb: Float,
        outputGainDb: Float,
        wet: Float,
        enabled: Boolean
    )

    companion object {
        // Cut-off bounds used by both high-pass conversion helpers; the threshold pair states the
        // -40 to 0 dB range from the knob table.
        const val HP_CUT_OFF_MAX = 10000
        const val HP_CUT_OFF_MIN = 1
        const val THRESHOLD_MAX = 0
        const val THRESHOLD_MIN = -40
    }

    /**
     * Receives the full compressor setting after each native update, along with the screen, the
     * selected channel (0 if none) and the updatingMaster flag.
     */
    interface CompressorEffectListener {
        fun writeCompressorDPSSettings(dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean)
    }
}
