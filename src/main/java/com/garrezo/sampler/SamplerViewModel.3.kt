package com.garrezo.sampler

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.sampler.domain.SetSamplerModeUseCase
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import kotlinx.coroutines.launch
import project.CurrentScreen
import project.Screens
import sampler.LoopKitDetails

class SamplerViewModel(
    private val application: Context,
    private val samplerScreenRepository: SamplerScreenRepository,
    private val samplerHelper: SamplerHelper,
    private val projectStateDataStore: ProjectStateDataStore,
    private val setSamplerModeUseCase: SetSamplerModeUseCase,
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    private val _samplerViewState = MutableLiveData<ViewState>()

    private fun writeSamplerTrackPlayBackRate(trackNumber: Int, playBackRate: Double) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackPlaybackRate(trackNumber, playBackRate).also {
                notifyProjectRefresh(it)
            }
            setSamplerModeUseCase(trackNumber, playBackRate = playBackRate)
            // Unlike the toggle writers, this runs only after the repository write and the mode
            // update. If no view state was ever set, `?.copy` leaves it null and the change is
            // dropped.
            _samplerViewState.value =
                _samplerViewState.value?.copy(playBackRate = playBackRate)
        }
    }

    private fun writeSamplerKey(
        targetKey: String,
        channel: Int,
        resultKey: String,
        originalKey: String
    ) {
        viewModelScope.launch {
            samplerScreenRepository.writeSamplerTrackKey(channel, targetKey)
            // The key is written to storage before the mode is updated with it.
            setSamplerModeUseCase(channel, keyToPlayIn = targetKey)
            _samplerViewState.value =
                _samplerViewState.value?.copy(resultKey = resultKey)
            // The result is computed even when both keys match, but it is only used in the branch
            // below.
            val pitchShiftScaleResult = samplerHelper.getPitchShiftScaleResult(
                originalKey = originalKey,
                targetKey = targetKey
            )
            // Shift the track's pitch when the target key differs from the original one,
            // keeping any existing pitch automation
            if (originalKey != targetKey) {
                updateDspEffect(
                    WriteEffectSettings(
                        channel = channel,
                        currentScreen = CurrentScreen(Screens.Sampler),
                        effect = DSPEffectsTypes.Pitch(
                            shiftAmount = pitchShiftScaleResult.shiftAmount,
                            pitchAutomation = projectStateDataStore
                                .projectState
                                .tracks
                                .samplerTracks[channel]?.dspChannelSetting?.effects?.pitch?.pitchAutomation
                                ?: mutableMapOf(),
                        ),
                    )
                )
            }
        }
    }

    fun setInitialModeForAllTracks() {
        projectStateDataStore.projectState.tracks.samplerTracks.forEach {
            // A kit whose genre equals the monophony string resource always starts in monophony
            // mode, whatever mode the track has stored. The check compares against the resource
            // text, so the two must match exactly.
            val samplerMode =
                if (it.value.samplerKit?.genre == application.getString(R.string.monophony)) application.getString(
                    R.string.monophony
                ) else it.value.samplerMode

            setSamplerModeUseCase(
                trackNumber = it.value.samplerTrackNumber,
                samplerMode = samplerMode,
                keyToPlayIn = it.value.keyToPlayIn,
                playBackRate = it.value.playbackRate,
            )
        }
    }

    fun onTrackLoad(
        trackNumber: Int,
        factorySamplerKitToLoad: LoopKitDetails? = null,
        inProgressSamplerKit: LoopKitDetails? = null,
        justSampled: Boolean = false,
        loadingUserLoop: Boolean = false,
        onSamplingTrackReadySetup: Boolean = false,
        samplerMode: String? = null,
    ) {
        viewModelScope.launch {
            // `onSamplingTrackReadySetup` is passed on as `automationInWaiting`.
            loadTrack(
                automationInWaiting = onSamplingTrackReadySetup,
                viewModel = this@SamplerViewModel,
                trackNumber = trackNumber,
                factorySamplerKitToLoad = factorySamplerKitToLoad,
                inProgressSamplerKit = inProgressSamplerKit,
                justSampled = justSampled,
                loadingUserLoop = loadingUserLoop,
                samplerMode = samplerMode,
            )
        }
    }

    private fun writeSampleTrackKeyIsLocked(
        currentTrack: Int,
        samplerLockKeyEnabled: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackKeyIsLocked(
                currentTrack,
                samplerLockKeyEnabled
            ).also {
                notifyProjectRefresh(it)
            }
        }
        // Runs at once, before the launched repository write finishes, so the screen shows the new
        // lock state even while the stored value is still pending.
        _samplerViewState.value =
            _samplerViewState.value?.copy(samplerLockKeyEnabled = samplerLockKeyEnabled)
    }

    private fun writeSampleTrackIsChoppedChecked(
        currentTrack: Int,
        isChoppedChecked: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackIsChoppedChecked(
                currentTrack,
                isChoppedChecked
            ).also { notifyProjectRefresh(it) }
        }
        // Set outside the coroutine, so the view state changes before the repository write
        // completes.
        _samplerViewState.value =
            _samplerViewState.value?.copy(isChoppedChecked = isChoppedChecked)
    }

    private fun writeSamplerTrackEnableTimeStretch(
        trackNumber: Int,
        enableTimeStretch: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackEnableTimeStretch(
                trackNumber = trackNumber,
                enableTimeStretch = enableTimeStretch
            ).also { notifyProjectRefresh(it) }
        }
        // Set outside the coroutine, so the view state changes before the repository write
        // completes.
        _samplerViewState.value =
            _samplerViewState.value?.copy(
                enableTimeStretch = enableTimeStretch
            )
    }

    private fun writeSamplerTrackEnablePreChop(
        trackNumber: Int,
        enablePreChop: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackEnablePreChop(
                trackNumber = trackNumber,
                enablePreChop = enablePreChop
            ).also { notifyProjectRefresh(it) }
        }
        // Set outside the coroutine, so the view state changes before the repository write
        // completes.
        _samplerViewState.value =
            _samplerViewState.value?.copy(
                enablePreChop = enablePreChop
            )
    }
}
