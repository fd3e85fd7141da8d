/*
 * Connects the drum screen to the drum repositories. The UI sends an Action to onAction or calls
 * loadDrumKitPreset, each request runs in a coroutine on viewModelScope, and the result comes back
 * as an Events value posted to the single event LiveData. Most requests end in
 * NotifyProjectRefresh, which carries whatever Project the repository returned, and that may be
 * null. On creation the class registers itself as the pitch-shift listener and fills
 * projectStateDataStore with the stored drum kit presets, keyed by firebase id. Pitch-shift DSP
 * changes from that listener pass through one shared debounce job and key before they are written.
 */
package com.garrezo.drums

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPatternPresets
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.repository.DrumsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.getExhaustive
import effects.DSPEffectsTypes
import effects.EffectKnobs
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import managers.PitchShiftEffectManager
import project.CurrentScreen
import project.Project
import project.UpdateRefresh
import sampler.LoopKitDetails
import sequence.ConvertedDrumSoundPresetWrapper
import timber.log.Timber

class DrumScreenViewModel @Inject constructor(
    private val drumsRepository: DrumsRepository,
    private val persistAppRepository: PersistAppRepository,
    private val sharedPrefManager: SharedPrefManager,
    private val projectStateDataStore: ProjectStateDataStore,
    private val pitchShiftEffectManager: PitchShiftEffectManager
) : ViewModel(), PitchShiftEffectManager.PitchShiftEffectListener {

    /**
     * Every event is sent with postValue from a coroutine, and LiveData delivers it on the main
     * thread. If several events are posted before delivery, observers see only the latest one.
     */
    private val _events: MutableLiveData<Events> = MediatorLiveData()
    val event: LiveData<Events>
        get() = _events

    /**
     * Shared debounce state: the job of the most recently scheduled DSP write and the key it was
     * scheduled under. Only debounceWriteDPSSettings and the coroutine it launches read or change
     * these.
     */
    private var debounceJob: Job? = null
    private var debounceKey: List<Any?>? = null

    init {
        pitchShiftEffectManager.setupListener(this)
        // The preset map is filled asynchronously, so drumKitPresets in the data store keeps its
        // previous value until this coroutine finishes.
        viewModelScope.launch {
            val drumKitPresets = mutableMapOf<String, DrumPresetDetails>()
            // Presets without a firebase id are skipped
            persistAppRepository.getDrumKitPresetsList().map { details ->
                details.firebaseId?.let { drumKitPresets[it] = details }
            }
            // If two presets share a firebase id, the later one in the list replaces the earlier
            // one, and the data store's presets are replaced as a whole.
            projectStateDataStore.drumKitPresets = DrumKitPatternPresets(drumKitPresets)
        }
    }


    /**
     * Requests from the drum screen, each handled by one branch of onAction.
     */
    sealed class Action {
        data class WriteDrumNoteFromDrumPad(
            val drumHitDetailsList: List<AddDrumPatternNote> = listOf()
        ) : Action()

        /**
         * Undo with an explicit pattern and drum track, unlike OnUndo, which reads the pattern
         * from shared preferences and passes track 1.
         */
        data class RemoveDrumNoteFromUndo(
            val pattern: String?,
            val drumTrackDefault: Int
        ) : Action()

        object OnUndo : Action()
        object OnShowUndoConfirmMsg : Action()
        object OnShowUndoErrorMsg : Action()
        data class OnLoadAndUpdateProjectDrumKitsUsed(
            val drumKit: DrumKit,
            val usingDrumKitSequencePresetDSPSettings: Boolean,
            val existingProject: Boolean,
            val staging: Boolean
        ) : Action()
        data class OnUpdateOrCreateUserDrumKit(
            val userDrumKit: com.garrezo.models.drums.OnUpdateOrCreateUserDrumKit,
            val isStaging: Boolean
        ) : Action()
        data class OnGenerateDrumSoundPattern(
            val convertedDrumSoundPresetWrapper: List<ConvertedDrumSoundPresetWrapper>?
        ) : Action()
    }

    /**
     * Results posted to event, which observers tell apart by subtype.
     */
    sealed class Events {
        data class NotifyProjectRefresh(
            val update: UpdateRefresh,
            val updatedProject: Project?,
        ) : Events()

        data class NotifyUpdateNewUserOrPresetDrumKitToLoad(
            val drumKitToLoad: DrumKit,
            val usingDrumKitSequencePresetDSPSettings: Boolean,
            val staging: Boolean
        ) : Events()

        data class NotifyTempoChangeRequest(val requestedBpm: Int) : Events()

        object ShowUndoConfirmMsg : Events()
        object ShowUndoErrorMsg : Events()
    }

    data class ViewState(
        val loopKitList: MutableMap<String, LoopKitDetails> = mutableMapOf(),
        val loading: Boolean = false
    )

    /**
     * Every branch except the two message branches launches its own coroutine and returns at once,
     * so the repository call and its event happen later, and two quick actions may finish in
     * either order. These coroutines are cancelled along with viewModelScope when the ViewModel is
     * cleared.
     */
    fun onAction(action: Action) {
        when (action) {
            is Action.WriteDrumNoteFromDrumPad -> {
                viewModelScope.launch {
                    val updatedProject = drumsRepository
                        .addDrumNotes(action.drumHitDetailsList)
                    notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, updatedProject)
                }
            }
            is Action.RemoveDrumNoteFromUndo -> {
                viewModelScope.launch {
                    val project = drumsRepository
                        .undoLastTake(action.pattern, action.drumTrackDefault)
                    notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, project)
                }
            }
            Action.OnUndo -> {
                // Takes out the newest take recorded on the current pattern's drum track.
                viewModelScope.launch {
                    val project = drumsRepository
                        .undoLastTake(sharedPrefManager.getCurrentPatternSelected(), 1)
                    notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, project)
                }
            }
            // These two branches only relay the request as the matching event and never touch the
            // repository.
            Action.OnShowUndoConfirmMsg -> _events.postValue(Events.ShowUndoConfirmMsg)
            Action.OnShowUndoErrorMsg -> _events.postValue(Events.ShowUndoErrorMsg)
            is Action.OnLoadAndUpdateProjectDrumKitsUsed -> {
                viewModelScope.launch {
                    val project = drumsRepository
                        .onUpdateProjectDrumKitsUsed(
                            drumKit = action.drumKit,
                            usingDrumKitSequencePresetDSPSettings = action.usingDrumKitSequencePresetDSPSettings,
                            existingProject = action.existingProject,
                            staging = action.staging
                        )
                    notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, project)
                }
            }
            is Action.OnUpdateOrCreateUserDrumKit -> {
                viewModelScope.launch {
                    val userDrumKit =
                        drumsRepository.updateOrCreateUserDrumKit(
                            userSelectedSample = action.userDrumKit.sampleSelected,
                            drumKitLoaded = action.userDrumKit.drumKitLoaded,
                            staging = action.isStaging
                        )

                    // When the repository returns null, null itself is posted, so observers of
                    // event must handle a null value.
                    _events.postValue(
                        userDrumKit?.let {
                            Events.NotifyUpdateNewUserOrPresetDrumKitToLoad(
                                drumKitToLoad = it,
                                usingDrumKitSequencePresetDSPSettings = action.userDrumKit.usingDrumKitSequencePresetDSPSettings,
                                staging = action.isStaging
                            )
                        }
                    )
                }
            }
            is Action.OnGenerateDrumSoundPattern -> {
                viewModelScope.launch {
                    // This is null when either the list or the current pattern is null, and a
                    // refresh carrying a null project is still posted.
                    val updatedProject = generateForDrumSound(action.convertedDrumSoundPresetWrapper)
                    notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, updatedProject)
                }
            }
        }.getExhaustive()
    }

    /**
     * Public so callers outside onAction can send the same refresh. It uses postValue, so it may
     * be called from any thread.
     */
    fun notifyProjectRefresh(updateRefresh: UpdateRefresh, projectDetails: Project?) {
        _events.postValue(
            Events.NotifyProjectRefresh(
                updateRefresh,
                projectDetails
            )
        )
    }

    //DrumKit Presets
    fun loadDrumKitPreset(
        drumKitPresetToLoad: DrumKitPresetToLoad,
        currentPatternSelected: String
    ) {
        // Posts two events in order: first the project refresh, then the kit found in the data
        // store, with the preset's DSP settings applied and staging off.
        viewModelScope.launch {
            val project = drumsRepository.loadDrumKitSequencePreset(
                drumKitPresetToLoad,
                currentPatternSelected,
                drumKitPresetToLoad.presetDetails.tempo.toString()
            )
            notifyProjectRefresh(UpdateRefresh.UpdateProjectDetails, project)
            try {
                // first throws NoSuchElementException when no kit has the preset's drumKitId. The
                // exception is logged at debug level and no kit event is posted, even though the
                // refresh above has already gone out.
                val drumKitUsing = projectStateDataStore.allDrumKits().first {
                    it.drumKitId == drumKitPresetToLoad.presetDetails.drumKitId
                }
                _events.postValue(
                    Events.NotifyUpdateNewUserOrPresetDrumKitToLoad(
                        drumKitToLoad = drumKitUsing,
                        usingDrumKitSequencePresetDSPSettings = true,
                        staging = false
                    )
                )
            } catch (exception: Exception) {
                Timber.d(exception)
            }
        }
    }

    /**
     * Calls the repository only when both the request list and the current pattern are non-null,
     * and returns null otherwise.
     */
    private suspend fun generateForDrumSound(
        drumSoundPresetRequestList: List<ConvertedDrumSoundPresetWrapper>?
    ): Project? {
        drumSoundPresetRequestList?.let {
            sharedPrefManager.getCurrentPatternSelected()?.let { currentPattern ->
                return drumsRepository
                    .writeDrumSoundPatternFromPreset(
                        currentPattern,
                        drumSoundPresetRequestList
                    )
            }
        }
        return null
    }

    private fun debounceWriteDPSSettings(
        dspEffectTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int,
        updatingMasterEffect: Boolean = false
    ) {
        // A pending write of the same effect and channel is cancelled and rescheduled, so only the
        // last call is written, 400 ms after the final change; another channel's pending write
        // still runs.
        val key = listOf(dspEffectTypes.javaClass, channel, currentScreen, updatingMasterEffect)
        // The key uses the effect's class, not the instance, so a new DSPEffectsTypes object for
        // the same effect still replaces the pending write. Example: changes on channel 2 at 0,
        // 100 and 250 ms cancel the first two jobs, and a single write runs at about 650 ms.
        if (key == debounceKey) debounceJob?.cancel()
        debounceKey = key
        // The job is stored before its delay starts, so a call that arrives during the 400 ms wait
        // finds it and can cancel it, and that write is then dropped.
        debounceJob = viewModelScope.launch {
            delay(400)
            val updatedProject = drumsRepository
                .writeDspEffects(
                    channel = channel,
                    dspEffectsTypes = dspEffectTypes,
                    currentScreen = currentScreen,
                    updatingMasterFX = updatingMasterEffect,
                )
            _events.postValue(
                Events.NotifyProjectRefresh(
                    UpdateRefresh.UpdateProjectDetails,
                    updatedProject
                )
            )
            // Cleared only after the refresh is posted, and only if it is still this write, so the
            // next knob change starts a new 400 ms window.
            if (debounceJob === coroutineContext[Job]) debounceJob = null
        }
    }

    /**
     * Automation-cleared notices from the pitch-shift manager are ignored here.
     */
    override fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {}

    /**
     * Called through the listener registered in init. It always passes updatingMasterEffect as
     * false, so the write goes to the given channel rather than the master effect.
     */
    override fun writePitchShiftDPSSettings(
        dspEffectTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        channel: Int
    ) {
        debounceWriteDPSSettings(
            dspEffectTypes = dspEffectTypes,
            currentScreen = currentScreen,
            channel = channel,
            updatingMasterEffect = false
        )
    }
}
