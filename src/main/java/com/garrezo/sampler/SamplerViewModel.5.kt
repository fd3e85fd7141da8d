package com.garrezo.sampler

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.FileUtils
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import kotlinx.coroutines.launch
import project.CurrentScreen
import project.NoteDetails
import project.Project
import project.SamplerTrack
import project.Screens
import project.UpdateRefresh
import sampler.AddSamplerPatternNote
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.RecordSamplerNote
import sampler.SampleChop

class SamplerViewModel(
    private val samplerScreenRepository: SamplerScreenRepository,
    private val samplerHelper: SamplerHelper,
    private val projectStateDataStore: ProjectStateDataStore
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    private val _events = MutableLiveData<Events>()

    /**
     * postValue lets this be called off the main thread; several posts before the main thread runs
     * deliver only the last event to observers.
     */
    fun onFinishedDecodingSample() {
        this._events.postValue(Events.FinishedDecodingSample)
    }

    fun updateOnKeyDown(keyString: String) {
        this._events.postValue(Events.UpdateOnKeyDown(keyString))
    }

    private fun overWriteInitialSamplerKit(
        samplerKit: LoopKitDetails,
        sampleChops: SampleChop?,
        trackNumber: Int,
        loopHolder: LoopHolder?,
        pattern: String
    ) {
        // The refresh is posted only after the repository returns the updated project, so
        // observers never see the kit before it is written.
        viewModelScope.launch {
            val projectDetails = samplerScreenRepository.overWriteAndUpdateSamplerKit(
                samplerKit,
                sampleChops,
                trackNumber,
                loopHolder,
                pattern
            )
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Returns the key chosen by the helper's pitch-shift result, which is not necessarily
     * targetKey.
     */
    internal fun getAndSetSamplerKitKey(
        originalKey: String?,
        targetKey: String?,
        trackNumber: Int
    ): String? {
        val pitchShiftScaleResult: EffectsConvertValueUtil.PitchShiftKeyResult =
            samplerHelper.getPitchShiftScaleResult(originalKey, targetKey)
        val screen = CurrentScreen(Screens.Sampler)
        val pitchScaleChange = pitchShiftScaleResult.shiftAmount

        val trackType = projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]
        // Keeps the track's existing pitch automation so that writing a new shift does not erase
        // it. A missing track or missing pitch effect gives an empty map.
        val samplerPitchAutomation = trackType?.dspChannelSetting?.effects?.pitch?.pitchAutomation
            ?: mutableMapOf()

        val writeTempSetting =
            WriteEffectSettings(
                trackNumber,
                currentScreen = screen,
                filterEffect = DSPEffectsTypes.Pitch(
                    pitchShift = pitchScaleChange,
                    pitchAutomation = samplerPitchAutomation
                )
            )

        updateDspEffect(
            writeTempSetting
        )
        // With key lock on, the lock key is also written to the track, alongside the pitch shift.
        if (projectStateDataStore.isSamplerLockKeyEnabled) {
            this.writeSamplerKeyFromKeyLockLoading(trackNumber)
        }
        return pitchShiftScaleResult.key
    }

    private fun removeSamplerNoteFromUndo(currentPatternSelected: String?, keyIndex: Int, samplerTrack: Int) {
        viewModelScope.launch {
            val refreshProjectDetails =
                samplerScreenRepository.undoLastTake(currentPatternSelected, samplerTrack)
            notifyProjectRefresh(refreshProjectDetails)
        }
    }

    private fun writeSamplerNote(recordSamplerNOte: RecordSamplerNote) {
        recordSamplerNOte.apply {
            // A note with no pattern is dropped: nothing is stored and no refresh is posted.
            if (pattern != null) {
                val samplerNoteStamp = NoteDetails(
                    keyIndex = keyIndex,
                    keyDownTimeStamp = processedTimeStamp.timeStampNote,
                    keyUpTimeStamp = keyUpTimeStamp,
                    currentTrack = currentTrack,
                    startPoint = startPosition,
                    stopPoint = stopPosition,
                    originalMasterTempo = originalTemp,
                    reversed = setReverse,
                    notePositionInSequence = processedTimeStamp.notePositionInSequence,
                    track1ShiftScale = timeStretching,
                    userSampledOneShotPath = absoluteFilePath,
                    chopMode = inChopMode,
                    oneShotMode = isOneShot,
                    loopMeasureCount = duration,
                    sampleMicKey = key
                )
                val baseNote = AddSamplerPatternNote(
                    currentTrack, pattern,
                    currentTrackType = currentTrack, samplerNoteStamp,
                    timeStampNote = processedTimeStamp.timeStampNote,
                    barMeasure = barMeasure,
                    beatCount = beatCount,
                    quantizationStyle = quantizationStyle
                )

                println("pianoKeyIndex777 === ${keyIndex}")
                viewModelScope.launch {
                    val refreshProjectDetails = samplerScreenRepository.addSamplerNote(baseNote)
                    notifyProjectRefresh(refreshProjectDetails)
                }
            }
        }
    }

    private fun writeSamplerKeyFromKeyLockLoading(trackNumber: Int) {
        viewModelScope.launch {
            samplerScreenRepository.writeSamplerTrackKey(
                trackNumber,
                projectStateDataStore.targetLockKey
            )
        }
    }

    /**
     * True only when the first user sample has a file path. A null kit or null sample list gives
     * false.
     */
    internal fun isAUserKit(projectSavedTrackValues: SamplerTrack?): Boolean {
        val isAUserKit = projectSavedTrackValues?.samplerKit?.userSamples?.first()
            ?.userFileAbsolutePath != null
        return isAUserKit
    }

    internal fun prepareSamplerKitToLoad(
        samplerTrack: SamplerTrack?,
        isAUserKit: Boolean,
        trackNumber: Int,
        mode: String
    ): LoopKitDetails {

        // The same mode string fills both override and sampleBpm. If the track has no first user
        // sample, an empty LoopHolder is wrapped instead.
        return if (isAUserKit) {
            // Wraps the track's first user sample into a temporary kit
            samplerHelper.createTempUseKit(
                listOf(
                    samplerTrack?.samplerKit?.userSamples?.firstOrNull()?.copy(
                        newKitName = FileUtils.getNameOfFileFromAbsolutePath(samplerTrack.samplerKit.userSamples?.firstOrNull()?.userFileAbsolutePath),
                        userKitKeySign = samplerTrack.samplerKit.userSamples?.firstOrNull()?.key,
                        override = mode,
                        sampleBpm = mode,
                        userFileAbsolutePath = samplerTrack.samplerKit.userSamples?.firstOrNull()?.userFileAbsolutePath
                    )
                        ?: LoopHolder()
                ),
                trackNumber = trackNumber.toString(),
                key = samplerTrack?.samplerKit?.userSamples?.firstOrNull()?.key
            )
        } else {
            // Falls back to an empty kit, so callers always get a non-null LoopKitDetails.
            samplerTrack?.samplerKit ?: LoopKitDetails()
        }
    }


    /**
     * Returns 5 whenever the conversion yields null, such as for a missing track or missing gain.
     */
    fun getVolumeValueForView(track: Int): Int {
        return EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
            (projectStateDataStore.projectState.tracks.samplerTracks[track])
                ?.dspChannelSetting?.effects?.gain?.channelVolume
        ) ?: 5
    }

    /**
     * Every repository write ends here, so the screen always rebuilds from the returned Project
     * and not from local state.
     */
    private fun notifyProjectRefresh(projectDetails: Project) {
        _events.postValue(
            Events.NotifyProjectRefresh(
                update = UpdateRefresh.UpdateProjectDetails,
                projectDetails = projectDetails
            )
        )
    }

}
