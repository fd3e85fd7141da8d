/*
 * Applies edits to the project held by ProjectStateDataStore and writes it back, and creates the
 * app's base folder tree under the app's files directory. updateProjectInfo reads projectState,
 * changes that object in place according to the PatternDetails variant, then passes it to
 * saveToDataStore, which calls onUpdateRefresh and returns projectState read again. Paste work
 * goes through CopyAndPasteManager, whose returned project is the one saved. Two variants call the
 * DetailManagerListener, so setUpListener must run before they are used. initFactorSettings builds
 * four folder trees, one after another, and reports false if any of them failed.
 */
package com.garrezo.repository

import android.content.Context
import android.os.Environment
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.utils.exhaustive
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.lang.NullPointerException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.NoteDetails
import project.PatternAttributes
import project.PatternDetails
import project.Project
import timber.log.Timber

/**
 * Both suspend entry points run their work on ioDispatcher, so callers may invoke them from the
 * main thread.
 */
class ProjectDetailsRepository @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    val copyAndPasteManager: CopyAndPasteManager,
    val projectStateDataStore: ProjectStateDataStore,
    val persistAppRepository: PersistAppRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Set only through setUpListener; the tempo-for-all-patterns and bar-change branches read it,
     * and reading it before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: DetailManagerListener

    fun setUpListener(listener: DetailManagerListener) {
        callback = listener
    }

    /**
     * Result of one folder-creation step; FailedOperation carries the caught exception's message
     * as text.
     */
    sealed class InitialFactorySettings {
        object SuccessOperation : InitialFactorySettings()
        data class FailedOperation(val exception: String) : InitialFactorySettings()
    }

    /**
     * Each handled branch returns the project as stored after saveToDataStore, not the local
     * object it changed.
     */
    suspend fun updateProjectInfo(targetDetails: PatternDetails): Project = withContext(ioDispatcher) {
        val updatedDetails: Project = projectStateDataStore.projectState
        when (targetDetails) {
            is PatternDetails.UpdateProjectTempoForAllPatterns -> {
                updatedDetails.tempo = targetDetails.tempo
                updatedDetails.tracks = targetDetails.tracks
                // Saving happens before the listener calls, so both callbacks run after
                // onUpdateRefresh has received the new tempo and tracks; this name shadows the
                // outer project.
                val updatedDetails = saveToDataStore(updatedDetails)
                callback.refreshSongPatternArrangement()
                callback.notifyTempoJumpComplete(targetDetails.doingTempoJump)
                return@withContext updatedDetails
            }

            is PatternDetails.UpdateProjectSamplerTempo -> {
                // todo sampler time stretch
            }

            is PatternDetails.UpdateDrumsTopLevelNoteDetails -> {
                setDrumsTopLevelDetails(
                    currentProject = updatedDetails,
                    targetDetails = targetDetails
                )
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.UpdateSamplerTopLevelDetails -> {
                setSamplerTopLevelDetails(
                    currentProject = updatedDetails,
                    details = targetDetails
                )
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.DeletePattern -> {

                // drum patterns are always stored on drum track 1
                if (targetDetails.deleteDrums) {
                    // Only drum track 1 is touched, at the pattern keyed by patterToDelete; every
                    // pad's note map is emptied but the maps stay, so the pattern keeps its pad
                    // layout.
                    updatedDetails.tracks.drumTracks[1]
                        ?.drumPatterns
                        ?.drumSequencePatternList
                        ?.get(targetDetails.patterToDelete)
                        ?.patternNoteCollection
                        ?.forEach { it.values.clear() }
                }

                // This flag is checked on its own, so one DeletePattern can clear drums and
                // sampler together; the sampler pattern with that key is emptied on every sampler
                // track.
                if (targetDetails.deleteSampler) {
                    updatedDetails.tracks.samplerTracks.forEach {
                        it.value.samplerPatterns.samplerSequencePatternList[targetDetails.patterToDelete]?.patternNoteCollection?.forEach {
                            it.values.clear()
                        }
                    }
                }

                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.DeleteSamplerPattern -> {

                updatedDetails.tracks.samplerTracks.forEach {
                    it.value.samplerPatterns.samplerSequencePatternList[targetDetails.patterToDelete]?.patternNoteCollection?.forEach {
                        it.values.clear()
                    }
                }
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.AddDrumSamplePatternPreset -> {
                // The target pad's notes are cleared first so the preset replaces what was there
                // instead of merging with it; if the track, pattern or pad is missing, nothing is
                // cleared or written, but the project is still saved.
                updatedDetails.tracks.drumTracks[targetDetails.targetTrack]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(
                        targetDetails.targetPattern
                    )
                    ?.patternNoteCollection?.get(targetDetails.targetPad.padIndex)
                    ?.clear()

                // Each note is copied with the target pad's id and index, so a preset note
                // recorded for pad index 3 and applied to pad index 5 is stored with padIndex 5
                // under its original timestamp.
                val notes = targetDetails.targetNotes
                notes.forEach { notesMap ->
                    notesMap.forEach { timestamp, note ->
                        val details: NoteDetails = note.copy(
                            pad = note.pad.copy(
                                padId = targetDetails.targetPad.padId,
                                padIndex = targetDetails.targetPad.padIndex
                            )
                        )
                        updatedDetails.tracks.drumTracks[targetDetails.targetTrack]
                            ?.drumPatterns?.drumSequencePatternList
                            ?.get(
                                targetDetails.targetPattern
                            )
                            ?.patternNoteCollection?.get(targetDetails.targetPad.padIndex)?.put(
                                timestamp,
                                details
                            )
                    }
                }
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.RemoveDrumSamplePatternPreset -> {
                try {

                    // A failure while clearing is only logged; the project is saved either way.
                    updatedDetails.tracks.drumTracks[targetDetails.targetTrack]
                        ?.drumPatterns?.drumSequencePatternList?.get(
                            targetDetails.targetPattern
                        )
                        ?.patternNoteCollection?.get(targetDetails.targetPadIndex)?.clear()
                } catch (ex: Exception) {
                    ErrorReporting.log(
                        "updateProjectInfo",
                        "Failure RemoveDrumSamplePatternPreset",
                        "ProjectDetailsRepository",
                        ex
                    )
                }
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.OnPasteCompletePattern -> {
                // processPaste returns the project to keep, and that result, not updatedDetails,
                // is what gets saved.
                val detailsUpdated = copyAndPasteManager.processPaste(
                    updatedDetails,
                    targetDetails.drumPattern,
                    targetDetails.samplerPattern,
                    targetDetails.pasteDrums,
                    targetDetails.pasteSampler
                )
                return@withContext saveToDataStore(detailsUpdated)
            }
            is PatternDetails.UpdateAudioClipRecording -> {
                // Recordings are keyed by their song-timeline start time, so a new clip with the
                // same start on the same track replaces the earlier one; a missing track or null
                // recordings map stores nothing.
                updatedDetails.tracks.audioTracks[targetDetails.audioRecording.trackNumber]?.let {
                    it.audioRecordings?.put(
                        targetDetails.audioRecording.songTimeLineStartTime,
                        targetDetails.audioRecording
                    )
                }

                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.WritePatternBarChange -> {
                writePatternBarChange(
                    currentProject = updatedDetails,
                    targetPattern = targetDetails.targetPattern,
                    patternAttributes = targetDetails.patternAttributes
                )
                // Called only after the project object has the new pattern attributes, but before
                // the save.
                callback.refreshSongPatternArrangement()
                return@withContext saveToDataStore(updatedDetails)
            }
            is PatternDetails.LoadDrumKitDSPChannelSettings -> {
                // toMutableMap puts the settings into a new map, so later changes to the incoming
                // map do not reach the project.
                updatedDetails.tracks.drumTracks[targetDetails.targetTrack]?.dspChannelSetting =
                    targetDetails.dspChannelSettings.toMutableMap()
                return@withContext saveToDataStore(updatedDetails)
            }

            is PatternDetails.OnUpdateProjectSamplerKitsUsed -> {
                // The sampler mode comes from the data store's per-track map for the selected
                // track, not from the incoming details.
                updatedDetails.tracks.samplerTracks[targetDetails.samplerTrackSelected]?.samplerMode =
                    projectStateDataStore.samplerModeForTrack[targetDetails.samplerTrackSelected]
                updatedDetails.tracks.samplerTracks[targetDetails.samplerTrackSelected]?.samplerKit =
                    targetDetails.loopKit
                return@withContext saveToDataStore(updatedDetails)
            }

            is PatternDetails.PasteNotes -> {

                // The pad named by padOrigin is emptied, then the copied notes are put back under
                // their own keys; unlike the preset branch, the notes' pad fields are kept as they
                // are.
                updatedDetails.tracks.drumTracks[targetDetails.copyNotes.targetTrack]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(
                        targetDetails.copyNotes.patternTarget
                    )?.patternNoteCollection?.get(targetDetails.copyNotes.padOrigin)?.clear()

                targetDetails.copyNotes.copiedNotes.forEach { key, details ->
                    updatedDetails.tracks.drumTracks[targetDetails.copyNotes.targetTrack]
                        ?.drumPatterns?.drumSequencePatternList
                        ?.get(
                            targetDetails.copyNotes.patternTarget
                        )?.patternNoteCollection?.get(targetDetails.copyNotes.padOrigin)?.put(
                            key,
                            details
                        )
                }
                return@withContext saveToDataStore(updatedDetails)
            }

            is PatternDetails.PasteDrumPatternNotes -> {
                // Drums-only paste: the sampler argument is null and its flag false.
                val detailsUpdated = copyAndPasteManager.processPaste(
                    updatedDetails, targetDetails, null, true, false
                )
                return@withContext saveToDataStore(detailsUpdated)
            }
            is PatternDetails.PasteSamplerPatternNotes -> {
                // Sampler-only paste, the mirror of the drum case above.
                val detailsUpdated = copyAndPasteManager.processPaste(
                    updatedDetails, null, targetDetails, false, true
                )
                return@withContext saveToDataStore(detailsUpdated)
            }

            is PatternDetails.WriteProjectTempo -> {

                updatedDetails.tempo = targetDetails.targetBpm
                return@withContext saveToDataStore(updatedDetails)
            }

            is PatternDetails.UpdateSong -> {
                updatedDetails.apply {
                    song = targetDetails.song
                }
                return@withContext saveToDataStore(updatedDetails)
            }

            is PatternDetails.OnSaveProjectLyrics -> {
                updatedDetails.apply {
                    lyrics = targetDetails.lyrics
                }
                return@withContext saveToDataStore(updatedDetails)
            }
        }.exhaustive
        // Only the sampler tempo case reaches here, and nothing is saved for it. The project is
        // returned as it was read.
        updatedDetails
    }

    /**
     * Does nothing when the pattern key or project is null, or when the project has no
     * patternAttributes map; an existing entry for the same pattern is replaced.
     */
    private fun writePatternBarChange(
        currentProject: Project?,
        targetPattern: String?,
        patternAttributes: PatternAttributes
    ) {
        targetPattern ?: return
        currentProject ?: return
        currentProject.patternAttributes?.put(targetPattern, patternAttributes)
    }

    /**
     * Only the fields that are non-null in targetDetails are written, so a caller can change one
     * attribute without touching the others; drum patterns here are always read from track 1.
     */
    private fun setDrumsTopLevelDetails(
        currentProject: Project?,
        targetDetails: PatternDetails.UpdateDrumsTopLevelNoteDetails
    ) {
        currentProject?.let {
            targetDetails.targetOriginalBarMeasure?.let {

                // A bar-measure change is written both to the drum pattern and, through
                // writePatternBarChange, to the project's patternAttributes map for the same
                // pattern key.
                currentProject.tracks.drumTracks[1]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(targetDetails.patternToUpdate)?.originalBarMeasure = it
                writePatternBarChange(
                    currentProject = currentProject,
                    targetPattern = targetDetails.patternToUpdate,
                    patternAttributes = PatternAttributes(it)
                )
            }

            targetDetails.targetOriginalBeatCount?.let {
                currentProject.tracks.drumTracks[1]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(targetDetails.patternToUpdate)?.originalBeatCount = it
            }

            targetDetails.targetOriginalQuantizationStyle?.let {
                currentProject.tracks.drumTracks[1]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(targetDetails.patternToUpdate)?.originalQuantizationStyle = it
            }
            targetDetails.targetParentPatternOfNotes?.let {
                currentProject.tracks.drumTracks[1]
                    ?.drumPatterns?.drumSequencePatternList
                    ?.get(targetDetails.patternToUpdate)?.parentPatternOfNotes = it
            }
        }
    }

    /**
     * Same partial update as the drum version, but on the sampler track given by
     * details.targetTrack, and without mirroring the bar measure into patternAttributes.
     */
    private fun setSamplerTopLevelDetails(
        currentProject: Project?,
        details: PatternDetails.UpdateSamplerTopLevelDetails
    ) {
        currentProject?.let {
            details.targetOriginalBarMeasure?.let {
                currentProject.tracks.samplerTracks[details.targetTrack]
                    ?.samplerPatterns?.samplerSequencePatternList
                    ?.get(details.patternToUpdate)?.originalBarMeasure = it
            }
            details.targetOriginalBeatCount?.let {
                currentProject.tracks.samplerTracks[details.targetTrack]
                    ?.samplerPatterns?.samplerSequencePatternList
                    ?.get(details.patternToUpdate)?.originalBeatCount = it
            }
            details.targetOriginalQuantizationStyle?.let {
                currentProject.tracks.samplerTracks[details.targetTrack]
                    ?.samplerPatterns?.samplerSequencePatternList
                    ?.get(details.patternToUpdate)?.originalQuantizationStyle = it
            }
            details.targetParentPatternOfNotes?.let {
                currentProject.tracks.samplerTracks[details.targetTrack]
                    ?.samplerPatterns?.samplerSequencePatternList
                    ?.get(details.patternToUpdate)?.parentPatternOfNotes = it
            }
        }
    }

    /**
     * True only for SuccessOperation; any FailedOperation gives false.
     */
    private fun getFactorySettingsResult(factorySettingsResults: InitialFactorySettings): Boolean {
        return if (factorySettingsResults == InitialFactorySettings.SuccessOperation) {
            true
        } else false
    }

    /**
     * A null project writes nothing, and the current stored state is returned anyway, so callers
     * always get a non-null Project back.
     */
    fun saveToDataStore(projectDetails: Project?): Project {
        if (projectDetails != null) {
            projectStateDataStore.onUpdateRefresh(projectDetails)
        }

        return projectStateDataStore.projectState
    }


    /**
     * Folder names come from string resources; each step's result is stored under a label so the
     * first failure can be named in the log.
     */
    suspend fun initFactorSettings(): Boolean = withContext(ioDispatcher) {

        val factorySettingsResults = mutableMapOf<String, InitialFactorySettings>()
        val drumInstruments =
            applicationContext.getString(R.string.base_folder_structure_title_audio_clips)
        // An empty subfolder list makes writeFolderToExternalStorage create just the single top
        // folder.
        factorySettingsResults["WriteFactorySettingsFileStructure Instruments"] =
            writeFolderToExternalStorage(folders = drumInstruments, subfolders = emptyList())

        val sampling = applicationContext.getString(R.string.base_folder_structure_title_sampling)
        factorySettingsResults["WriteFactorySettingsFileStructure Sampling"] =
            writeFolderToExternalStorage(folders = sampling, subfolders = emptyList())

        val projectSound = applicationContext.getString(R.string.base_folder_structure_title_sounds)
        // Each entry of the string array becomes one subfolder under the sounds folder.
        val soundsSubfolder = applicationContext.resources.getStringArray(R.array.sounds_subfolder_names)
        factorySettingsResults["WriteFactorySettingsFileStructure Sounds"] =
            writeFolderToExternalStorage(
                folders = projectSound,
                subfolders = soundsSubfolder.toList()
            )

        val loopsFolder = applicationContext.getString(R.string.base_folder_structure_title_loops)
        val loopsSubfolders =
            applicationContext.resources.getStringArray(R.array.loops_subfolder_names)
        factorySettingsResults["WriteFactorySettingsFileStructure loops"] =
            writeFolderToExternalStorage(folders = loopsFolder, subfolders = loopsSubfolders.toList())

        // All four folder steps have already run by now; mutableMapOf keeps insertion order, so
        // the first failure logged is the earliest one attempted, and the method returns false at
        // once.
        factorySettingsResults.forEach {
            if (!getFactorySettingsResult(it.value)) {
                Timber.e(" ${it.key} Failure")
                return@withContext false
            }
        }
        return@withContext true
    }

    /**
     * Makes the folder, or each subfolder under it, inside filesDir, and turns a caught
     * NullPointerException or IOException into FailedOperation.
     */
    private fun writeFolderToExternalStorage(
        folders: String,
        subfolders: List<String> = emptyList()
    ): InitialFactorySettings {
        // Folders are created under filesDir whatever the external storage state is.
        if (!isExternalStorageWritable()) Timber.d("External Storage Is Not Mounted")
        run {
            try {
                // Sub-folders
                if (subfolders.isNotEmpty()) {
                    // Works through each name in turn: for folders "A" and subfolders ["b", "c"],
                    // it ensures filesDir/A/b and filesDir/A/c exist.
                    subfolders.forEach {
                        val parent = File(applicationContext.filesDir, folders)
                        val writeLocation = File(applicationContext.filesDir, "$folders/$it")
                        // When the parent is missing only the parent is made here; the check just
                        // below then makes the subfolder itself.
                        if (parent.exists()) {
                            writeLocation.mkdirs()
                        } else {
                            parent.mkdirs()
                        }
                        // mkdirs also creates any missing parents, so this line alone guarantees
                        // the full path is attempted.
                        if (writeLocation.exists().not()) writeLocation.mkdirs()
                    }
                } else { // create a folder
                    // A folder that already exists is left as it is, so running factory setup
                    // again is harmless.
                    File(applicationContext.filesDir, folders).also {
                        if (it.exists().not()) it.mkdirs()
                    }
                }
            } catch (ex: NullPointerException) {
                ex.printStackTrace()

                Timber.d(Unit.toString())
                // A null exception message becomes the text "null" through the string template.
                val failureMessage = "${ex.message}"
                return InitialFactorySettings.FailedOperation(failureMessage)
            } catch (ex: IOException) {
                ex.printStackTrace()

                Timber.d(Unit.toString())
                val failureMessage = "${ex.message}"
                return InitialFactorySettings.FailedOperation(failureMessage)
            }
            // Reached only when no exception was caught.
            return InitialFactorySettings.SuccessOperation
        }
    }

    /* Checks if external storage is available for read and write */
    private fun isExternalStorageWritable(): Boolean {
        // Only the MEDIA_MOUNTED state counts as writable; a read-only mount or any other state
        // gives false.
        return (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
    }

    /**
     * Implemented by whoever calls setUpListener; this class calls refreshSongPatternArrangement
     * after tempo and bar changes, and notifyTempoJumpComplete after the tempo update.
     */
    interface DetailManagerListener {
        fun refreshSongPatternArrangement()
        /**
         * Receives the doingTempoJump flag from the tempo update, so the listener can tell a tempo
         * jump from an ordinary tempo change.
         */
        fun notifyTempoJumpComplete(doingTempoJump: Boolean)
        fun refreshDSPSettings()
    }
}
