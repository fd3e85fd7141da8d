package com.garrezo.sampler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.repository.PersistAppRepository
import com.garrezo.sampler.domain.SetSamplerModeUseCase
import com.garrezo.utility.AudioEngineUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.updateState
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import networking.DownloadProgress
import networking.Results
import project.CurrentScreen
import project.Screens
import sampler.LoopKitDetails
import sampler.SampleChop
import timber.log.Timber

/**
 * Holds the sampler screen state and receives kit download callbacks; every callback launches on
 * viewModelScope, so state changes run on the main dispatcher whatever thread reports them.
 */
class SamplerViewModel(

    /** SAMPLER **/
    private val samplerScreenRepository: SamplerScreenRepository,
    private val setSamplerModeUseCase: SetSamplerModeUseCase,

    /** PROJECT **/
    internal val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,

    private val audioEngineUtils: AudioEngineUtils,
    private val analytics: Analytics,
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    private val _events: MutableLiveData<Events> = MutableLiveData()
    internal val _composeViewStateFlow: MutableStateFlow<ComposeViewState> =
        MutableStateFlow(ComposeViewState())

    fun previewPlaying(playing: Boolean) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState { currentState ->
                currentState.copy(previewPlaying = playing)
            }
        }
    }

    override fun downloadingSamplerKitProgress(downloadProgress: DownloadProgress) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState { currentState ->
                currentState.copy(downloadProgress = downloadProgress)
            }
        }
    }

    override fun downloadingSamplerKitComplete(
        code: Int,
        samplerKitsUpdateForDB: List<LoopKitDetails>
    ) {
        viewModelScope.launch {
            // Keeps the track name but zeroes the progress and image before saving, so the UI
            // resets even if the save fails.
            _composeViewStateFlow.updateState { currentState ->
                currentState.copy(
                    downloadProgress = DownloadProgress(currentState.downloadProgress.trackName, 0),
                    downloadProgressImage = 0
                )
            }

            val result = persistAppRepository.updateSamplerKit(samplerKitsUpdateForDB)
            when (result) {
                is Results.OnSuccess -> {
                    println("Success saving Sampler Kit to DB!!!!")
                    analytics.logCustomEvent(
                        "recommendation_sampler_pack_downloaded",
                        mapOf("sampler pack" to "recommendation")
                    )
                }

                is Results.OnFailed -> Timber.d(result.message)
            }
        }
    }

    /**
     * A timeout clears the progress and the pending request, so a new kit can be requested.
     */
    override fun onDownloadTimeOut() {
        viewModelScope.launch {
            _composeViewStateFlow.updateState { currentState ->
                currentState.copy(
                    sampleLoadProgressState = null,
                    sampleLoadProgressMessage = null,
                    isRequestingKit = false,
                )
            }
        }
    }

    fun prepareSampledKit(
        resultingKit: LoopKitDetails,
        trackNumber: Int,
        mode: String,
        sampleChops: SampleChop
    ) {
        viewModelScope.launch {

            setSamplerModeUseCase(trackNumber, mode)
            sampleChops.let {
                samplerScreenRepository.writeSamplerTrackMode(trackNumber, mode, true)
                samplerScreenRepository.updateSamplerTrackEnableTimeStretch(trackNumber, true)
                samplerScreenRepository.updateSamplerTrackSampleChops(trackNumber, sampleChops)
            }

            // The early returns below leave the mode and chops already written, but skip the
            // analysis, project refresh and tempo alert.
            val samplePath =
                resultingKit.userSamples?.firstOrNull()?.userFileAbsolutePath ?: return@launch
            val analyzedValue = audioEngineUtils.useAnalyzer(samplePath) ?: return@launch

            // Update the sample locally with the analyzed key, tempo, mood and transient positions.

            val sample =
                resultingKit.userSamples?.firstOrNull() ?: return@launch // Exit if null
            val newSample =
                sample.copy(
                    originalTempo = analyzedValue.originalTempo,
                    musicalKey = analyzedValue.musicalKey,
                    analyzed = true,
                    wasManuallyStretched = true,
                    transientPositions = analyzedValue.transientPositions,
                )

            val newDetails =
                resultingKit.copy(
                    mood = analyzedValue.mood,
                    allKeys = listOf(*setOf(analyzedValue.musicalKey ?: "").toTypedArray()),
                    primaryTempo = analyzedValue.originalTempo.toLong(),
                    userSamples = listOf(
                        newSample
                    )
                )

            analyzedValue.averageDb?.let {
                // Loud material (average above -18 dB, e.g. -12) gets threshold setting 2;
                // anything at or below -18 gets setting 0.
                val limiterThreshold =
                    if (it > -18.0f) EffectsConvertValueUtil.convertThresholdDbValue(2) else EffectsConvertValueUtil.convertThresholdDbValue(
                        0
                    )

                val screen = CurrentScreen(Screens.Sampler)

                // With no limiter on this track, a default Gain effect is written and the computed
                // threshold is not applied.
                val trackEffect =
                    projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]?.dspChannelSetting?.effects?.limiter?.copy(
                        thresholdDb = limiterThreshold
                    ) ?: DSPEffectsTypes.Gain()
                val changeEvent = WriteEffectSettings(
                    trackPosition = trackNumber,
                    protocol = screen,
                    dspEffectsTypes = (trackEffect)
                )
                updateDspEffect(changeEvent)

                println("TheLimiterForSamplerHasTurnedUP!")
            }

            // The kit is replaced first so the refresh and the track load both see the analyzed
            // details.
            val project =
                samplerScreenRepository.replaceSamplerKitForTrack(
                    trackNumber,
                    newDetails
                )
            notifyProjectRefresh(project)
            onTrackLoad(trackNumber, null, newDetails, loadOnTrack = true)
            // postValue can be called off the main thread; if several posts land before delivery,
            // only the last one is seen.
            _events.postValue(Events.FollowTempoOfYouTubeSampleAlert(analyzedValue.originalTempo.toInt()))
        }
    }
}
