/*
 * Keeps the low, mid and high gain values of a three-band EQ plus a bypass flag, and pushes them
 * to native code for whichever target the current screen selects. Knob changes arrive through
 * processThreeBandEq, are converted by EffectsConvertValueUtil and stored. processForScreen then
 * sends them to the master, sampler-track or audio-track native setter and reports the same values
 * to the listener as a ThreeBandEQ effect. setupListener must run before any update that reaches
 * the listener, and null knob values become 1f wherever they leave this class.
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

class ThreeBandEQEffectManager @Inject constructor() {
    /**
     * lateinit, so the Sampler, Song and Mixing-master paths throw
     * UninitializedPropertyAccessException if setupListener has not been called first.
     */
    private lateinit var listener: ThreeBandEQEffectListener

    interface ThreeBandEQEffectListener {
        fun writeThreeBandEQDPSSettings(
            effect: DSPEffectsTypes,
            currentScreen: CurrentScreen,
            channel: Int
        )
    }

    // Three Band EQ Knobs
    private var masterEnabled: Boolean = false
    /**
     * Null means no value; every native call and listener write substitutes 1f.
     */
    private var knob1Value: Float? = 0f
    private var knob2Value: Float? = 0f
    private var knob3Value: Float? = 0f

    fun setupListener(listener: ThreeBandEQEffectListener) {
        this.listener = listener
    }

    /**
     * Stores the values as given, without conversion and without pushing them anywhere; they reach
     * native code only on the next updateBypass or knob change.
     */
    fun initKnobValues(
        low: Float?,
        mid: Float?,
        high: Float?
    ) {
        knob1Value = low
        knob2Value = mid
        knob3Value = high
    }

    /**
     * The flag goes to the native master setter as enabled and to the listener as isBypassEnabled;
     * the track setters never receive it.
     */
    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        masterEnabled = bypass
        processForScreen(currentScreen)
    }

    fun processThreeBandEq(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // Knob 1 - Low
        if (knob is EffectKnobs.Knobs.Knob1) {
            // The knob value is truncated before conversion (12.7 becomes 12); a null knob value
            // stores null, which is sent later as 1f.
            knob1Value = knob.value?.let { value ->
                EffectsConvertValueUtil.convertThreeBandEQValue(value.toInt())
            }
            processForScreen(currentScreen)

            // Knob 2 - Mid
        } else if (knob is EffectKnobs.Knobs.Knob2) {
            knob2Value = knob.value?.let { value ->
                EffectsConvertValueUtil.convertThreeBandEQValue(value.toInt())
            }
            processForScreen(currentScreen)

            // Knob 3 - High
        } else if (knob is EffectKnobs.Knobs.Knob3) {
            knob3Value = knob.value?.let { value ->
                EffectsConvertValueUtil.convertThreeBandEQValue(value.toInt())
            }
            processForScreen(currentScreen)

            // Knob 4 - No Use
        } else if (knob is EffectKnobs.Knobs.Knob4) {
        }
    }

    /**
     * Sampler and Song screens apply the EQ only when a channel is selected, but report to the
     * listener either way. The Mixing screen acts only in the Master view, and the other screens
     * do nothing.
     */
    private fun processForScreen(currentScreen: CurrentScreen) {
        when (currentScreen.screen) {

            Screens.Sampler -> {
                currentScreen.selectedChannel?.let {
                    processForSamplerTrack(it)
                }

                writeThreeBandEQValues(currentScreen)
            }

            Screens.Song -> {
                currentScreen.selectedChannel?.let {
                    processForAudioTrack(it)
                }
                writeThreeBandEQValues(currentScreen)
            }

            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Master -> {
                        processForMaster()
                        writeThreeBandEQValues(currentScreen)
                    }

                    // These views, and a null view, touch neither native code nor the listener.
                    MixingView.Song,
                    MixingView.Sampler,
                    -> Unit

                    MixingView.Drums -> Unit

                    null -> Unit
                }.exhaustive
            }

            Screens.Drums -> Unit
            Screens.Sequencer -> Unit
            Screens.MixingMaster -> Unit
        }.exhaustive
    }

    private fun processForMaster() {
        setMasterThreeBandEQ(
            knob1Value ?: 1f,
            knob2Value ?: 1f,
            knob3Value ?: 1f,
            masterEnabled
        )
    }

    private fun processForAudioTrack(channel: Int) {
        setAudioTrackThreeBandEQ(
            knob1Value ?: 1f,
            knob2Value ?: 1f,
            knob3Value ?: 1f,
            channel
        )
    }

    private fun processForSamplerTrack(channel: Int) {
        setSamplerTrackThreeBandEQ(
            knob1Value ?: 1f,
            knob2Value ?: 1f,
            knob3Value ?: 1f,
            channel
        )
    }

    /**
     * Implemented in native code through JNI; calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    external fun setMasterThreeBandEQ(
        low: Float,
        mid: Float,
        high: Float,
        enabled: Boolean
    )

    external fun setSamplerTrackThreeBandEQ(
        low: Float,
        mid: Float,
        high: Float,
        soundChannelId: Int
    )

    external fun setAudioTrackThreeBandEQ(
        low: Float,
        mid: Float,
        high: Float,
        soundChannelId: Int
    )

    /**
     * With no selected channel, as in the Mixing master view, the listener receives channel 0.
     */
    private fun writeThreeBandEQValues(currentScreen: CurrentScreen) {
        val effectType = DSPEffectsTypes.ThreeBandEQ(
            low = knob1Value ?: 1f,
            mid = knob2Value ?: 1f,
            high = knob3Value ?: 1f,
            isBypassEnabled = masterEnabled
        )

        listener.writeThreeBandEQDPSSettings(
            effect = effectType,
            currentScreen = currentScreen,
            channel = currentScreen.selectedChannel ?: 0
        )
    }


    companion object {
        const val CEILING_MIN = -40
        const val CEILING_MAX = 0

        const val THRESHOLD_MIN = -40
        const val THRESHOLD_MAX = 0

    }
}
