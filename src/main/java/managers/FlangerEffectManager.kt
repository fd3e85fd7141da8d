/*
 * Keeps the current flanger knob settings and bypass flag, and sends them to native audio code for
 * the selected channel. Knob changes come in through processFlanger, get converted and stored, and
 * then processForScreen acts on the current screen. On the Song and Sampler screens it calls the
 * matching native setter with the project tempo, then reports a DSPEffectsTypes.Flanger to the
 * listener; other screens change state only. setupListener must run before any update reaches
 * those two screens, because the lateinit listener throws if it is read unset.
 */
package managers

import com.garrezo.utility.BpmUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive
import effects.DSPEffectsTypes
import effects.EffectKnobs
import javax.inject.Inject
import mixing.MixingView
import project.CurrentScreen
import project.Screens

class FlangerEffectManager @Inject constructor() {

    /**
     * Holds the argument last passed to updateBypass; it reaches only the listener as
     * isBypassEnabled, never the native setters.
     */
    private var masterEnabled: Boolean = false
    /**
     * A null knob value means unset; every reader uses 1F in its place.
     */
    private var knob1Value: Float? = 0F  // wet
    private var knob2Value: Float? = 0F  // dept
    private var knob3Value: Float? = 0F  // lfo
    private lateinit var listener: FlangerEffectListener

    interface FlangerEffectListener {
        fun writeFlangerDPSSettings(dpsEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int)
    }

    companion object {
        const val THRESHOLD_MIN = -40
        const val THRESHOLD_MAX = 0
        const val CEILING_MIN = -40
        const val CEILING_MAX = 0
    }

    fun setupListener(listener: FlangerEffectListener) {
        this.listener = listener
    }

    /**
     * Stores the values as given, with no conversion and no native call or listener write, so they
     * take effect on the next knob or bypass update.
     */
    fun initKnobValues(wet: Float?, dept: Float?, lfoBeats: Float?) {
        this.knob1Value = wet
        this.knob2Value = dept
        this.knob3Value = lfoBeats
    }

    fun updateBypass(currentScreen: CurrentScreen, bypass: Boolean) {
        masterEnabled = bypass
        processForScreen(currentScreen)
    }

    fun processFlanger(
        knob: EffectKnobs.Knobs?,
        currentScreen: CurrentScreen,
        writeAutomation: Boolean,
        clearAutomation: Boolean
    ) {
        // Knob1 and Knob2 use the seek-to-float conversion, while Knob3 uses the flanger LFO
        // conversion. Knob4, null and any other knob leave the state unchanged and send nothing.
        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> {
                knob1Value = when(knob.value) {
                    null -> null
                    else -> EffectsConvertValueUtil.convertSeekKnobValueToFloat(knob.value)
                }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob2 -> {
                knob2Value = when(knob.value) {
                    null -> null
                    else -> EffectsConvertValueUtil.convertSeekKnobValueToFloat(knob.value)
                }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob3 -> {
                knob3Value = when(knob.value) {
                    null -> null
                    else -> EffectsConvertValueUtil.convertFlangerLfoValue(knob.value)
                }
                processForScreen(currentScreen)
            }
            is EffectKnobs.Knobs.Knob4 -> { }
            null -> { }
            else -> {}
        }
    }

    private fun processForScreen(currentScreen: CurrentScreen) {
        when (currentScreen.screen) {
            Screens.Song -> {
                // With no selected channel the native call is skipped, but the listener is still
                // written, using channel 0.
                currentScreen.selectedChannel?.let {
                    processForAudioTrack(it)
                }
                writeFlangerValues(currentScreen)
            }
            Screens.Sampler -> {
                currentScreen.selectedChannel?.let {
                    processForSamplerTrack(it)
                }
                writeFlangerValues(currentScreen)
            }
            Screens.Mixing -> {
                // Every mixing view is a no-op; exhaustive makes the compiler require a branch for
                // each MixingView value.
                when (currentScreen.mixerView) {
                    MixingView.Drums -> {
                    }
                    MixingView.Song -> {
                    }
                    MixingView.Sampler -> {
                    }
                    MixingView.Master -> {
                    }
                    null -> {
                    }
                }.exhaustive
            }
            Screens.Sequencer -> {
            }
            Screens.Drums -> {
            }
            Screens.MixingMaster -> {}
        }.exhaustive
    }

    private fun processForAudioTrack(channel: Int) {
        // For example, after initKnobValues(null, 0.5F, null), the native call gets wet 1F, depth
        // 0.5F and lfoBeats 1F.
        val wet = knob1Value ?: 1F
        val dept = knob2Value ?: 1F
        val lfoBeats = knob3Value ?: 1F
        // The tempo is read on each call, so a tempo change reaches the native side only on the
        // next knob or bypass update.
        setAudioTrackFlanger(
            wet,
            dept,
            lfoBeats,
            BpmUtils.getProjectTempo().toFloat(),
            channel
        )
    }

    private fun processForSamplerTrack(channel: Int) {
        val wet = knob1Value ?: 1F
        val dept = knob2Value ?: 1F
        val lfoBeats = knob3Value ?: 1F
        setSamplerTrackFlanger(
            wet,
            dept,
            lfoBeats,
            BpmUtils.getProjectTempo().toFloat(),
            channel
        )
    }

    private fun writeFlangerValues(currentScreen: CurrentScreen) {
        // The first constructor parameter keeps its default value
        val dspEffectType = DSPEffectsTypes.Flanger(
            wet = knob1Value ?: 1F,
            depth = knob2Value ?: 1F,
            lfoBeats = knob3Value ?: 1F,
            isBypassEnabled = masterEnabled
        )
        // A null selected channel is reported as channel 0.
        listener.writeFlangerDPSSettings(dspEffectType, currentScreen, currentScreen.selectedChannel ?: 0)
    }

    /**
     * Both setters are implemented in native code through JNI, so their library must be loaded
     * before the first knob or bypass update on the Song or Sampler screen.
     */
    external fun setAudioTrackFlanger(
        wet: Float, 
        depth: Float, 
        lfoBeats: Float, 
        bpm: Float, 
        soundChannelId: Int
    )
    external fun setSamplerTrackFlanger(
        wet: Float, 
        depth: Float, 
        lfoBeats: Float, 
        bpm: Float,
        soundChannelId: Int
    )
}
