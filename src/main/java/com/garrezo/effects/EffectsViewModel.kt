/*
 * Connects the effects screen to the per-effect managers and persists their settings. In init it
 * registers itself as listener on ten effect managers and on the automation view manager. The UI
 * sends knob moves through processKnobAndEffect to one manager, and the manager calls back a
 * write*DPSSettings method. Each of those callbacks goes through debounceWriteDPSSettings, which
 * saves through effectsRepository after a 100 ms pause and posts a NotifyProjectRefresh event.
 * setKnobsForEffectSelected reads the saved effects for the current screen, seeds the matching
 * manager and turns the stored values into knob positions. The currentScreen field must be set
 * with updateCurrentScreen before that call and before the auto-tune setters, because they read
 * it.
 */
package com.garrezo.effects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.DrumHelper
import com.garrezo.managers.SoundResManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.repository.CommonRepo
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.getExhaustive
import effects.DSPEffectsTypes
import effects.EffectKnobs
import effects.EffectTypeAssets
import effects.EffectsFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import managers.AutoTuneEffectManager
import managers.CompressorEffectManager
import managers.EchoEffectManager
import managers.EffectAutomationViewManager
import managers.FlangerEffectManager
import managers.GainEffectManager
import managers.HighPassFilterEffectManager
import managers.LimiterEffectManager
import managers.LowPassFilterEffectManager
import managers.PitchShiftEffectManager
import managers.ReverbEffectManager
import managers.ThreeBandEQEffectManager
import mixing.MixingView
import project.AudioTrack
import project.CurrentScreen
import project.DrumTrack
import project.Effects
import project.Project
import project.SamplerTrack
import project.Screens
import project.UpdateRefresh

class EffectsViewModel @Inject constructor(
    private val effectsRepository: EffectsRepository,
    private val commonRepo: CommonRepo,
    private val drumHelper: DrumHelper,
    private val effectAutomationViewManager: EffectAutomationViewManager,
    private val gainEffectManager: GainEffectManager,
    private val reverbEffectManager: ReverbEffectManager,
    private val lowPassFilterEffectManager: LowPassFilterEffectManager,
    private val highPassFilterEffectManager: HighPassFilterEffectManager,
    private val pitchShiftEffectManager: PitchShiftEffectManager,
    private val echoEffectManager: EchoEffectManager,
    private val limiterEffectManager: LimiterEffectManager,
    private val compressorEffectManager: CompressorEffectManager,
    private val threeBandEQEffectManager: ThreeBandEQEffectManager,
    private val flangerEffectManager: FlangerEffectManager,
    private val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,
    private val autoTuneEffectManager: AutoTuneEffectManager

) : ViewModel(),
    GainEffectManager.GainEffectListener,
    ReverbEffectManager.ReverbEffectListener,
    LowPassFilterEffectManager.LowPassFilterEffectListener,
    HighPassFilterEffectManager.HighPassFilterEffectListener,
    PitchShiftEffectManager.PitchShiftEffectListener,
    EchoEffectManager.DelayEffectListener,
    LimiterEffectManager.LimiterEffectListener,
    EffectAutomationViewManager.AutomateViewListener,
    CompressorEffectManager.CompressorEffectListener,
    ThreeBandEQEffectManager.ThreeBandEQEffectListener,
    FlangerEffectManager.FlangerEffectListener {


    // Separate from viewModelScope. Debounced DSP writes run here on the IO dispatcher, so they
    // post rather than set LiveData values.
    private val scope = CoroutineScope(Dispatchers.IO)

    // Replaced only by updateCurrentScreen. Until then it holds a default CurrentScreen, and every
    // saved-value lookup and auto-tune setter reads whatever is stored here.
    private var currentScreen: CurrentScreen = CurrentScreen()
    // Replaced by updateCurrentLoadedDrumKit. Read only when the Sounds effect is selected, to
    // decide which sample type to list.
    private var loadedDrumKit = DrumKit()

    // Built as a MediatorLiveData but only set or posted here. init gives it a ViewState, so the
    // copy(...) updates always have a base value to copy from.
    private val _effectsUIViewState: MutableLiveData<ViewState> = MediatorLiveData()

    // Written with postValue from both main-thread and IO callers. LiveData keeps only the latest
    // posted value, so two events posted before the main thread runs deliver only the second.
    private val _events: MutableLiveData<Event> = MediatorLiveData()

    // Read fresh from the data store on every access, so each lookup sees the latest project
    // snapshot and not a cached copy.
    private val projectInfo: Project
        get() = projectStateDataStore.projectState

    // Single UI state. Sample list updates and preset loads each copy only their own field and
    // keep the rest.
    data class ViewState(
        val sampleList: List<SampleListDecorator> = ArrayList(),
        val drumKitPresetToLoad: DrumKitPresetToLoad? = null,
        val loading: Boolean = false
    )

    val effectsUIViewState: LiveData<ViewState>
        get() = _effectsUIViewState

    // One-way notifications to the observing screen. They carry project refreshes, automation
    // clears and requests to redraw automated knobs.
    sealed class Event {

        data class NotifyProjectRefresh(
            val update: UpdateRefresh,
            val updatedProject: Project?
        ) : Event()

        data class OnAutomationCleared(
            val message: String,
            val knob: EffectKnobs.Knobs
        ) : Event()

        data class OnautomateKnobViews(
            val knob: EffectKnobs.Knobs
        ) : Event()
    }

    val event: LiveData<Event>
        get() = _events

    // Returned by setKnobsForEffectSelected. The all-default instance means no knobs to show; it
    // is used for Sounds, AutoTune and any unmatched effect. isBypassEnabled is null when no saved
    // effect exists.
    data class SetUpKnobs(
        val knobs: List<EffectsFactory.Knob> = emptyList(),
        val knobValues: EffectKnobs.KnobValues = EffectKnobs.KnobValues(),
        val hasAutomation: Boolean = false,
        val hasBypass: Boolean = false,
        val isBypassEnabled: Boolean? = false
    )


    init {
        /**
         * Listeners are registered before anything else runs, so callbacks that arrive during
         * later setup reach this instance.
         */
        effectAutomationViewManager.setAutomateViewListener(this)
        gainEffectManager.setupListener(this)
        reverbEffectManager.setupListener(this)
        lowPassFilterEffectManager.setupListener(this)
        highPassFilterEffectManager.setupListener(this)
        pitchShiftEffectManager.setupListener(this)
        echoEffectManager.setupListener(this)
        limiterEffectManager.setupListener(this)
        compressorEffectManager.setupListener(this)
        threeBandEQEffectManager.setupListener(this)
        flangerEffectManager.setupListener(this)

        /**
         * Seeds the state so that clearPreset, emitNewSampleList and loadRandomSequence never copy
         * from a null value.
         */
        _effectsUIViewState.value = ViewState()
    }

    // Tells observers the project changed so they can refresh
    private fun notifyProjectRefresh(update: UpdateRefresh, updatedProject: Project) {
        // Uses postValue because it is called from coroutines, including the IO-scope debounced
        // write.
        _events.postValue(Event.NotifyProjectRefresh(update, updatedProject))
    }

    // Commands sent from the UI into onAction. At present the only one is removing the last drum
    // take.
    sealed class Action {
        data class RemoveDrumNoteFromUndo(
            val pattern: String?,
            val drumTrackDefault: Int
        ) : Action()
    }

    // Runs the undo in viewModelScope, so it is cancelled with the ViewModel. The project returned
    // by the repository is then sent out as a refresh event.
    fun onAction(action: Action) {
        when (action) {

            is Action.RemoveDrumNoteFromUndo -> viewModelScope.launch {
                val update = effectsRepository.undoLastTake(
                    action.pattern,
                    action.drumTrackDefault
                )
                notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, update)
            }.getExhaustive()
        }
    }

    // Uses setValue, so it must be called on the main thread. Only drumKitPresetToLoad becomes
    // null; the sample list and loading flag are kept.
    fun clearPreset() {
        _effectsUIViewState.value = _effectsUIViewState.value?.copy(
            drumKitPresetToLoad = null
        )
    }

    // Stored only; no reload happens here. The next Sounds selection uses this kit.
    fun updateCurrentLoadedDrumKit(drumKit: DrumKit) {
        loadedDrumKit = drumKit
    }

    // Returns Unit, because getSelectedSampleType emits its result through the view state and does
    // not return it.
    private fun getSoundSampleList(currentScreen: CurrentScreen, loadedDrumKit: DrumKit) =

        getSelectedSampleType(currentScreen, loadedDrumKit)


    // Picks a sound type for the selected pad and loads that type's samples into the view state.
    private fun getSelectedSampleType(currentScreen: CurrentScreen, loadedDrumKit: DrumKit) {

        // Returns early only when both sizes are below the selected channel. Example: with 4 kit
        // sounds, 8 default pad types and channel 10 it returns, but with channel 6 it goes on. A
        // null channel becomes -1, which no size is below, so a null channel never returns here.
        if (loadedDrumKit.sounds.size < (currentScreen.selectedChannel ?: -1)
            && SoundResManager.soundTypesForPadsList.size < (currentScreen.selectedChannel ?: -1)
        ) return

        // With a loaded kit, the pad's own sound type wins unless it is blank, in which case the
        // default type for that index is used. If getPadSoundDetails returns null, the result is
        // null, because null is not equal to a blank string.
        val selectedSampleType = if (loadedDrumKit.sounds.isNotEmpty())

            if (drumHelper.getPadSoundDetails(currentScreen.selectedChannel ?: 1)?.soundType != "")
                drumHelper.getPadSoundDetails(currentScreen.selectedChannel ?: 1)?.soundType
            else
                SoundResManager.soundTypesForPadsList[currentScreen.selectedChannel ?: 1]
        else
            SoundResManager.soundTypesForPadsList[currentScreen.selectedChannel ?: 1]

        // The lookups below use ?: 1 for a null channel, unlike the -1 used in the guard above.
        val converted = drumHelper.convertDrumKitSoundType(selectedSampleType)

        // A converted type of TransFXs is looked up under the key Trans; every other name is used
        // as is.
        getAllSamplesFromFilesDir(if (converted == "TransFXs") "Trans" else converted)
    }

    // Runs on the caller's thread. A null result from the repository leaves the current list
    // unchanged; otherwise each sample is wrapped before it is emitted.
    fun getSamplesFromFilesDirAndUpDateRV(soundChoice: String) {

        effectsRepository.getSamplesFromFilesDirAndUpDateRV(
            soundChoice
        ) ?.let { newSampleList ->

            emitNewSampleList(newSampleList.map {
                SampleListDecorator.decorate(it)
            })
        }

    }

    // A null soundType does nothing. The repository map of all samples is indexed by sound type,
    // and a missing key leaves the previous list in place.
    fun getAllSamplesFromFilesDir(soundType: String?) {

        soundType ?.let {
            viewModelScope.launch {
                effectsRepository.fetchAllSamplesFromFilesDir()[it] ?.let { samplesList ->
                    val list = samplesList.map { sample -> SampleListDecorator.decorate(sample) }
                    emitNewSampleList(list)
                }
            }
        }
    }

    private fun emitNewSampleList(newSampleList: List<SampleListDecorator>) {
        // Posts a copy of the current state with a fresh list, so only sampleList changes.
        _effectsUIViewState.postValue(_effectsUIViewState.value?.copy(
            sampleList = newSampleList.toMutableList()
        ))
    }

    fun updateCurrentScreen(screen: CurrentScreen) {

        // Must run before setKnobsForEffectSelected, getSavedEffectsValues or the auto-tune
        // setters, since they all read this field.
        this.currentScreen = screen

        println("CurrentScreenChannel = ${currentScreen.selectedChannel}")
    }

    // Fetches the pattern for the preset's id in viewModelScope and puts it in the view state.
    // clearPreset takes it out again.
    fun loadRandomSequence(drumPresetDetails: DrumPresetDetails) {

        viewModelScope.launch {

            val presetPatternInfo = persistAppRepository.getDrumKitPresetsPatternToLoad(
                drumPresetDetails.firebaseId
            )

            _effectsUIViewState.postValue(_effectsUIViewState.value?.copy(drumKitPresetToLoad = presetPatternInfo))
        }

    }

    // Sends one knob change or bypass toggle to the manager for that effect, using the
    // currentScreen argument and not the field. updatingBypass is honoured only for Compressor,
    // Flanger, HiPassFilter, Limiter, LowPassFilter and ThreeBandEQ. Echo, Gain, Pitch and Reverb
    // always process the knob, and AutoTune and Sounds do nothing.
    fun processKnobAndEffect(
        effect: EffectTypeAssets,
        knob: EffectKnobs.Knobs?,
        writeAutomation: Boolean = false,
        clearAutomation: Boolean = false,
        updatingBypass: Boolean = false,
        isBypassEnabled: Boolean = false,
        currentScreen: CurrentScreen

    ) = when (effect) {

        is EffectTypeAssets.AutoTune -> {

        }
        is EffectTypeAssets.Compressor -> {

            // When updatingBypass is true the knob and automation flags are ignored, and only
            // isBypassEnabled is passed on.
            if (!updatingBypass) {
                compressorEffectManager.processCompressor(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                compressorEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.Echo -> {

            echoEffectManager.processEcho(
                knob, currentScreen, writeAutomation, clearAutomation
            )
        }
        is EffectTypeAssets.Flanger -> {

            if (!updatingBypass) {
                flangerEffectManager.processFlanger(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                flangerEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.Gain -> {

            gainEffectManager.processGain(
                knob, currentScreen, writeAutomation, clearAutomation
            )
        }
        is EffectTypeAssets.HiPassFilter -> {

            if (!updatingBypass) {
                highPassFilterEffectManager.processHighPass(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                highPassFilterEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.Limiter -> {

            if (!updatingBypass) {
                limiterEffectManager.processLimiter(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                limiterEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.LowPassFilter -> {

            if (!updatingBypass) {
                lowPassFilterEffectManager.processLowPass(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                lowPassFilterEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.Pitch -> {

            pitchShiftEffectManager.processPitchShift(
                knob, currentScreen, writeAutomation, clearAutomation
            )
        }
        is EffectTypeAssets.Reverb -> {

            reverbEffectManager.processReverb(
                knob, currentScreen, writeAutomation, clearAutomation
            )
        }
        is EffectTypeAssets.ThreeBandEQ -> {

            if (!updatingBypass) {
                threeBandEQEffectManager.processThreeBandEq(
                    knob, currentScreen, writeAutomation, clearAutomation
                )
            } else {

                threeBandEQEffectManager.updateBypass(currentScreen, isBypassEnabled)
            }
        }
        is EffectTypeAssets.Sounds -> {
        }

    }.getExhaustive()


    // Returns the stored Effects for what the current screen shows, or null when the track or its
    // settings are missing. Drums always use entry 1 of drumTracks and then the selected channel's
    // setting. Mixing picks a master effects set by mixer view. The Song mixer view, a null mixer
    // view and any other screen get a new default Effects().
    fun getSavedEffectsValues() = when (currentScreen.screen) {

        Screens.Drums -> {

            // The selected channel is the key into the drum track's per-channel settings; a null
            // channel is passed through to get as it is.
            projectInfo.tracks.drumTracks[1]?.dspChannelSetting?.get(
                currentScreen.selectedChannel
            )?.effects
        }

        Screens.Sampler -> {

            projectInfo.tracks.samplerTracks[currentScreen.selectedChannel]?.dspChannelSetting?.effects
        }

        Screens.Song -> {

            projectInfo.tracks.audioTracks[currentScreen.selectedChannel]?.dspChannelSetting?.effects
        }

        Screens.Mixing -> {
            when (currentScreen.mixerView) {

                MixingView.Drums -> projectInfo.projectMasterEffects.drumMasterEffects
                MixingView.Sampler -> projectInfo.projectMasterEffects.samplerMasterEffects
                MixingView.Master -> projectInfo.projectMasterEffects.masterEffects
                MixingView.Song -> Effects()
                null -> Effects()

            }.getExhaustive()

        }

        else -> {
            Effects()
        }
    }

    // Reads the saved values, starts automation view setup for the effect, then does two things
    // for each effect. It seeds that effect's manager with the raw stored values, so later knob
    // moves start from them, and it builds the knob positions from the same values. Branches
    // compare item against a new instance by equality, and anything unmatched returns an empty
    // SetUpKnobs.
    fun setKnobsForEffectSelected(item: EffectTypeAssets): SetUpKnobs {

        val effects = getSavedEffectsValues()

        // Runs for every item, Sounds and AutoTune included, before the branch for that effect.
        effectAutomationViewManager.initViewAutomation(currentScreen, item)

        return when (item) {

            EffectTypeAssets.Gain() -> {

                val gain = effects?.gain

                gainEffectManager.initKnobValues(
                    channelVolume = gain?.channelVolume,
                    leftPan = gain?.channelLeftPan,
                    rightPan = gain?.channelRightPan
                )

                // The pan knob's value comes from the left and right pan values together through a
                // single conversion.
                SetUpKnobs(
                    knobs = EffectTypeAssets.Gain().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            gain?.channelVolume
                        ),
                        EffectsConvertValueUtil.convertPanValuesBackToKnob(
                            gain?.channelLeftPan, gain?.channelRightPan
                        )
                    ),
                    hasAutomation = EffectTypeAssets.Gain().knobs.automation
                )

            }

            EffectTypeAssets.Compressor() -> {

                val compressor = effects?.compressor

                compressorEffectManager.initKnobValues(
                    attackSec = compressor?.attackSec,
                    releaseSec = compressor?.releaseSec,
                    ratio = compressor?.ratio,
                    thresholdDb = compressor?.thresholdDb,
                    hpCutOffHz = compressor?.hpCutOffHz,
                    inputGainDb = compressor?.inputGainDb,
                    outputGainDb = compressor?.outputGainDb,
                    wet = compressor?.wet
                )

                // The ratio knob is the stored ratio truncated, so 4.7 gives 4. The bypass switch
                // is offered only on the Mixing screen, and automation is always off for the
                // compressor.
                SetUpKnobs(
                    knobs = EffectTypeAssets.Compressor().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertAttackAndReleaseBackToKnobValue(
                            compressor?.attackSec
                        ),
                        EffectsConvertValueUtil.convertAttackAndReleaseBackToKnobValue(
                            compressor?.releaseSec
                        ),
                        compressor?.ratio?.toInt(),
                        EffectsConvertValueUtil.convertThresholdDbBackToKnobValue(
                            compressor?.thresholdDb
                        ),
                        compressorEffectManager.convertHpCutOffHzBackToKnobValue(
                            compressor?.hpCutOffHz
                        ),
                        compressorEffectManager.convertCompressorGainValueBackToKnob(
                            compressor?.inputGainDb
                        ),
                        compressorEffectManager.convertCompressorGainValueBackToKnob(
                            compressor?.outputGainDb
                        ),
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            compressor?.wet
                        )
                    ),
                    hasAutomation = false,
                    hasBypass = currentScreen.screen == Screens.Mixing,
                    isBypassEnabled = compressor?.isBypassEnabled

                )
            }

            EffectTypeAssets.HiPassFilter() -> {

                val hpFilterFrequency = effects?.highPassFilter?.freq

                highPassFilterEffectManager.initKnobValues(
                    hpFilterFrequency,
                )

                // The filters report automation but no bypass switch here, even though
                // processKnobAndEffect can still toggle their bypass.
                SetUpKnobs(
                    knobs = EffectTypeAssets.HiPassFilter().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            hpFilterFrequency
                        )
                    ),
                    hasAutomation = true
                )

            }

            EffectTypeAssets.LowPassFilter() -> {

                val lpFilterFrequency = effects?.lowPassFilter?.freq

                lowPassFilterEffectManager.initKnobValues(
                    lpFilterFrequency,
                )

                SetUpKnobs(
                    knobs = EffectTypeAssets.LowPassFilter().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            lpFilterFrequency
                        )
                    ),
                    hasAutomation = true
                )

            }

            EffectTypeAssets.Pitch() -> {

                val pitchShift = effects?.pitch

                pitchShiftEffectManager.initKnobValues(
                    shift = pitchShift?.shift
                )

                // Unlike the other effects, a missing shift is replaced by 0 before conversion
                // instead of being passed on as null.
                SetUpKnobs(
                    knobs = EffectTypeAssets.Pitch().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertPitchShiftValueBackToKnob(
                            effects?.pitch?.shift ?: 0
                        )
                    ),
                    hasAutomation = EffectTypeAssets.Pitch().knobs.automation
                )
            }

            EffectTypeAssets.Echo() -> {

                val echo = effects?.echo

                echoEffectManager.initKnobValues(
                    wet = echo?.wet,
                    decay = echo?.decay
                )

                SetUpKnobs(
                    knobs = EffectTypeAssets.Echo().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            echo?.wet
                        ),
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            echo?.decay
                        )
                    ),
                    hasAutomation = true
                )

            }

            EffectTypeAssets.Reverb() -> {

                val reverb = effects?.reverb

                reverbEffectManager.initKnobValues(
                    mix = reverb?.mix,
                    room = reverb?.room,
                    delay = reverb?.delay,
                    width = reverb?.width
                )

                // The reverb carries its saved bypass state, but hasBypass stays false, so no
                // bypass switch is offered.
                SetUpKnobs(
                    knobs = EffectTypeAssets.Reverb().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            reverb?.mix
                        ),
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            reverb?.room
                        ),
                        EffectsConvertValueUtil.calculateNewRange(
                            500, 0, 10, 0, reverb?.delay ?: 0
                        ),
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            reverb?.width
                        ),
                    ),
                    hasAutomation = true,
                    isBypassEnabled = reverb?.isBypassEnabled
                )
            }

            EffectTypeAssets.Sounds() -> {

                // Its only effect is to start the sample list load for the selected pad; there are
                // no knobs to return.
                getSoundSampleList(currentScreen, loadedDrumKit)
                SetUpKnobs()
            }

            EffectTypeAssets.Limiter() -> {

                val limiter = effects?.limiter

                limiterEffectManager.initKnobValues(
                    ceilingDb = limiter?.ceilingDb,
                    thresholdDb = limiter?.thresholdDb,
                    releaseSec = limiter?.releaseSec,
                )

                // Limiter knobs reuse the compressor's threshold and release conversions.
                // Automation keeps its default of off.
                SetUpKnobs(
                    knobs = EffectTypeAssets.Limiter().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertCeilingDBBackToKnobValue(
                            limiter?.ceilingDb
                        ),
                        EffectsConvertValueUtil.convertThresholdDbBackToKnobValue(
                            limiter?.thresholdDb
                        ),
                        EffectsConvertValueUtil.convertAttackAndReleaseBackToKnobValue(
                            limiter?.releaseSec
                        ),
                    ),
                    hasBypass = currentScreen.screen == Screens.Mixing,
                    isBypassEnabled = limiter?.isBypassEnabled
                )
            }

            EffectTypeAssets.ThreeBandEQ() -> {

                val tbe = effects?.threeBandEq

                threeBandEQEffectManager.initKnobValues(
                    low = tbe?.low,
                    mid = tbe?.mid,
                    high = tbe?.high
                )

                SetUpKnobs(
                    knobs = EffectTypeAssets.ThreeBandEQ().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertThreeBandEQBackToKnobValue(
                            tbe?.low
                        ),
                        EffectsConvertValueUtil.convertThreeBandEQBackToKnobValue(
                            tbe?.mid
                        ),
                        EffectsConvertValueUtil.convertThreeBandEQBackToKnobValue(
                            tbe?.high
                        )
                    ),
                    hasBypass = currentScreen.screen == Screens.Mixing,
                    isBypassEnabled = tbe?.isBypassEnabled
                )
            }

            EffectTypeAssets.Flanger() -> {

                val flanger = effects?.flanger

                // The manager's parameter is named dept and takes the flanger's depth.
                flangerEffectManager.initKnobValues(
                    wet = flanger?.wet,
                    dept = flanger?.depth,
                    lfoBeats = flanger?.lfoBeats,
                )

                SetUpKnobs(
                    knobs = EffectTypeAssets.Flanger().knobs.knobs,
                    knobValues = EffectKnobs.KnobValues(
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            flanger?.wet
                        ),
                        EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                            flanger?.depth
                        ),
                        EffectsConvertValueUtil.convertFlangerLfoBackToKnobValue(
                            flanger?.lfoBeats
                        ),
                    ),
                    hasAutomation = false
                )
            }

            EffectTypeAssets.AutoTune() -> {

                SetUpKnobs()

            }

            else -> SetUpKnobs()
        }
    }

    // Shared between main-thread callers and the IO coroutine. It holds the pending write and the
    // key that identifies it.
    private var debounceJob: Job? = null
    private var debounceKey: List<Any?>? = null

    // Delays a DSP settings write by 100 ms and restarts the delay on repeated changes. Example:
    // moves of the same knob at 0, 40 and 90 ms cancel the first two jobs, and one write runs at
    // about 190 ms with the last value.
    private fun debounceWriteDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
        updatingMasterEffect: Boolean = false
    ) {

        // A pending write of the same effect and channel is replaced, so the last knob change of a burst
        // is the one saved; another effect's or channel's pending write still runs.
        val key = listOf(dSPEffectsTypes.javaClass, channel, currentScreen, updatingMasterEffect)
        // The key uses the effect's class, not its values, so any two changes to the same effect,
        // channel, screen and master flag count as the same write.
        if (key == debounceKey) debounceJob?.cancel()
        debounceKey = key

            // When the key differs, the reference to the older job is overwritten but the job
            // itself is not cancelled, so it still runs to the end.
            debounceJob = scope.launch {

                delay(100)

                val update = effectsRepository.writeDspEffects(
                    channel,
                    dSPEffectsTypes,
                    currentScreen,
                    updatingMasterEffect
                )

                // Sends out the project returned by the write, so observers see the saved state.
                notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, update)

                // Cleared only if no newer job has replaced this one, so an older job that
                // finishes does not lose the reference to a pending write.
                if (debounceJob === coroutineContext[Job]) debounceJob = null
            }
    }

    // Compressor, high-pass and low-pass callbacks pass their master-effect flag on. The other
    // callbacks use the default of false.
    override fun writeCompressorDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
        updatingMaster: Boolean
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel, updatingMaster)
    }

    // Every write callback below goes to the same debouncer, so writes to one effect on one
    // channel cancel each other and writes to different effects do not.
    override fun writeDelayDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeGainDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeHighPassDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
        updatingMaster: Boolean

    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel, updatingMaster)
    }

    override fun writeLowPassDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
        updatingMasterEffect: Boolean
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel, updatingMasterEffect)
    }

    override fun writePitchShiftDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeReverbDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    // Passes the automation-cleared notice from the automation view manager on to the UI as an
    // event.
    override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {

        _events.postValue(Event.OnAutomationCleared(message, knob))
    }

    // Asks the UI to redraw the given knob as automated.
    override fun automateKnobViews(knob: EffectKnobs.Knobs) {
        _events.postValue(Event.OnautomateKnobViews(knob))
    }

    override fun writeFlangerDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeLimiterDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    override fun writeThreeBandEQDPSSettings(
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {

        debounceWriteDPSSettings(dSPEffectsTypes, currentScreen, channel)
    }

    // Copies the saved auto-tune settings with the new scale, queues the debounced save and
    // applies the new setting at once. A null channel, null scale or missing saved auto-tune makes
    // it do nothing.
    fun setDSPAutoTuneScale(scaleIndex: Int?) {

        currentScreen.selectedChannel ?. let { smpr ->

            scaleIndex ?. let { id ->

                getAutoTuneValues() ?. copy(
                    scale = id
                ) ?. let { atune ->

                    debounceWriteDPSSettings(atune, currentScreen, smpr)

                    // Called straight away, while the save is still waiting, so the sound changes
                    // before the project is written.
                    autoTuneEffectManager.setAutoTune(atune, smpr)
                }
            }
        }
    }

    // Always reads from audioTracks, whatever the current screen is. Returns null when the track,
    // its settings or its auto-tune entry is missing.
    fun getAutoTuneValues(): DSPEffectsTypes.AutoTune? = projectStateDataStore.projectState.tracks.audioTracks[currentScreen.selectedChannel]?.dspChannelSetting?.effects?.autoTune

    // Same flow as setDSPAutoTuneScale but sets speed. The turnOffAutoTune flag keeps its saved
    // value.
    fun setDSPAutoTuneSpeed(speedIndex: Int) {

        currentScreen.selectedChannel ?. let { smpr ->

                getAutoTuneValues() ?. copy(
                    speed = speedIndex
                ) ?. let { atune ->

                    debounceWriteDPSSettings(atune, currentScreen, smpr)

                    autoTuneEffectManager.setAutoTune(atune, smpr)
                }
        }
    }

    // Besides the range, this clears turnOffAutoTune, so choosing a range turns auto-tune back on.
    fun setDSPAutoTuneRange(rangeIndex: Int) {

        currentScreen.selectedChannel ?. let { smpr ->

            getAutoTuneValues() ?. copy(
                range = rangeIndex,
                turnOffAutoTune = false
            ) ?. let { atune ->

                debounceWriteDPSSettings(atune, currentScreen, smpr)

                autoTuneEffectManager.setAutoTune(atune, smpr)
            }
        }
    }

    // Sets only the off flag and keeps scale, speed and range, so a later range change can turn it
    // back on with them unchanged.
    fun turnOffAutoTune() {

        currentScreen.selectedChannel ?. let { smpr ->

            getAutoTuneValues() ?. copy(
                turnOffAutoTune = true
            ) ?. let { atune ->

                debounceWriteDPSSettings(atune, currentScreen, smpr)

                autoTuneEffectManager.setAutoTune(atune, smpr)
            }
        }
    }

}
