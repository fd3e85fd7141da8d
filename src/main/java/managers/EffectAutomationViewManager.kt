/*
 * Turns saved effect automation into knob positions for the effect editor, driven by the engine's
 * playback clock. The constructor registers an engine automation callback. On each callback,
 * getAutomationAndClock2 takes the engine's screen and reloads the four knob maps for the selected
 * effect and current pattern from the project state. It then pushes the value stored at the
 * current clock to the registered AutomateViewListener. initViewAutomation chooses which effect is
 * read, and setAutomateViewListener must be called before the first tick that has anything to
 * send.
 */
package managers

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.Engine
import com.garrezo.utility.EffectsConvertValueUtil.calculateNewRange
import com.garrezo.utility.EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt
import com.garrezo.utility.EffectsConvertValueUtil.convertPanValuesBackToKnob
import com.garrezo.utility.EffectsConvertValueUtil.convertPitchShiftValueBackToKnob
import com.garrezo.utility.exhaustive
import effects.EffectKnobs
import effects.EffectKnobs.Knobs.Knob1
import effects.EffectKnobs.Knobs.Knob2
import effects.EffectKnobs.Knobs.Knob3
import effects.EffectKnobs.Knobs.Knob4
import effects.EffectTypeAssets
import javax.inject.Inject
import mixing.MixingView
import project.CurrentScreen
import project.Effects
import project.MasterEffects
import project.Screens
import project.Tracks

/**
 * Holds a single listener and a single set of knob maps, so one instance drives one effect view at
 * a time.
 */
class EffectAutomationViewManager @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
    private val engine: Engine
) {

    /**
     * lateinit: any automateKnobViews call made before setAutomateViewListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var automationListener: AutomateViewListener

    interface AutomateViewListener {
        /**
         * Receives a knob with an Int position to show, or with value null once that knob's map
         * has become empty after an earlier tick drove it.
         */
        fun automateKnobViews(knob: EffectKnobs.Knobs)
    }

    // Set once a knob view has been automated, so it can be reset when its automation is gone
    private var knob1NeedReset = false
    private var knob2NeedReset = false
    private var knob3NeedReset = false
    private var knob4NeedReset = false
    /**
     * masterEffects and tracks are overwritten from projectStateDataStore on every
     * getSavedEffectsValues call, so they mirror the latest project state at each tick.
     */
    private var masterEffects: MasterEffects? = null
    private var tracks: Tracks? = null
    /**
     * Starts as a default CurrentScreen until initViewAutomation or the first tick sets it.
     */
    private var currentScreen = CurrentScreen()
    /**
     * Picks which effect's automation fields are read, and defaults to Gain until
     * initViewAutomation is called.
     */
    private var selectedEffect: EffectTypeAssets = EffectTypeAssets.Gain()

    /**
     * Maps clock tick to knob position for knob 1 in the current pattern. Keys are Long so they
     * compare directly with the engine clock, and stored keys that convert to the same Long
     * collapse to the last one written. Unlike the other three maps, this one is public.
     */
    var knob1Automation: MutableMap<Long, Int> = mutableMapOf()

    private var knob2Automation: MutableMap<Long, Int> = mutableMapOf()
    private var knob3Automation: MutableMap<Long, Int> = mutableMapOf()
    private var knob4Automation: MutableMap<Long, Int> = mutableMapOf()

    init {
        engine.apply {
            // The anonymous listener forwards every engine callback unchanged, so
            // getAutomationAndClock2 runs on whatever thread the engine calls it from.
            setUpAutomationListener(object : Engine.AutomationListener {
                override fun getAutomationAndClock(
                    clock: Long, automation: Tracks, projectMasterEffects: MasterEffects,
                    pattern: String, currentScreen: CurrentScreen,
                ) {
                    getAutomationAndClock2(
                        clock, automation, projectMasterEffects, pattern, currentScreen
                    )
                }
            })
        }
    }

    fun setAutomateViewListener(listener: AutomateViewListener) {
        automationListener = listener
    }

    /**
     * Call when the edited effect changes. The screen set here is only kept until the next tick
     * replaces it, but the first tick compares against it to decide whether to clear the reset
     * flags.
     */
    fun initViewAutomation(currentScreen: CurrentScreen, selectedEffect: EffectTypeAssets) {
        this.currentScreen = currentScreen
        this.selectedEffect = selectedEffect
    }

    fun getAutomationAndClock2(
        clock: Long, automation: Tracks, projectMasterEffects: MasterEffects,
        pattern: String, currentScreen: CurrentScreen,
    ) {
        // The engine's screen replaces the one from initViewAutomation on every tick.
        // selectedEffect changes only through initViewAutomation.
        // A knob automated on another screen or channel is not reset on this one.
        if (currentScreen.copy(currentPattern = null) != this.currentScreen.copy(currentPattern = null)) {
            knob1NeedReset = false
            knob2NeedReset = false
            knob3NeedReset = false
            knob4NeedReset = false
        }
        this.currentScreen = currentScreen
        // Rebuilding the maps on every tick means edits to saved automation, or a change of
        // selectedEffect, show up at the next clock without any other notification.
        convertAutomationValuesToKnobValues(pattern)

        if (knob1Automation.isNotEmpty()) {
            // Worked example: with knob1Automation = {0: 20, 96: 80}, clock 96 sends Knob1(80) and
            // sets the flag. Clock 50 matches no key, so nothing is sent and the view keeps its
            // last position. Map keys are unique, so at most one entry matches per tick.
            knob1Automation.forEach {
                if (it.key == clock) {
                    automationListener.automateKnobViews(Knob1(value = it.value))
                    knob1NeedReset = true
                }
            }
        } else if (knob1NeedReset) {
            // Reached only when this tick rebuilt an empty map after an earlier tick drove the
            // knob, for instance when its automation was deleted or another effect was selected.
            // The null is sent once, because the flag is cleared next.
            automationListener.automateKnobViews(Knob1(value = null))
            knob1NeedReset = false
        }

        // Knobs 2 to 4 follow the same match-or-reset steps as knob 1, each with its own flag.
        if (knob2Automation.isNotEmpty()) {
            knob2Automation.forEach {
                if (it.key == clock) {
                    automationListener.automateKnobViews(Knob2(value = it.value))
                    knob2NeedReset = true
                }
            }
        } else if (knob2NeedReset) {
            automationListener.automateKnobViews(Knob2(value = null))
            knob2NeedReset = false
        }

        if (knob3Automation.isNotEmpty()) {
            knob3Automation.forEach {
                if (it.key == clock) {
                    automationListener.automateKnobViews(Knob3(value = it.value))
                    knob3NeedReset = true
                }
            }
        } else if (knob3NeedReset) {
            automationListener.automateKnobViews(Knob3(value = null))
            knob3NeedReset = false
        }

        if (knob4Automation.isNotEmpty()) {
            knob4Automation.forEach {
                if (it.key == clock) {
                    automationListener.automateKnobViews(Knob4(value = it.value))
                    knob4NeedReset = true
                }
            }
        } else if (knob4NeedReset) {
            automationListener.automateKnobViews(Knob4(value = null))
            knob4NeedReset = false
        }
    }

    /**
     * Reads the latest project state and returns the Effects for the screen and channel in
     * currentScreen. It returns null when any link in the chain is missing.
     */
    private fun getSavedEffectsValues(): Effects? {
        masterEffects = projectStateDataStore.projectState.projectMasterEffects
        tracks = projectStateDataStore.projectState.tracks
        return when (currentScreen.screen) {
            // Drum effects come from the drumTracks entry at get(1) and then that entry's
            // dspChannelSetting, so selectedChannel picks the setting, not the track.
            Screens.Drums -> {
                tracks?.drumTracks?.get(1)?.dspChannelSetting?.get(currentScreen.selectedChannel)?.effects
            }

            Screens.Song -> {
                tracks?.audioTracks?.get(currentScreen.selectedChannel)?.dspChannelSetting?.effects
            }

            Screens.Sampler -> {
                tracks?.samplerTracks?.get(currentScreen.selectedChannel)?.dspChannelSetting?.effects
            }

            // The mixer reads master-level effects chosen by mixerView. The Song and null views,
            // like unlisted screens, get a default Effects() instead of null.
            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Drums -> masterEffects?.drumMasterEffects
                    MixingView.Master -> masterEffects?.masterEffects
                    MixingView.Sampler -> masterEffects?.samplerMasterEffects
                    MixingView.Song -> {
                        Effects()
                    }

                    null -> Effects()
                }.exhaustive
            }

            else -> Effects()
        }
    }

    /**
     * Rebuilds the four knob maps for selectedEffect and the given pattern. Stored keys go through
     * toLong() to match the clock, and most values go through convertFloatBackToSeekKnobValueInt,
     * falling back to 0 when it returns null. Gain's knob 2 combines left and right pan into one
     * position. Pitch substitutes 0 for a null shift before converting. Reverb's delay is remapped
     * through calculateNewRange with fixed bounds. Effects with empty branches, and patterns with
     * no saved automation, leave every map empty, which makes the next tick reset any knob it had
     * driven.
     */
    private fun convertAutomationValuesToKnobValues(currentPattern: String) {
        val savedEffectsValues = getSavedEffectsValues()
        // Clearing before filling stops entries from a previous pattern or effect from surviving
        // into this one. A null Effects leaves all maps empty.
        clearKnobs()
        when (selectedEffect) {
            is EffectTypeAssets.Gain -> {
                //knob1 - gain
                savedEffectsValues?.gain?.gainAutomation?.get(currentPattern)
                    ?.knob1GainAutomation?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob1Map.value) ?: 0
                    }
                //knob2 - pan
                savedEffectsValues?.gain?.gainAutomation?.get(currentPattern)
                    ?.knob2PanAutomation?.forEach { knob2Map ->
                        knob2Automation[knob2Map.key.toLong()] = convertPanValuesBackToKnob(
                            knob2Map.value.leftPan, knob2Map.value.rightPan
                        ) ?: 0
                    }
            }

            is EffectTypeAssets.ThreeBandEQ -> {
            }

            is EffectTypeAssets.Compressor -> {
            }

            is EffectTypeAssets.AutoTune -> {
            }

            is EffectTypeAssets.Sounds -> {
            }

            is EffectTypeAssets.Echo -> {
                //knob1 - wet automation
                savedEffectsValues?.echo?.echoAutomation?.get(currentPattern)?.knob1WetAutomation
                    ?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob1Map.value) ?: 0
                    }
                //knob2 - decay automation
                savedEffectsValues?.echo?.echoAutomation?.get(currentPattern)?.knob2DecayAutomation
                    ?.forEach { knob2Map ->
                        knob2Automation[knob2Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob2Map.value) ?: 0
                    }
            }

            is EffectTypeAssets.Flanger -> {
            }

            is EffectTypeAssets.HiPassFilter -> {
                //knob1 - freq
                savedEffectsValues?.highPassFilter?.highPassAutomation?.get(currentPattern)
                    ?.knob1FreqAutomation?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob1Map.value) ?: 0
                    }
            }

            is EffectTypeAssets.Limiter -> {
            }

            is EffectTypeAssets.LowPassFilter -> {
                //knob1 - freq
                savedEffectsValues?.lowPassFilter?.lowPassAutomation?.get(currentPattern)
                    ?.knob1FreqAutomation?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob1Map.value) ?: 0
                    }
            }

            is EffectTypeAssets.Pitch -> {
                //knob1 - shift
                savedEffectsValues?.pitch?.pitchAutomation?.get(currentPattern)
                    ?.knob1ShiftAutomation?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertPitchShiftValueBackToKnob(knob1Map.value ?: 0)
                    }
            }

            is EffectTypeAssets.Reverb -> {
                //knob1 - mix
                savedEffectsValues?.reverb?.reverbAutomation?.get(currentPattern)
                    ?.knob1MixAutomation?.forEach { knob1Map ->
                        knob1Automation[knob1Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob1Map.value) ?: 0
                    }
                //knob2 - room
                savedEffectsValues?.reverb?.reverbAutomation?.get(currentPattern)
                    ?.knob2RoomAutomation?.forEach { knob2Map ->
                        knob2Automation[knob2Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob2Map.value) ?: 0
                    }
                //knob3 - delay
                savedEffectsValues?.reverb?.reverbAutomation?.get(currentPattern)
                    ?.knob3DelayAutomation?.forEach { knob3Map ->
                        knob3Automation[knob3Map.key.toLong()] = calculateNewRange(
                            500,
                            0,
                            10,
                            0,
                            knob3Map.value ?: 0
                        )
                    }
                //knob4 - width
                savedEffectsValues?.reverb?.reverbAutomation?.get(currentPattern)
                    ?.knob4WidthAutomation?.forEach { knob4Map ->
                        knob4Automation[knob4Map.key.toLong()] =
                            convertFloatBackToSeekKnobValueInt(knob4Map.value) ?: 0
                    }
            }
        }.exhaustive
    }

    /**
     * Empties the maps in place, so any reference taken from knob1Automation sees the cleared and
     * refilled contents.
     */
    private fun clearKnobs() {
        knob1Automation.clear()
        knob2Automation.clear()
        knob3Automation.clear()
        knob4Automation.clear()
    }
}
