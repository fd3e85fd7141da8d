/*
 * Keeps the limiter's ceiling, threshold and release values plus a bypass flag, and pushes them to
 * native audio code and to a listener whenever one of them changes. processLimiter converts a
 * knob's raw value and stores it. processForScreen then picks the native setter that matches the
 * current screen and reports the full settings through the listener. setupListener must run before
 * any update on the Drums, Mixing, Sampler or Song screens, because the listener is lateinit.
 * Stored values may be null, and every consumer sends a null value as 0f.
 */
package managers

import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.getExhaustive
import effects.DSPEffectsTypes
import effects.EffectKnobs
import javax.inject.Inject
import project.CurrentScreen
import project.Screens

class LimiterEffectManager @Inject constructor() {

    /**
     * Reading this before setupListener throws UninitializedPropertyAccessException, which
     * writeReverbValues would do on its first call.
     */
    private lateinit var listener: LimiterEffectListener

    /**
     * Holds the flag exactly as passed to updateBypass; only setMasterLimiter and the listener
     * payload read it.
     */
    private var masterEnabled = false
    /**
     * Null marks a knob that was given no value; processForX and writeReverbValues turn it into
     * 0f, never into the previous value.
     */
    private var knob1Value: Float? = 0f
    private var knob2Value: Float? = 0f
    private var knob3Value: Float? = 0f

    interface LimiterEffectListener {
        fun writeLimiterDPSSettings(
            effect: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int
        )
    }

    /**
     * Bounds in dB for ceiling and threshold; convertCeilingValue reads the ceiling pair.
     */
    companion object {
        const val CEILING_MAX = 0
        const val CEILING_MIN = -40
        const val THRESHOLD_MAX = 0
        const val THRESHOLD_MIN = -40
    }

    fun setupListener(listener: LimiterEffectListener) {
        this.listener = listener
    }

    /**
     * Stores the values as given, with no conversion and no native or listener call; they take
     * effect on the next processForScreen.
     */
    fun initKnobValues(ceilingDb: Float?, thresholdDb: Float?, releaseSec: Float?) {
        knob1Value = ceilingDb
        knob2Value = thresholdDb
        knob3Value = releaseSec
    }

    /**
     * Applies the new flag at once, resending the current knob values for the given screen.
     */
    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        masterEnabled = bypass
        processForScreen(currentScreen)
    }

    fun processLimiter(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // Knob4 and a null knob change nothing, so no native call or listener write happens.
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                knob.value?.let {
                    // The raw value is truncated by toInt before conversion, so 3.7 and 3.2 give
                    // the same setting.
                    knob1Value = EffectsConvertValueUtil.convertCeilingDBValue(it.toInt())
                } ?: run {
                    knob1Value =  null
                }
                processForScreen(currentScreen)
            }

            is EffectKnobs.Knobs.Knob2 -> {
                knob.value?.let {
                    knob2Value = EffectsConvertValueUtil.convertThresholdDbValue(it.toInt())
                } ?: run {
                    knob2Value =  null
                }
                processForScreen(currentScreen)
            }

            is EffectKnobs.Knobs.Knob3 -> {
                knob.value?.let {
                    knob3Value = EffectsConvertValueUtil.convertAttackAndReleaseSecValue(it.toInt())
                } ?: run {
                    knob3Value =  null
                }
                processForScreen(currentScreen)
            }

            is EffectKnobs.Knobs.Knob4 -> {}
            else -> {}
        }
    }

    private fun processForScreen(currentScreen: CurrentScreen) {
        // On Drums, Sampler and Song with no selected channel, the native setter is skipped but
        // the listener is still called, with channel 0.
        when (currentScreen.screen) {
            Screens.Drums -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForDrums(selectedChannel)
                }
                writeReverbValues(currentScreen)
            }
            Screens.Mixing -> {
                processForMixer()
                writeReverbValues(currentScreen)
            }
            Screens.Sampler -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForSampler(selectedChannel)
                }
                writeReverbValues(currentScreen)
            }
            // No native call and no listener write here, so changes made on this screen are only
            // stored until another screen triggers processing.
            Screens.Sequencer -> {
                //do nothing
            }
            Screens.Song -> {
                currentScreen.selectedChannel?.let { selectedChannel ->
                    processForAudioTrack(selectedChannel)
                }
                writeReverbValues(currentScreen)
            }
            Screens.MixingMaster -> {}
        }.getExhaustive
    }

    private fun processForDrums(caller: Int) {
        setDrumsLimiter(knob1Value ?: 0f, knob2Value ?: 0f, knob3Value ?: 0f, caller)
    }

    private fun processForSampler(caller: Int) {
        setSamplerLimiter(knob1Value ?: 0f, knob2Value ?: 0f, knob3Value ?: 0f, caller)
    }

    private fun processForMixer() {
        // The master limiter takes the bypass flag where the other setters take a channel id.
        setMasterLimiter(knob1Value ?: 0f, knob2Value ?: 0f, knob3Value?: 0f, masterEnabled)
    }

    private fun processForAudioTrack(caller: Int) {
        setAudioTrackLimiter(knob1Value ?: 0f, knob2Value ?: 0f, knob3Value?: 0f, caller)
    }

    /**
     * JNI entry point; its native library must be loaded before the first call, or it throws
     * UnsatisfiedLinkError.
     */
    external fun setDrumsLimiter(ceilingDb: Float, thresholdDb: Float, releaseSec: Float, soundChannelId: Int)

    external fun setSamplerLimiter(ceilingDb: Float, thresholdDb: Float, releaseSec: Float, soundChannelId: Int)

    external fun setMasterLimiter(ceilingDb: Float, thresholdDb: Float, releaseSec: Float, enabled: Boolean)

    external fun setAudioTrackLimiter(ceilingDb: Float, thresholdDb: Float, releaseSec: Float, soundChannelId: Int)

    /**
     * Sends a snapshot of all three values and the flag, with channel 0 when none is selected.
     */
    private fun writeReverbValues(currentScreen: CurrentScreen) {
        listener.writeLimiterDPSSettings(
            DSPEffectsTypes.Limiter(
                ceilingDb = knob1Value ?: 0f,
                thresholdDb = knob2Value ?: 0f,
                releaseSec = knob3Value ?: 0f,
                isBypassEnabled = masterEnabled
            ), currentScreen, currentScreen.selectedChannel ?: 0
        )
    }

    /**
     * Rescales oldValue with calculateNewRange, using 10 and 0 together with CEILING_MAX and
     * CEILING_MIN, and returns the result as a Float.
     */
    private fun convertCeilingValue(oldValue: Int): Float =
        EffectsConvertValueUtil.calculateNewRange(10, 0, CEILING_MAX, CEILING_MIN, oldValue).toFloat()
}
