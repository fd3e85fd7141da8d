package com.garrezo.sampler

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.domain.GetAudioDurationUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.managers.FeatureTrialManager
import com.garrezo.managers.UserManager
import com.garrezo.repository.PersistAppRepository
import com.garrezo.sampler.domain.FindAndSetTheDurationOfSamplerKitUseCase
import com.garrezo.sampler.domain.GetSamplerModeAttrUseCase
import com.garrezo.sampler.domain.ProcessSamplerModeUseCase
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase
import com.garrezo.sampler.domain.SetSamplerModeUseCase
import com.garrezo.utility.AudioEngineUtils
import com.garrezo.utility.exhaustive
import com.garrezo.utility.updateState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Holds the sampler screen state and sends every UI Action through onAction to the matching write
 * or replace operation.
 */
@HiltViewModel
class SamplerViewModel @Inject constructor(
    @ApplicationContext internal val application: Context,
    private val samplerScreenRepository: SamplerScreenRepository,
    internal val samplerHelper: SamplerHelper,
    internal val projectStateDataStore: ProjectStateDataStore,
    internal val processSamplerModeUseCase: ProcessSamplerModeUseCase,
    private val getSamplerModeAttrUseCase: GetSamplerModeAttrUseCase,
    internal val findAndSetTheDurationOfSamplerKitUseCase: FindAndSetTheDurationOfSamplerKitUseCase,
    private val getAudioDurationUseCase: GetAudioDurationUseCase,
    private val setSamplerModeUseCase: SetSamplerModeUseCase,
    private val persistAppRepository: PersistAppRepository,
    private val recordedSamplerTrackDataUseCase: RecordedSamplerTrackDataUseCase,
    private val downloadSamplerKitsUseCase: DownloadSamplerKitsUseCase,
    private val userManager: UserManager,
    private val analytics: Analytics,
    private val audioEngineUtils: AudioEngineUtils,
    private val featureTrialManager: FeatureTrialManager
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener{
    /**
     * This stays null until the launched fetch in init returns, so readers must handle null while
     * the screen first loads.
     */
    var categories: List<String>? = null
    /**
     * This is assigned only after the categories fetch has returned, so it may still be null when
     * categories is already set.
     */
    var searchTerms: Map<String, List<String>>? = null

    /**
     * This is typed as MutableLiveData, so setting value must happen on the main thread.
     */
    private val _events: MutableLiveData<Events> = MediatorLiveData()
    val event: LiveData<Events>
        get() = _events
    internal val _samplerViewState: MutableLiveData<ViewState> = MediatorLiveData()
    val samplerViewState: LiveData<ViewState>
        get() = _samplerViewState
    /**
     * Compose UI reads this StateFlow, while view-based UI observes samplerViewState and event.
     */
    internal val _composeViewStateFlow = MutableStateFlow(ComposeViewState())
    val composeViewStateFlow: StateFlow<ComposeViewState>
        get() = _composeViewStateFlow

    init {
        // The initial ViewState is set before anything else runs, so observers of samplerViewState
        // never receive a null state.
        _samplerViewState.value = ViewState()
        // The view model registers itself as the listener for kit downloads, so the use case gets
        // its callbacks from this instance.
        downloadSamplerKitsUseCase.setupDownloadListener(this)
        fetchYouTubeCategoriesAndTerms()
    }

    fun fetchYouTubeCategoriesAndTerms() {
        viewModelScope.launch {
            // The two fetches run one after the other in a single coroutine rather than in
            // parallel.
            categories = samplerScreenRepository.fetchYoutubeCategories()
            searchTerms = samplerScreenRepository.fetchYoutubeSearchTerms()
        }
    }


    fun toggleYouTubeSearchView(open: Boolean) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(
                updateState = { state -> state.copy(showYouTubeSearchView = open) }
            )
        }
    }


    fun showRecommendedKits() {
        // Recommended kits are fetched only when a recorded sampler track exists; otherwise this
        // does nothing.
        if(recordedSamplerTrackDataUseCase().hasRecordedTrack) {
            fetchRecommendedSamplerKits()
        }
    }

    /**
     * This is the single entry point for UI actions; each Action maps to exactly one handler.
     */
    fun onAction(action: Action) {
        when (action) {
            is Action.WriteSamplerNote -> writeSamplerNote(action.recordSamplerNote)
            is Action.RemoveSamplerNoteFromUndo -> removeSamplerNoteFromUndo(
                action.currentPatternSelected,
                action.keyIndex,
                action.trackNumber
            )

            is Action.OverWriteInitialSamplerKit -> overWriteInitialSamplerKit(
                action.samplerKit,action.sampleChops, action.trackNumber, action.loopHolder, action.pattern
            )

            is Action.ReplaceSamplerKit -> {
                // This runs in a coroutine, so the kit replacement may still be in progress after
                // onAction returns.
                viewModelScope.launch {
                    replaceSamplerKit(action.samplerKit, action.trackNumber)
                }
            }

            is Action.WriteSamplerTrackEnableTimeStretch -> writeSamplerTrackEnableTimeStretch(
                action.trackNumber,
                action.enableTimeStretch
            )

            is Action.WriteSamplerTrackPlayBackRate -> writeSamplerTrackPlayBackRate(
                action.trackNumber,
                action.playBackRate
            )
            is Action.WriteSamplerTrackUserSample -> writeSamplerTrackUserSample(
                action.trackNumber,
                action.userSample
            )
            is Action.WriteSamplerTrackEnablePreChop -> writeSamplerTrackEnablePreChop(
                action.trackNumber,
                action.enablePreChop
            )

            is Action.WriteSampleTrackSampleChops -> {
                writeSampleTrackSampleChops(
                    action.trackNumber,
                    action.sampleChops
                )
            }
            is Action.WriteSampleTrackMode->{
                // This also runs in a launched coroutine, so a following synchronous action may
                // take effect before the mode is written.
                viewModelScope.launch {
                    writeSampleTrackMode(
                        action.trackNumber,
                        action.mode
                    )
                }
            }



            is Action.WriteSamplerTrackIsOneShot -> {
                writeSampleTrackModeAndIsOneShot(
                    action.currentTrack,
                    oneShot = action.oneShot
                )
            }

            is Action.WriteSamplerTrackKeyIsLocked -> {
                writeSampleTrackKeyIsLocked(
                    action.currentTrack,
                    action.samplerLockKeyEnabled
                )
            }

            is Action.WriteSamplerTrackKeyIsChoppedChecked -> {
                writeSampleTrackIsChoppedChecked(
                    action.currentTrack,
                    action.isChoppedChecked
                )
            }

            is Action.WriteSamplerTrackKey -> {
                writeSamplerKey(
                    action.keyString,
                    currentTrack = action.currentTrack,
                    action.keyString,
                    originalKey = action.originalKey
                )
            }

            is Action.WriteSamplerNoteKeyUpTime -> {
                writeSamplerNoteKeyUpTime(
                    action.keyUpTime,
                    action.originalNoteTimeStampKey,
                    action.pattern,
                    action.trackNumber,
                    action.keyIndex
                )
            }

        }.exhaustive
    }

}
