/*
 * Routes automation-graph actions from the screen to the effect manager for the chosen effect
 * type, then debounces the settings writes those managers report back. onAction picks add or
 * clear, and writeAutomationFromGraph calls that manager's process method with matching write and
 * clear flags. Each manager is registered in init with this view model as its listener, so its
 * write callbacks reach debounceWriteDPSSettings, which waits 800 ms, saves through the repository
 * and posts a refresh event with the returned project. One debounceJob and debounceKey pair is
 * shared by all five managers' callbacks.
 */
package com.garrezo.effects.automation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.garrezo.utility.getExhaustive

import effects.DSPEffectsTypes
import effects.EffectKnobs
import effects.EffectTypeAssets

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import managers.EchoEffectManager
import managers.GainEffectManager
import managers.HighPassFilterEffectManager
import managers.LowPassFilterEffectManager
import managers.ReverbEffectManager

import project.CurrentScreen
import project.Project
import project.UpdateRefresh

import sampler.LoopKits

class AutomationEditGraphViewModel  @Inject constructor
(

        private val automationGraphRepository: AutomationGraphRepository,
        val gainEffectManager: GainEffectManager,
        private val reverbEffectManager: ReverbEffectManager,
        private val lowPassFilterEffectManager: LowPassFilterEffectManager,
        private val highPassFilterEffectManager: HighPassFilterEffectManager,
        private val echoEffectManager: EchoEffectManager

) : ViewModel(), LowPassFilterEffectManager.LowPassFilterEffectListener, ReverbEffectManager.ReverbEffectListener,
    HighPassFilterEffectManager.HighPassFilterEffectListener, EchoEffectManager.DelayEffectListener,
    GainEffectManager.GainEffectListener {

    // Posted to with postValue, so events can come from the IO coroutine and from listener
    // callbacks on any thread.
    private val _events = MediatorLiveData<AutomationEditGraphViewModel.Event>()
    val event: LiveData<AutomationEditGraphViewModel.Event>
        get() = _events

    private val _uiState = MutableStateFlow(ViewState())
    val uiState: StateFlow<ViewState> get() = _uiState

    // The most recently launched debounced write and its key, which are compared only against the
    // next incoming call.
    private var debounceJob: Job? = null
    private var debounceKey: List<Any?>? = null
    // Writes run on the IO dispatcher in this scope.
    private val scope = CoroutineScope(Dispatchers.IO)


    // Registering here means any manager callback fired from a process call below already lands in
    // this instance.
    init {
        lowPassFilterEffectManager.setupListener(this)
        echoEffectManager.setupListener(this)
        highPassFilterEffectManager.setupListener(this)
        reverbEffectManager.setupListener(this)
        gainEffectManager.setupListener(this)

    }


    // A clear action with a null knob does nothing; adding needs a non-null knob by type.
    fun onAction(action: Action) {
        when (action) {
            is Action.OnClearAutomationKnob -> action.currentKnob?.let {

                automationGraphClearKnob(
                    currentKnob = it, action.effectAssets, action.currentScreen
                )
            }

            is Action.OnAddAutomationPoint -> automationGraphAdd(
                action.currentKnob,
                action.effectAssets, action.currentScreen
            )

        }.getExhaustive
    }

    private fun automationGraphAdd(
        currentKnob: EffectKnobs.Knobs, effectAssets: EffectTypeAssets, currentScreen: CurrentScreen
    ) {
        // Write automation from the graph
            writeAutomationFromGraph(
                currentKnob, effectAssets, currentScreen, clearAutomation = false, writeAutomation = true
            )
    }

    private fun automationGraphClearKnob(
        currentKnob: EffectKnobs.Knobs, effectAssets: EffectTypeAssets, currentScreen: CurrentScreen
    ) {
        // Clear automation from the graph
        writeAutomationFromGraph(
            currentKnob, effectAssets, currentScreen, clearAutomation = true, writeAutomation = false
        )
    }

    // The two flags are passed as opposite values by both callers. Compressor, Flanger, Limiter,
    // Pitch, Sounds, ThreeBandEQ and AutoTune have no manager here, so their actions end without
    // any write or event.
    private fun writeAutomationFromGraph(
        currentKnob: EffectKnobs.Knobs,
        effectAssets: EffectTypeAssets,
        currentScreen: CurrentScreen,
        clearAutomation: Boolean,
        writeAutomation: Boolean
    ) {
        when (effectAssets) {
            is EffectTypeAssets.Compressor -> {}
            is EffectTypeAssets.Echo -> echoEffectManager.processEcho(
                currentKnob, currentScreen, writeAutomation, clearAutomation
            )

            is EffectTypeAssets.Flanger -> {}
            is EffectTypeAssets.Gain -> gainEffectManager.processGain(
                currentKnob, currentScreen, writeAutomation, clearAutomation
            )

            is EffectTypeAssets.HiPassFilter -> highPassFilterEffectManager.processHighPass(
                currentKnob, currentScreen, writeAutomation, clearAutomation
            )

            is EffectTypeAssets.Limiter -> {}
            is EffectTypeAssets.LowPassFilter -> lowPassFilterEffectManager.processLowPass(
                currentKnob, currentScreen, writeAutomation, clearAutomation
            )

            is EffectTypeAssets.Pitch -> {}
            is EffectTypeAssets.Reverb -> reverbEffectManager.processReverb(
                currentKnob, currentScreen, writeAutomation, clearAutomation
            )

            is EffectTypeAssets.Sounds -> {}
            is EffectTypeAssets.ThreeBandEQ -> {}
            is EffectTypeAssets.AutoTune -> {}
        }.getExhaustive
    }

    private fun debounceWriteDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMasterEffect: Boolean = false
    ) {
        // A pending write of the same effect and channel is replaced, so the last call of a burst
        // is the one written; another effect's or channel's pending write still runs.
        val key = listOf(dSPEffectsTypes.javaClass, channel, currentScreen, updatingMasterEffect)
        // Only the last key is remembered: Gain on channel 1, then Reverb on channel 1, then Gain
        // on channel 1 again within 800 ms cancels nothing, because the third key is compared with
        // the Reverb key, so all three writes run.
        if (key == debounceKey) debounceJob?.cancel()
        debounceKey = key
            debounceJob = scope.launch {
                delay(800)
                // The last two arguments are always false and null on this path; the returned
                // project, possibly null, is passed on as is.
                val project =
                    automationGraphRepository.writeDspEffects(
                        channel, dSPEffectsTypes, currentScreen, updatingMasterEffect, false, null
                    )

                _events.postValue(
                    AutomationEditGraphViewModel.Event.NotifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, project)
                )
                // Clears the field only if no newer job has replaced it; debounceKey stays set, so
                // a later call with the same key still cancels a job that has already finished,
                // which has no effect.
                if (debounceJob === coroutineContext[Job]) debounceJob = null // Reset debounceJob after executing

            }
    }

    override fun writeLowPassDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMasterEffect: Boolean
    ) {
        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel,updatingMasterEffect)
    }

    // Echo, gain and reverb callbacks carry no master flag, so they always use the default false
    // and share keys only with non-master calls.
    override fun writeDelayDPSSettings(dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) {
        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeGainDPSSettings(dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) {
        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeHighPassDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int, updatingMaster: Boolean
    ) {
        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel,updatingMaster)
    }

    override fun writeReverbDPSSettings(dSPEffectsTypes: DSPEffectsTypes, currentScreen: CurrentScreen, channel: Int) {
        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }


    // Inputs the screen sends through onAction; only the clear action allows a missing knob.
    sealed class Action {
        data class OnClearAutomationKnob(
            val effectAssets: EffectTypeAssets, val currentKnob: EffectKnobs.Knobs?, val currentScreen: CurrentScreen
        ) : Action()

        data class OnAddAutomationPoint(
            val effectAssets: EffectTypeAssets, val currentKnob: EffectKnobs.Knobs, val currentScreen: CurrentScreen
        ) : Action()

    }

    sealed class Event {
        /**
         * Raised after each debounced write with the project returned by the repository.
         */
        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?) : Event()
        data class OnAutomationCleared(val message: String, val knob: EffectKnobs.Knobs) : Event()
    }

    data class ViewState(
        val loopKitList: LoopKits = LoopKits(),
        val loading: Boolean = false
    )

    // The clear confirmation comes from the effect manager and is passed straight to the UI as an
    // event, without going through the debounce.
    override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {
        _events.postValue(AutomationEditGraphViewModel.Event.OnAutomationCleared(message, knob))
    }

}
