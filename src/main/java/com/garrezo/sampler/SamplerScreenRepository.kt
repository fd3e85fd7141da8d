/*
 * Edits the sampler tracks of the current project held by ProjectStateDataStore, and fetches
 * search categories over the network. Each editing method switches to ioDispatcher, reads
 * projectState, changes the nested track, pattern or note objects through null-safe chains, then
 * passes the project to saveToDataStore and returns what the store holds afterwards. A missing
 * track, pattern or key index is skipped without error, yet the project is still saved. The two
 * network methods post a multipart form carrying an access token and return null after logging any
 * exception. Note undo reads ProjectUndoDataStore, and DSP changes go through DSPSettings.
 */
package com.garrezo.sampler

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.repository.DSPSettings
import com.garrezo.sampler.networking.SamplerService
import com.garrezo.utility.BpmUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import project.CurrentScreen
import project.PatternDetails
import project.Project
import project.SamplerTrack
import sampler.AddSamplerPatternNote
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.SampleChop
import com.garrezo.networking.R

/**
 * Every public method runs its body with withContext(ioDispatcher), so callers may call them from
 * the main thread.
 */
class SamplerScreenRepository @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
    private val processor: DSPSettings,
    private val projectUndoDataStore: ProjectUndoDataStore
) {

    /**
     * Removes the notes of the last recorded take for one pattern. Each undo item names a pad or
     * key index and the timestamp key the note was stored under, and that entry is removed from
     * the note map at that index.
     */
    suspend fun undoLastTake(
        pattern : String?,
        track : Int
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // A null pattern or a null undo list removes nothing, but the project is still saved and
        // returned.
        pattern?.let {
            val undoList = projectUndoDataStore.lastSamplerTake(it)

            undoList?.forEach { item ->

                projectDetails.tracks.samplerTracks[track]?.samplerPatterns?.samplerSequencePatternList
                    ?.get(pattern)?.patternNoteCollection
                    ?.get(item.padOrKeyIndex)?.remove(item.quantizedTimeStampNote)
            }
        }

        saveToDataStore(projectDetails)
    }

    /**
     * Posts a form whose only field is access_token, read from a string resource, and returns the
     * categoriesMap of the response. Any Exception thrown by the call is reported to
     * ErrorReporting and turned into a null result, so callers must handle null as failure.
     */
    suspend fun fetchYoutubeSearchTerms(): Map<String, List<String>>? = withContext(ioDispatcher) {
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
            .build()

        try {
            SamplerService.samplerApis.getCategorySearchTerms(requestBody).categoriesMap
        } catch (e : Exception) {
            ErrorReporting.log(
                "fetchYoutubeSearchTerms",
                 "Failure with fetchYoutubeSearchTerms call",
                 "SamplerScreenRepository",
                 e
            )
            null
        }
    }

    /**
     * Same request and failure handling as fetchYoutubeSearchTerms, but it returns the categories
     * list of the response.
     */
    suspend fun fetchYoutubeCategories() : List<String>? = withContext(ioDispatcher) {
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
            .build()

        try {
            SamplerService.samplerApis.getCategories(requestBody).categories
        } catch (e : Exception) {
            ErrorReporting.log(
                "fetchYoutubeCategories",
                "Failure with fetchYoutubeCategories call",
                "SamplerScreenRepository",
                e
            )
            null
        }
    }

    /**
     * Records one note. The pattern's top-level details are written first, then the note is put
     * into the map for its pianoKeyIndex under sequenceMilliSecClock, so an existing note at that
     * clock value on that key is replaced.
     */
    suspend fun addSamplerNote(
        targetDetails : AddSamplerPatternNote,
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // Update the pattern's top level details
        setSamplerTopLevelDetails(
            currentProject = projectDetails,
            topLevelDetails = PatternDetails.UpdateSamplerTopLevelDetails(
                targetDetails.pattern,
                targetDetails.pattern,
                targetDetails.barMeasure,
                targetDetails.beatCount,
                targetDetails.quantizationStyle,
                targetDetails.track
            )
        )

        // This is null when the track, its patterns or the named pattern is missing. In that case
        // no note is added, but the top-level details above may still have been written and the
        // project is saved.
        val noteList = projectDetails.tracks.samplerTracks[targetDetails.track]?.samplerPatterns?.samplerSequencePatternList?.get(targetDetails.pattern)?.patternNoteCollection

        noteList?.let {
            it[targetDetails.sequenceNoteDetailsInstrument.pianoKeyIndex]?.put(targetDetails.sequenceMilliSecClock, targetDetails.sequenceNoteDetailsInstrument)
        }
        saveToDataStore(projectDetails)
    }

    /**
     * Each of the four pattern fields is written only when its value in topLevelDetails is
     * non-null, so null means keep the current value. Nothing happens when the project, the track
     * or the pattern is missing.
     */
    private fun setSamplerTopLevelDetails(
        currentProject : Project?,
        topLevelDetails : PatternDetails.UpdateSamplerTopLevelDetails
    ) {
        currentProject?.let {
            topLevelDetails.targetOriginalBarMeasure?.let { barMeasure ->
                it.tracks.samplerTracks[topLevelDetails.targetTrack]?.samplerPatterns?.samplerSequencePatternList?.get(topLevelDetails.patternToUpdate)?.originalBarMeasure = barMeasure
            }
            topLevelDetails.targetOriginalBeatCount?.let { beatCount ->
                it.tracks.samplerTracks[topLevelDetails.targetTrack]?.samplerPatterns?.samplerSequencePatternList?.get(topLevelDetails.patternToUpdate)?.originalBeatCount = beatCount
            }
            topLevelDetails.targetOriginalQuantizationStyle?.let { quantizationStyle ->
                it.tracks.samplerTracks[topLevelDetails.targetTrack]?.samplerPatterns?.samplerSequencePatternList?.get(topLevelDetails.patternToUpdate)?.originalQuantizationStyle = quantizationStyle
            }
            topLevelDetails.targetParentPatternOfNotes?.let { fullNoteCollection ->
                it.tracks.samplerTracks[topLevelDetails.targetTrack]?.samplerPatterns?.samplerSequencePatternList?.get(topLevelDetails.patternToUpdate)?.parentPatternOfNotes = fullNoteCollection
            }
        }
    }

    /**
     * Replaces the whole userSamples list of the track's kit. Nothing changes if the track or its
     * kit is missing.
     */
    suspend fun updateSamplerTrackUserSample(
        trackNumber: Int,
        userSample: List<LoopHolder>,
    ) : Project = withContext(ioDispatcher)  {
        val projectDetails = projectStateDataStore.projectState

        projectDetails.tracks.samplerTracks[trackNumber]?.samplerKit?.userSamples = userSample

        saveToDataStore(projectDetails)
    }

    /**
     * Finds the note by key index and by the timestamp key it was stored under, which is the same
     * clock value addSamplerNote used as the map key, and sets only its keyUpTimeStamp.
     */
    suspend fun updateNoteKeyupTime(
        keyUpTime : Long,
        originalNoteTimeStampKey : Long,
        pattern : String,
        trackNumber: Int,
        keyIndex: Int
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        projectDetails.tracks.samplerTracks[trackNumber]?.samplerPatterns?.samplerSequencePatternList?.get(
            pattern)?.patternNoteCollection?.get(keyIndex)?.get(originalNoteTimeStampKey)?.keyUpTimeStamp = keyUpTime

        saveToDataStore(projectDetails)
    }

    /**
     * Turning time stretch on clears the track's playbackRate. Turning it off leaves any rate in
     * place.
     */
    suspend fun updateSamplerTrackEnableTimeStretch(
        trackNumber: Int,
        enableTimeStretch : Boolean
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // update target sampler track
        projectDetails.tracks.samplerTracks[trackNumber]?.timeStretchEnabled = enableTimeStretch

        // if time stretch is enabled, clear playback rate
        if (enableTimeStretch) {
            projectDetails.tracks.samplerTracks[trackNumber]?.playbackRate = null
        }

        saveToDataStore(projectDetails)
    }

    suspend fun updateSamplerTrackEnablePreChop(
        trackNumber: Int,
        enablePreChop : Boolean
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // update target sampler track
        projectDetails.tracks.samplerTracks[trackNumber]?.preChopped = enablePreChop

        saveToDataStore(projectDetails)
    }

    /**
     * Stores the chops on the track, then copies each note's start and stop positions from the
     * chop for that note's key. For example, if samplerChop is null, or a note's key has no entry
     * in keyChops, that note gets 0.0 for both its start and stop positions.
     */
    suspend fun updateSamplerTrackSampleChops(
        trackNumber: Int,
        samplerChop: SampleChop?
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // Update sample chops on track level
        projectDetails.tracks.samplerTracks[trackNumber]?.sampleChops = samplerChop

        // Now, update sample chops on pattern level for each key note
        projectDetails.tracks.samplerTracks[trackNumber]?.samplerPatterns?.samplerSequencePatternList?.forEach { patternList ->
            patternList.value.patternNoteCollection.forEach { notes ->
                notes.forEach {
                    it.value.playSampleStartPosition = samplerChop?.keyChops?.get(it.value.key)?.playStartPosition ?: 0.0
                    it.value.playSampleStopPosition = samplerChop?.keyChops?.get(it.value.key)?.playStopPosition ?: 0.0
                }
            }
        }

        saveToDataStore(projectDetails)
    }

    /**
     * Both values are optional. A null argument leaves that field unchanged, so a caller can
     * update only the mode or only oneshot.
     */
    suspend fun writeSamplerTrackMode(
        trackNumber: Int,
        mode: String?,
        oneShot: Boolean?
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        mode?.let {
            projectDetails.tracks.samplerTracks[trackNumber]?.samplerMode = it
        }
        oneShot?.let {
            projectDetails.tracks.samplerTracks[trackNumber]?.oneshot = it
        }

        saveToDataStore(projectDetails)
    }

    suspend fun writeSamplerTrackKey(
        trackNumber: Int,
        targetKey: String
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // update target sampler track
        projectDetails.tracks.samplerTracks[trackNumber]?.keyToPlayIn = targetKey

        saveToDataStore(projectDetails)
    }

    suspend fun updateSamplerTrackKeyIsLocked(
        currentTrack: Int,
        samplerLockKeyEnabled: Boolean
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // Update key locked
        projectDetails.tracks.samplerTracks[currentTrack]?.isKeyLocked = samplerLockKeyEnabled

        saveToDataStore(projectDetails)
    }

    suspend fun updateSamplerTrackIsChoppedChecked(
        currentTrack: Int,
        isChoppedChecked: Boolean
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // Update toggle to show note chops
        projectDetails.tracks.samplerTracks[currentTrack]?.isChopChecked = isChoppedChecked

        saveToDataStore(projectDetails)
    }

    /**
     * Sets the rate whatever timeStretchEnabled is. A later call that enables time stretch clears
     * it again.
     */
    suspend fun updateSamplerTrackPlaybackRate(
        trackNumber: Int,
        playBackRate : Double
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        projectDetails.tracks.samplerTracks[trackNumber]?.playbackRate = playBackRate

        saveToDataStore(projectDetails)
    }

    /**
     * Swaps only the kit. Unlike overWriteAndUpdateSamplerKit, it leaves note file paths, note
     * chop positions and track chops unchanged.
     */
    suspend fun replaceSamplerKitForTrack(
        trackNumber: Int,
        samplerKit : LoopKitDetails
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        // Update target sampler track
        projectDetails.tracks.samplerTracks[trackNumber]?.samplerKit = samplerKit

        saveToDataStore(projectDetails)
    }

    /**
     * Rewrites every note in every pattern of the track to match the new loop: chop positions,
     * file path, original BPM and key-up time. It then stores a copy of the track that carries the
     * new chops and kit.
     */
    suspend fun overWriteAndUpdateSamplerKit(
        samplerKit : LoopKitDetails,
        sampleChops : SampleChop?,
        trackNumber: Int,
        loopHolder: LoopHolder,
        pattern : String
    ) : Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState
        // The notes are edited through this track object, and the copy stored below takes its
        // pattern collection from this object.
        val samplerTrack = projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]

        // Update all note chops for every pattern
        samplerTrack?.samplerPatterns?.samplerSequencePatternList?.forEach { patternList ->
                patternList.value.patternNoteCollection.forEach {
                    it.forEach { note ->
                        note.value.playSampleStartPosition = sampleChops?.keyChops?.get(note.value.key)?.playStartPosition ?: 0.0
                        note.value.playSampleStopPosition = sampleChops?.keyChops?.get(note.value.key)?.playStopPosition ?: 0.0
                        // The files-dir path is used when present. Otherwise the note gets the
                        // user file path, which may also be null.
                        note.value.absoluteFilePath = loopHolder.filesDirAbsolutePath ?: loopHolder.userFileAbsolutePath
                        // When the loop has no BPM, the current project tempo is used, converted
                        // to Double.
                        note.value.originalBpm = loopHolder.originalBpm ?: BpmUtils.getProjectTempo().toDouble()
                        // On a loop whose isOneShot is false, a note keeps its key-up time, and a
                        // note with no key-up time gets 175. Every note is cleared when isOneShot
                        // is true or null.
                        note.value.keyUpTimeStamp = if (loopHolder.isOneShot == false) {
                            note.value.keyUpTimeStamp ?: 175L
                        } else {
                            null
                        }
                    }
                }
        }

        // Reconstruct sampler track with the latest sample chops and key kit
        projectDetails.tracks.samplerTracks[trackNumber] =
            samplerTrack?.let {
                // A data class copy is shallow, so the pattern and note objects edited above carry
                // into the new track. If the track was missing, a default SamplerTrack() is stored
                // at that index instead, and the given kit and chops are not applied.
                it.copy(sampleChops = sampleChops, samplerKit = samplerKit)
            } ?: SamplerTrack()

        saveToDataStore(projectDetails)
    }

    /**
     * All DSP logic lives in processDSPSettings, and its returned project is what gets saved. The
     * arguments are passed in a different order from this method's parameters: muteValue, then
     * updatingMute, then updatingMasterEffect.
     */
    suspend fun writeDspEffects(
        channel: Int,
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        updatingMasterEffect: Boolean,
        updatingMute: Boolean,
        muteValue: Boolean?
    ): Project = withContext(ioDispatcher) {
        val projectDetails = projectStateDataStore.projectState

        val updatedProject = processor.processDSPSettings(
            projectDetails,
            dSPEffectsTypes,
            channel,
            currentScreen,
            muteValue,
            updatingMute,
            updatingMasterEffect,
        )

        saveToDataStore(updatedProject)
    }

    /**
     * A null project is not written. The return value is projectState read back after
     * onUpdateRefresh, so callers get whatever the store holds now, not necessarily the object
     * passed in.
     */
    private fun saveToDataStore(projectDetails: Project?): Project {
        projectDetails?.let {
            projectStateDataStore.onUpdateRefresh(it)
        }

        return projectStateDataStore.projectState
    }
}
