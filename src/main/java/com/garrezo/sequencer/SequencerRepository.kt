/*
 * Edits drum and sampler sequencer patterns inside the shared project state and persists them.
 * Every public method switches to the injected IO dispatcher and reads the Project the data store
 * currently exposes. It mutates that Project's nested track, pattern, pad and timestamp maps in
 * place through null-safe chains, then hands it to saveToDataStore, which asks the store to
 * refresh and returns the store's project. A missing track, pattern, pad or note skips that step
 * silently instead of failing. A drum lead note owns ghost notes: its keyDownTimeStampCollection
 * lists the timestamps of sibling notes on the same pad, and the add, remove and rate methods keep
 * those siblings in step with the lead.
 */
package com.garrezo.sequencer

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.RemoveDrumPatternNote
import com.garrezo.utility.BpmUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.NoteDetails
import project.Pad
import project.PatternAttributes
import project.PatternDetails
import project.Project
import sampler.AddSamplerPatternNote
import sampler.RemoveSamplerPatternNote

/**
 * Repository whose methods all follow the same read, mutate in place, save sequence against one
 * ProjectStateDataStore, so no method copies the project before changing it.
 */
@Suppress("SameParameterValue")
class SequencerRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
) {

    /**
     * Sets the key-up time of a sampler note, found by track, pattern, pad or key index and the
     * note's original key-down timestamp; if any level is absent nothing changes, but the save
     * still runs and the stored project is returned.
     */
    suspend fun updateNoteKeyUpTime(
        keyUpTime: Long,
        originalNoteTimeStampKey: Long,
        pattern: String,
        trackNumber: Int,
        padOrKeyIndex: Int
    ): Project = withContext(ioDispatcher) {
        val projectState = projectStateDataStore.projectState
        projectState.tracks.samplerTracks[trackNumber]
            ?.samplerPatterns
            ?.samplerSequencePatternList
            ?.get(pattern)
            ?.patternNoteCollection
            ?.get(padOrKeyIndex)
            ?.get(originalNoteTimeStampKey)
            ?.keyUpTimeStamp = keyUpTime
        saveToDataStore(projectState)
    }

    /**
     * Deletes the sampler note keyed by sequenceMilliSecClock under the piano key index of the
     * given note; an absent key is a no-op and the project is still saved and returned.
     */
    suspend fun removeSamplerNote(targetDetails: RemoveSamplerPatternNote): Project = withContext(ioDispatcher) {
        val projectState = projectStateDataStore.projectState
        projectState.tracks.samplerTracks[targetDetails.track]
            ?.samplerPatterns
            ?.samplerSequencePatternList
            ?.get(targetDetails.pattern)
            ?.patternNoteCollection
            ?.get(targetDetails.sequenceDetailsDrum.pianoKeyIndex)
            ?.remove(targetDetails.sequenceMilliSecClock)

        saveToDataStore(projectState)
    }

    /**
     * Applies one playback rate to a drum lead note and to every ghost note whose timestamp the
     * lead lists, so a multi-note plays at a single pitch; ghost timestamps with no stored note
     * are skipped.
     */
    suspend fun updatePlaybackRateForDrumNote(
        track: Int,
        pattern: String,
        padIndex: Int,
        noteTimeStamp: Long,
        rate: Double
    ): Project =
        withContext(ioDispatcher) {
            val projectState = projectStateDataStore.projectState

            // First, update the playbackRate of the original note
            projectState.tracks.drumTracks[track]
                ?.drumPatterns
                ?.drumSequencePatternList
                ?.get(pattern)
                ?.patternNoteCollection
                ?.get(padIndex)
                ?.get(noteTimeStamp)
                ?.playbackRate = rate

            // Now handle all notes in the multi-note (if it exists)
            projectState.tracks.drumTracks[track]
                ?.drumPatterns
                ?.drumSequencePatternList
                ?.get(pattern)
                ?.patternNoteCollection
                ?.get(padIndex)
                ?.get(noteTimeStamp)
                ?.keyDownTimeStampCollection
                ?.forEach { timeStamp ->
                    projectState.tracks.drumTracks[track]
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(pattern)
                        ?.patternNoteCollection
                        ?.get(padIndex)
                        ?.get(timeStamp)
                        ?.playbackRate = rate

                }
            saveToDataStore(projectState)
        }



    /**
     * Rebuilds the ghost notes of an existing drum lead note from the lead's timestamp and an edit
     * mode, copying the lead's sound, pad and file path onto each ghost; returns null when no pad
     * is found, otherwise the saved project.
     */
    suspend fun addGhostNotesForDrumNote(
        track: Int,
        pattern: String,
        padIndex: Int,
        noteEditMode: Int,
        leadNote: Long
    ): Project? {
        return withContext(ioDispatcher) {
            val projectState = projectStateDataStore.projectState
            // Each of these three lookups walks the same path to the lead note and yields null if
            // any level, or the note itself, is missing.
            val soundId: Int? =  projectState.tracks.drumTracks[track]
                ?.drumPatterns
                ?.drumSequencePatternList?.get(pattern)
                ?.patternNoteCollection
                ?.get(padIndex)
                ?.get(leadNote)?.soundId
            val pad: Pad? =  projectState.tracks.drumTracks[track]
            ?.drumPatterns
            ?.drumSequencePatternList?.get(pattern)
            ?.patternNoteCollection
            ?.get(padIndex)
            ?.get(leadNote)?.pad
            // The ghost timestamps are derived from the lead timestamp and the edit mode alone,
            // before it is known whether the lead note exists.
            val multiModeTimeStampList = BpmUtils.processMultiNoteEffect(leadNote, noteEditMode).multiNoteTimeStampList
            val absoluteFilePath: String? = projectState.tracks.drumTracks[track]
                ?.drumPatterns
                ?.drumSequencePatternList?.get(pattern)
                ?.patternNoteCollection
                ?.get(padIndex)
                ?.get(leadNote)?.absoluteFilePath

            // The pad doubles as the existence check for the lead note: a missing note or a note
            // without a pad returns null and skips the save entirely.
            if (pad != null) {
                addLeadNoteGhostNotes(
                    track,
                    pattern,
                    padIndex,
                    leadNote,
                    noteEditMode,
                    multiModeTimeStampList,
                    projectState,
                    pad,
                    soundId,
                    absoluteFilePath = absoluteFilePath
                )
                saveToDataStore(projectState)
            } else {
                null
            }
        }
    }

    /**
     * Inserts a sampler note at sequenceMilliSecClock under its piano key index, first copying any
     * supplied bar measure, beat count and quantization onto the pattern.
     */
    suspend fun addSamplerNote(targetDetails: AddSamplerPatternNote): Project = withContext(ioDispatcher) {
        val projectState = projectStateDataStore.projectState

        // With a null pattern the top-level details are left untouched, and the later lookup with
        // a null key finds no pattern, so no note is stored.
        targetDetails.pattern?.let { pattern ->
            setSamplerTopLevelDetails(
                projectState,
                PatternDetails.UpdateSamplerTopLevelDetails(
                    pattern,
                    targetDetails.pattern,
                    targetDetails.barMeasure,
                    targetDetails.beatCount,
                    targetDetails.quantizationStyle,
                    targetDetails.track
                )
            )
        }
        // put replaces any note already stored at the same timestamp on the same key.
        projectState.tracks.samplerTracks[targetDetails.track]
            ?.samplerPatterns
            ?.samplerSequencePatternList
            ?.get(targetDetails.pattern)
            ?.patternNoteCollection
            ?.get(targetDetails.sequenceNoteDetailsInstrument.pianoKeyIndex)
            ?.put(targetDetails.sequenceMilliSecClock, targetDetails.sequenceNoteDetailsInstrument)
        saveToDataStore(projectState)
    }

    /**
     * Copies each non-null field of the details onto the sampler pattern patternToUpdate of
     * targetTrack; null fields keep their current pattern values, and a null project or missing
     * pattern makes every write a no-op.
     */
    private fun setSamplerTopLevelDetails(
        currentProject: Project?,
        details: PatternDetails.UpdateSamplerTopLevelDetails,
    ) {
        with(details) {
            targetOriginalBarMeasure?.let { barMeasure ->
                currentProject
                    ?.tracks
                    ?.samplerTracks?.get(targetTrack)
                    ?.samplerPatterns
                    ?.samplerSequencePatternList
                    ?.get(patternToUpdate)
                    ?.originalBarMeasure = barMeasure
            }
            targetOriginalBeatCount?.let { beatCount ->
                currentProject
                    ?.tracks
                    ?.samplerTracks?.get(targetTrack)
                    ?.samplerPatterns
                    ?.samplerSequencePatternList
                    ?.get(patternToUpdate)
                    ?.originalBeatCount = beatCount
            }
            targetOriginalQuantizationStyle?.let { quantizationStyle ->
                currentProject
                    ?.tracks
                    ?.samplerTracks?.get(targetTrack)
                    ?.samplerPatterns
                    ?.samplerSequencePatternList
                    ?.get(patternToUpdate)
                    ?.originalQuantizationStyle = quantizationStyle
            }

            targetParentPatternOfNotes?.let { parentPattern ->
                currentProject
                    ?.tracks
                    ?.samplerTracks?.get(targetTrack)
                    ?.samplerPatterns
                    ?.samplerSequencePatternList
                    ?.get(patternToUpdate)
                    ?.parentPatternOfNotes = parentPattern
            }
        }
    }

    /**
     * Deletes a drum note together with the ghost notes it owns.
     */
    suspend fun removeDrumNote(targetDetails: RemoveDrumPatternNote): Project =
        withContext(ioDispatcher) {
            val projectState = projectStateDataStore.projectState
                // The check uses the ghost list carried by the request, but the loop walks the
                // list stored on the lead note in the project, so the two are expected to match.
                if (targetDetails.sequenceDetailsDrum.keyDownTimeStampCollection.isNotEmpty()) {
                    projectState.tracks.drumTracks[targetDetails.track]
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(targetDetails.pattern)
                        ?.patternNoteCollection
                        ?.get(targetDetails.pad)
                        ?.get(targetDetails.sequenceMilliSecClock)
                        ?.keyDownTimeStampCollection
                        ?.forEach { keyDownTimeStamp ->
                            projectState.tracks.drumTracks[targetDetails.track]?.drumPatterns
                                ?.drumSequencePatternList?.get(targetDetails.pattern)?.patternNoteCollection
                                ?.get(targetDetails.pad)?.remove(keyDownTimeStamp)
                        }
                }
            // The lead is removed only after its ghosts, because the ghost loop reads the stored
            // lead's keyDownTimeStampCollection and would find nothing once the lead is gone.
            projectState.tracks.drumTracks[targetDetails.track]
                ?.drumPatterns
                ?.drumSequencePatternList
                ?.get(targetDetails.pattern)
                ?.patternNoteCollection
                ?.get(targetDetails.pad)
                ?.remove(targetDetails.sequenceMilliSecClock)
            saveToDataStore(projectState)
        }

    /**
     * Stores a drum note and, in multi mode, its ghost notes, then saves; always returns a
     * project, even when the request is ignored or throws.
     */
    suspend fun addDrumNote(targetDetails: AddDrumPatternNote): Project = withContext(ioDispatcher) {
        var projectState = projectStateDataStore.projectState
        try {
            // Only pad indexes below 10 are stored
            if (targetDetails.padIndex < 10) {
                // Pattern-level details are written before the note so the pattern's bar, beat and
                // quantization describe the note being placed.
                targetDetails.pattern?.let { pattern ->
                    setDrumsTopLevelDetails(
                        projectState,
                        PatternDetails.UpdateDrumsTopLevelNoteDetails(
                            pattern,
                            targetDetails.pattern,
                            targetDetails.barMeasure,
                            targetDetails.beatCount,
                            targetDetails.quantizationStyle
                        )
                    )
                }
                projectState.tracks.drumTracks[targetDetails.track]
                    ?.drumPatterns
                    ?.drumSequencePatternList?.get(targetDetails.pattern)
                    ?.patternNoteCollection?.get(targetDetails.padIndex)
                    ?.get(targetDetails.sequenceMilliSecClock)
                    ?.also {
                        it.notePositionInSequence = targetDetails.noteDetails.notePositionInSequence
                    }
                // put overwrites any note already at this timestamp on the pad.
                projectState.tracks.drumTracks[targetDetails.track]
                    ?.drumPatterns
                    ?.drumSequencePatternList?.get(targetDetails.pattern)
                    ?.patternNoteCollection?.get(targetDetails.padIndex)
                    ?.put(targetDetails.sequenceMilliSecClock, targetDetails.noteDetails)
                // If there ARE ghost note timestamps, add them to the same pad.
                if (targetDetails.noteDetails.keyDownTimeStampCollection.isNotEmpty()) {
                    // Ghost notes are generated only in multi mode outside pitch mode; in pitch
                    // mode the timestamps stay on the note without ghost notes being created.
                    if (!targetDetails.noteDetails.editingPitchMode && targetDetails.noteDetails.editingMultiMode) {
                        // Pass the NoteRepeatRoll pitch values if available
                        val pitchValues =
                            targetDetails.noteDetails.noteRepeatRoll?.pitchValues
                        addLeadNoteGhostNotes(
                            targetDetails.track,
                            targetDetails.pattern,
                            targetDetails.padIndex,
                            targetDetails.sequenceMilliSecClock,
                            targetDetails.noteEditedMode,
                            targetDetails.noteDetails.keyDownTimeStampCollection,
                            projectState,
                            targetDetails.noteDetails.pad,
                            targetDetails.noteDetails.soundId,
                            pitchValues,
                            absoluteFilePath = targetDetails.noteDetails.absoluteFilePath
                        )
                    }
                }
                // This runs after setDrumsTopLevelDetails, which can replace the pattern's whole
                // attributes entry with a fresh PatternAttributes; in the opposite order the
                // quantize view set here would be lost.
                projectState.patternAttributes.get(targetDetails.pattern)?.quantizeStyleView =
                    targetDetails.quantizationStyle
            }
            // With a pad index of 10 or more nothing above is changed, yet the save still runs and
            // the store's project is returned.
            projectState = saveToDataStore(projectState)
        } catch (e: Exception) {
            // On an exception the project is returned as read, including any edits made before the
            // throw, without the save call.
            ErrorReporting.log("addDrumNote", "Error adding drum note", "SequencerRepository", e)
        }
        return@withContext projectState
    }


    /**
     * Replaces the ghost notes of a lead note on a drum pad with new notes at the given timestamps.
     * @param noteRepeatRollPitchValues Optional map of timestamp to pitch/playbackRate from NoteRepeatRoll
     */
    private fun addLeadNoteGhostNotes(
        track: Int,
        pattern: String?,
        padIndex: Int,
        leadNote: Long,
        noteEditedMode: Int,
        keyDownTimeStampCollection: List<Long>,
        project: Project,
        pad: Pad,
        soundId: Int?,
        noteRepeatRollPitchValues: Map<Long, Double>? = null,
        absoluteFilePath: String?
    ) {

        // Hold the lead note's playbackRate for later
        val playbackRate: Double? = project.tracks.drumTracks[track]
            ?.drumPatterns
            ?.drumSequencePatternList?.get(pattern)
            ?.patternNoteCollection
            ?.get(padIndex)
            ?.get(leadNote)?.playbackRate

        // Mark the lead note with the edited mode
        project.tracks.drumTracks[track]
            ?.drumPatterns
            ?.drumSequencePatternList?.get(pattern)
            ?.patternNoteCollection?.get(padIndex)
            ?.get(leadNote)?.noteEditedMode = noteEditedMode
        // Remove the previous ghost notes of the lead note
        project.tracks.drumTracks[track]
            ?.drumPatterns
            ?.drumSequencePatternList?.get(pattern)
            ?.patternNoteCollection?.get(padIndex)
            ?.get(leadNote)?.keyDownTimeStampCollection?.forEach { ghostNoteTimeStamp ->
                project.tracks.drumTracks[track]
                    ?.drumPatterns
                    ?.drumSequencePatternList?.get(pattern)
                    ?.patternNoteCollection?.get(padIndex)
                    ?.remove(ghostNoteTimeStamp)
            }
        // Store the new ghost note timestamps on the lead note
        project.tracks.drumTracks[track]
            ?.drumPatterns
            ?.drumSequencePatternList?.get(pattern)
            ?.patternNoteCollection?.get(padIndex)
            ?.get(leadNote)?.keyDownTimeStampCollection = keyDownTimeStampCollection
        // Each timestamp becomes a new note that takes its rate from the NoteRepeatRoll map first,
        // then from the lead's rate, then 1.0; for example, with a lead rate of 0.8, a map of
        // {480: 1.2} and timestamps [480, 960], note 480 gets 1.2 and note 960 gets 0.8. A
        // timestamp equal to the lead's own would overwrite the lead.
        keyDownTimeStampCollection.map { ghostNoteTimeStamp ->
        // Determine the playbackRate to apply to each ghost note
        val ghostNotePlaybackRate: Double = noteRepeatRollPitchValues?.get(ghostNoteTimeStamp)
            ?: playbackRate
            ?: 1.0 // fallback if no lead note playbackRate or NoteRepeatRoll pitch value

            // this is the ghost note to be duplicated onto the pad:
            project.tracks.drumTracks[track]
                ?.drumPatterns
                ?.drumSequencePatternList?.get(pattern)
                ?.patternNoteCollection
                ?.get(padIndex)
                ?.put(ghostNoteTimeStamp, NoteDetails(
                    soundId = soundId,
                    pad = pad,
                    keyDownTimeStamp = ghostNoteTimeStamp,
                    editingPitchMode = false,
                    absoluteFilePath = absoluteFilePath,
                    playbackRate = ghostNotePlaybackRate
                ))
        }
    }

    /**
     * Like setSamplerTopLevelDetails, but every write goes to the drum track keyed 1, whichever
     * track the note belongs to, and a bar measure is also recorded in the project's pattern
     * attributes.
     */
    private fun setDrumsTopLevelDetails(
        currentProject: Project?,
        targetDetails: PatternDetails.UpdateDrumsTopLevelNoteDetails
    ) {
            with(targetDetails) {
                targetDetails.targetOriginalBarMeasure?.let { barMeasure ->
                    currentProject?.tracks?.drumTracks?.get(1)
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(patternToUpdate)
                        ?.originalBarMeasure = barMeasure
                    // Replaces the pattern's attributes entry with a new PatternAttributes built
                    // from the bar measure alone.
                    currentProject?.writePatternBarChange(
                        patternToUpdate,
                        PatternAttributes(barMeasure)
                    )
                }
                targetDetails.targetOriginalBeatCount?.let { beatCount ->
                    currentProject?.tracks?.drumTracks?.get(1)
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(patternToUpdate)
                        ?.originalBeatCount = beatCount
                }
                targetDetails.targetOriginalQuantizationStyle?.let { quantizationStyle ->
                    currentProject?.tracks?.drumTracks?.get(1)
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(patternToUpdate)
                        ?.originalQuantizationStyle = quantizationStyle
                }
                targetDetails.targetParentPatternOfNotes?.let { parentPattern ->
                    currentProject?.tracks?.drumTracks?.get(1)
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(patternToUpdate)
                        ?.parentPatternOfNotes = parentPattern
                }
            }
    }


    /**
     * Refreshes the store with a non-null project and then returns whatever project the store
     * exposes; a null project skips the refresh but still returns the store's current project.
     */
    @Suppress("SameParameterValue")
    private fun saveToDataStore(projectDetails: Project?): Project {
        projectDetails?.let { projectStateDataStore.onUpdateRefresh(it) }
        return projectStateDataStore.projectState
    }

    /**
     * Adds or replaces the attributes entry for targetPattern; a null pattern or a null attributes
     * map leaves the project unchanged.
     */
    private fun Project.writePatternBarChange(
        targetPattern: String?,
        patternAttributes: PatternAttributes
    ) {
        targetPattern?.let {
            this.patternAttributes?.put(targetPattern, patternAttributes)
        }
    }
}
