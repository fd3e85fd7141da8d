package com.garrezo.sampler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.domain.GetAudioDurationUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.sampler.domain.GetSamplerModeAttrUseCase
import com.garrezo.sampler.domain.SetSamplerModeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.SampleChop

class SamplerViewModel(
    private val getAudioDurationUseCase: GetAudioDurationUseCase,
    internal val samplerHelper: SamplerHelper,
    private val setSamplerModeUseCase: SetSamplerModeUseCase,
    private val getSamplerModeAttrUseCase: GetSamplerModeAttrUseCase,
    private val samplerScreenRepository: SamplerScreenRepository
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {
    internal val _samplerViewState = MutableLiveData(ViewState())

    /**
     * Sets the mode first, so the attributes read below are fetched only after that write has
     * finished.
     */
    internal suspend fun writeSampleTrackMode(trackNumber: Int, mode: String) {
        setSamplerModeUseCase(trackNumber, mode)

        val samplerModeAttrs = getSamplerModeAttrUseCase(
            trackNumber,
            _samplerViewState.value?.samplerKitToLoad,
            null
        )

        // The one-shot flag is null when no attributes or loop holder come back, and it is passed
        // on as null.
        val projectDetails = samplerScreenRepository.writeSamplerTrackMode(
            trackNumber,
            mode,
            samplerModeAttrs?.loopHolder?.isOneShot()
        )
        notifyProjectRefresh(projectDetails)

        // Assigning LiveData.value throws off the main thread, so callers must resume this
        // function there. If the state is null, it stays null.
        _samplerViewState.value = _samplerViewState.value?.copy(
            currentSamplerMode = mode,
            isOneShot = samplerModeAttrs?.loopHolder?.isOneShot(),
            samplerModeAttrs = samplerModeAttrs
        )
    }

    private fun writeSampleTrackSampleChops(
        trackNumber: Int,
        sampleChops: SampleChop
    ) {
        // Launched in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.updateSamplerTrackSampleChops(
                    trackNumber,
                    sampleChops)
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Writes the key-up time of a sampler note to the project and refreshes the project.
     */
    private fun writeSamplerNoteKeyUpTime(
        keyUpTime: Long,
        originalNoteTimeStampKey: Long,
        pattern: String,
        trackNumber: Int,
        keyIndex: Int
    ) {
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.updateNoteKeyupTime(keyUpTime,
                    originalNoteTimeStampKey,
                    pattern,
                    trackNumber,
                    keyIndex
                )
            notifyProjectRefresh(projectDetails)
        }

    }

    /**
     * Either argument may be null. Both are handed to the repository unchanged.
     */
    internal fun writeSampleTrackModeAndIsOneShot(
        currentTrack: Int,
        mode: String? = null,
        oneShot: Boolean? = null
    ) {
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.writeSamplerTrackMode(
                    currentTrack,
                    mode,
                    oneShot
                )
            notifyProjectRefresh(projectDetails)
        }
    }

    private fun writeSamplerTrackUserSample(
        trackNumber: Int,
        userSample: LoopHolder
    ) {
        viewModelScope.launch {

            // The duration is measured from the file on disk and replaces whatever the sample
            // carried.
            val audioDuration = getAudioDurationUseCase(userSample.userFileAbsolutePath)

            val updatedSample = userSample.copy(
                durationMillis = audioDuration
            )


            val projectDetails =
                samplerScreenRepository.updateSamplerTrackUserSample(
                    trackNumber,
                    listOf(updatedSample)
                )
            notifyProjectRefresh(projectDetails)
        }
    }

    fun getInstalledApps() {
        // Runs on the IO dispatcher, so the result is posted rather than assigned. Another state
        // change made between this read and the post can be overwritten.
        viewModelScope.launch(Dispatchers.IO) {
            val apps = samplerHelper.installedAppList()
            _samplerViewState.postValue(_samplerViewState.value?.copy(installedApps = apps))
        }
    }

    internal suspend fun replaceSamplerKit(
        samplerKit: LoopKitDetails,
        trackNumber: Int
    ) {


        val projectDetails =
            samplerScreenRepository.replaceSamplerKitForTrack(trackNumber, samplerKit)
        notifyProjectRefresh(projectDetails)
    }
}
