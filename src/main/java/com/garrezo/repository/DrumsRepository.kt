/*
 * Edits the drum part of the current project: undoing a recorded take, loading kit sequence
 * presets, adding hits, swapping or saving kits, writing preset patterns and applying DSP effects.
 * Each public suspend method switches to the injected IO dispatcher, reads
 * projectStateDataStore.projectState, changes that object's tracks and pattern data in place, and
 * ends with saveToDataStore, which refreshes the store and returns its project. Notes are reached
 * through
 * drumTracks[track].drumPatterns.drumSequencePatternList[pattern].patternNoteCollection[padIndex],
 * a per-pad map keyed by a Long millisecond clock. Kit sounds carry pad numbers starting at 1,
 * which map to padIndex pad - 1, and several paths write only to drum track 1.
 */
package com.garrezo.repository

import android.icu.util.Calendar

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.RandomUtils
import com.garrezo.utility.exhaustive

import effects.DSPEffectsTypes

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import networking.Results

import project.CurrentScreen
import project.DSPChannelSettings
import project.NoteDetails
import project.PatternAttributes
import project.PatternDetails.UpdateDrumsTopLevelNoteDetails
import project.Project

import sample.Sample

import sequence.ConvertedDrumSoundPresetWrapper

import timber.log.Timber

/**
 * Every public suspend method runs its body through withContext(ioDispatcher), so callers may
 * start them from the main thread. Project state lives in projectStateDataStore, while stored drum
 * kits are written through persistAppRepository.
 */
class DrumsRepository @Inject constructor(
    val userManager: UserManager,
    val sharedPrefManager: SharedPrefManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,
    private val projectUndoDataStore: ProjectUndoDataStore,
    val processor: DSPSettings,
) {

    /**
     * A null project skips the refresh, so the caller gets whatever the store already holds.
     * Otherwise the store is refreshed first and then read back, so the returned value is the
     * store's project and not necessarily the argument.
     */
    private fun saveToDataStore(project: Project?): Project {
        project?.let { projectStateDataStore.onUpdateRefresh(it) }
        return projectStateDataStore.projectState
    }

    /**
     * Removes from one pattern of the given track the notes that projectUndoDataStore.lastDrumTake
     * lists for that pattern. A null pattern yields no list, so nothing is removed, but the
     * current project is still saved and returned.
     */
    suspend fun undoLastTake(pattern: String?, track: Int): Project = withContext(ioDispatcher) {
        val project = projectStateDataStore.projectState
        project?.let {
            val collectedKeyStrokeList = pattern?.let { projectUndoDataStore.lastDrumTake(it) }
            // Each entry names a pad (padOrKeyIndex) and the quantized clock its main note was
            // stored under, and removing that key drops the note. A missing track, pattern or pad
            // ends the chain quietly through the safe calls.
            collectedKeyStrokeList?.forEach { collectKeystrokes ->
                project.tracks.drumTracks[track]?.drumPatterns?.drumSequencePatternList?.get(
                    pattern
                )
                    ?.patternNoteCollection?.get(collectKeystrokes.padOrKeyIndex)
                    ?.remove(collectKeystrokes.quantizedTimeStampNote)
                // A multi-hit note also has child notes stored at each of its key-down stamps (see
                // addMultiNotes), so those keys are removed too. Each stamp is turned into a Long
                // because the pad map is keyed by Long.
                if (collectKeystrokes.keyDownTimeStampCollection.isNotEmpty()) {
                    collectKeystrokes.keyDownTimeStampCollection.forEach { stampValue ->
                        val timeStamp: Long = stampValue.toLong()
                        project.tracks.drumTracks[track]?.drumPatterns?.drumSequencePatternList?.get(
                            pattern
                        )?.patternNoteCollection?.get(collectKeystrokes.padOrKeyIndex)?.remove(
                            timeStamp
                        )
                    }
                }
            }
        }
        // The project is saved even when the undo list was empty and nothing changed.
        return@withContext saveToDataStore(project)
    }

    /**
     * Applies a kit sequence preset to the selected pattern of drum track 1: mixer settings,
     * notes, bar length, time signature, kit sound data and tempo. The result is null when the
     * preset has no sequence pattern or when any step throws.
     */
    suspend fun loadDrumKitSequencePreset(
        drumKitPresetToLoad: DrumKitPresetToLoad,
        currentPatternSelected: String,
        tempo: String
    ): Project? = withContext(ioDispatcher) {
        try {
            // When sequencePattern is null, let returns null, and that becomes the function's
            // result without the project being touched or saved.
            drumKitPresetToLoad.sequencePattern?.let { presetNotes ->
                val channelDetails = drumKitPresetToLoad.dspChannelSetting
                // A preset with no bar falls back to 4, so both the pattern's originalBarMeasure
                // and its new PatternAttributes get barMeasure 4.
                val barMeasureFromPreset = drumKitPresetToLoad.presetDetails.bar ?: 4
                val patternAttributes =
                    PatternAttributes(barMeasure = barMeasureFromPreset)
                val timeSignature = drumKitPresetToLoad.presetDetails.timeSignature
                // While staging, an empty DrumKit() is used and no stored kit is looked up.
                // Otherwise first throws NoSuchElementException when no stored kit has the
                // preset's drumKitId, and the catch below turns that into a null result.
                val kit: DrumKit = if (projectStateDataStore.isStaging) DrumKit()
                else projectStateDataStore.allDrumKits().first {
                    it.drumKitId == drumKitPresetToLoad.presetDetails.drumKitId
                }
                val project = projectStateDataStore.projectState
                // The mixer map and each pad's note map are new mutable copies of the preset's
                // maps, so later remove and put calls change only the project's maps.
                project.tracks.drumTracks[1]?.dspChannelSetting = channelDetails.toMutableMap()
                project.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    currentPatternSelected
                )?.patternNoteCollection = presetNotes.map { it.toMutableMap() }
                project.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    currentPatternSelected
                )?.originalBarMeasure = barMeasureFromPreset
                project.timeSignature = timeSignature ?: 4
                // This must run after the notes are assigned, so the preset's notes take the kit's
                // sound type, file path, stretching flag and original tempo.
                updateNoteDetailsForNewDrumkit(project, kit, drumTrack = 1)
                // The pattern's attributes entry is replaced by a new PatternAttributes that
                // carries only the bar measure. Its other fields take their constructor defaults.
                writePatternBarChange(project, currentPatternSelected, patternAttributes)
                // BpmUtils gets the time signature, and a positive tempo, before
                // processPatternTempoChangeForProject is run on the project.
                BpmUtils.setTimeSignature(timeSignature ?: 4)
                // A tempo string that is not a whole number makes toLong throw, and the catch
                // turns that into null. Zero or a negative value skips setProjectTempo but is
                // still stored in project.tempo.
                tempo.toLong().takeIf { it > 0 }?.run { BpmUtils.setProjectTempo(this.toLong()) }
                project.tempo = tempo
                val processedTempoChangeProject =
                    BpmUtils.processPatternTempoChangeForProject(project)
                // The processed tracks are copied back onto the store's project, and the processed
                // project is what gets saved. The saved project is the lambda's value and so the
                // function's result.
                project.tracks = processedTempoChangeProject.tracks
                saveToDataStore(processedTempoChangeProject)
            }
        } catch (e: Exception) {
            // The error is reported and null is returned, so the caller can tell a failed load
            // from a successful one.
            ErrorReporting.log(
                method = "loadDrumKitSequencePreset",
                message = "Failure loading DrumKit Sequence Preset",
                className = "DrumKitRepository",
                exception = e
            )
            null
        }
    }

    /**
     * Works through the same hit list in separate full passes: pattern-level details, note
     * positions, removal of earlier multi-hit children, writing of new children, then mode-5 note
     * replacement and quantize style. Because each pass covers every hit before the next begins,
     * all old child stamps are gone before any new ones are written. Any exception returns a fresh
     * Project() and saves nothing.
     */
    suspend fun addDrumNotes(
        drumHitDetailsList: List<AddDrumPatternNote>
    ): Project = withContext(ioDispatcher) {
        try {
            val cloneProject = projectStateDataStore.projectState
            drumHitDetailsList.forEach { drumHitDetails ->
                drumHitDetails.pattern?.let {
                    // The hit's pattern is passed both as the pattern to update and as the parent
                    // pattern. setDrumsTopLevelDetails writes only to drum track 1, whatever
                    // drumHitDetails.track says.
                    setDrumsTopLevelDetails(
                        currentProject = cloneProject,
                        targetDetails = UpdateDrumsTopLevelNoteDetails(
                            patternToUpdate = it,
                            targetParentPatternOfNotes = drumHitDetails.pattern,
                            targetOriginalBarMeasure = drumHitDetails.barMeasure,
                            targetOriginalBeatCount = drumHitDetails.beatCount,
                            targetOriginalQuantizationStyle = drumHitDetails.quantizationStyle
                        )
                    )
                }
            }
            // Only a note already stored at sequenceMilliSecClock gets the new position. A hit
            // with no stored note at that clock is skipped here.
            drumHitDetailsList.forEach { drumHitDetails ->
                cloneProject.tracks.drumTracks[drumHitDetails.track]?.drumPatterns?.drumSequencePatternList?.get(
                    drumHitDetails.pattern
                )?.patternNoteCollection?.get(drumHitDetails.padIndex)?.get(
                    drumHitDetails.sequenceMilliSecClock
                )?.notePositionInSequence =
                    drumHitDetails.noteDetails.notePositionInSequence
            }
            // For a stored note edited in multi mode, every stamp in the stored note's own
            // keyDownTimeStampCollection is removed from the pad map. This clears its earlier
            // children before addMultiNotes writes the new set.
            drumHitDetailsList.forEach { drumHitDetails ->
                cloneProject.tracks.drumTracks[drumHitDetails.track]?.drumPatterns?.drumSequencePatternList?.get(
                    drumHitDetails.pattern
                )?.patternNoteCollection?.get(drumHitDetails.padIndex)
                    ?.get(drumHitDetails.sequenceMilliSecClock)?.let { position ->
                        if (position.keyDownTimeStampCollection.isNotEmpty() && drumHitDetails.noteDetails.editingMultiMode
                        ) {
                            // map is used only for its side effect, and the resulting list is
                            // dropped.
                            position.keyDownTimeStampCollection.map {
                                val timeStamp: Long = it.toLong()
                                cloneProject.tracks.drumTracks[drumHitDetails.track]?.drumPatterns?.drumSequencePatternList?.get(
                                    drumHitDetails.pattern
                                )?.patternNoteCollection?.get(drumHitDetails.padIndex)?.remove(
                                    timeStamp
                                )
                            }
                        }
                    }
            }
            // This has to come after the removal pass, or the new children written at reused
            // stamps would be deleted again.
            addMultiNotes(cloneProject, drumHitDetailsList)
            drumHitDetailsList.forEach {
                // Only a hit whose noteEditedMode is 5 has its noteDetails put at its clock,
                // replacing any note stored there. Every hit whose pattern has attributes also
                // sets quantizeStyleView to its quantization style.
                if (it.noteEditedMode == 5) cloneProject.tracks.drumTracks[it.track]?.drumPatterns?.drumSequencePatternList?.get(
                    it.pattern
                )?.patternNoteCollection?.get(it.padIndex)?.put(
                    it.sequenceMilliSecClock,
                    it.noteDetails
                )
                cloneProject.patternAttributes[it.pattern]?.quantizeStyleView =
                    it.quantizationStyle
            }
            return@withContext saveToDataStore(cloneProject)
        } catch (error: Exception) {
            // The error is only logged at debug level, and the caller receives an empty Project in
            // place of the stored one.
            Timber.d(error)
            return@withContext Project()
        }
    }

    /**
     * Applies to a hit only when it is in multi mode, is not in pitch mode, and has at least one
     * key-down stamp. It sets the stored main note's edit mode, writes one child note per stamp
     * keyed by that stamp, then copies the stamp list onto the main note. A later addDrumNotes
     * pass reads that list to find and remove those children.
     */
    private fun addMultiNotes(
        cloneProject: Project,
        drumHitDetailsList: List<AddDrumPatternNote>
    ) {
        drumHitDetailsList.forEach {
            if (it.noteDetails.keyDownTimeStampCollection.isNotEmpty() && !it.noteDetails.editingPitchMode && it.noteDetails.editingMultiMode) {
                cloneProject.tracks.drumTracks[it.track]?.drumPatterns?.drumSequencePatternList?.get(
                    it.pattern
                )?.patternNoteCollection?.get(it.padIndex)?.get(it.sequenceMilliSecClock)
                    ?.let { noteDetails -> noteDetails.noteEditedMode = it.noteEditedMode }
                // Child notes get editingMultiMode false and a playbackRate taken from
                // noteRepeatRoll.pitchValues for their stamp, or 1.0 when the roll or the entry is
                // missing. For example, stamps [120, 240] with pitchValues {240: 1.5} give a child
                // at 120 with rate 1.0 and one at 240 with rate 1.5.
                it.noteDetails.keyDownTimeStampCollection.map { stamp ->
                    val timeStamp: Long = stamp.toLong()
                    cloneProject.tracks.drumTracks[it.track]?.drumPatterns?.drumSequencePatternList?.get(
                        it.pattern
                    )?.patternNoteCollection?.get(it.padIndex)?.let { book ->
                        book.put(
                            timeStamp,
                            NoteDetails(
                                soundId = it.noteDetails.soundId,
                                pad = it.noteDetails.pad,
                                keyDownTimeStamp = timeStamp,
                                editingMultiMode = false,
                                absoluteFilePath = it.noteDetails.absoluteFilePath,
                                playbackRate = it.noteDetails.noteRepeatRoll?.pitchValues?.get(timeStamp)
                                    ?: 1.0
                            )
                        )
                    }
                }
                // The stamp list is stored only when a main note already exists at
                // sequenceMilliSecClock. Otherwise the children are written, but no note records
                // them.
                cloneProject.tracks.drumTracks[it.track]?.drumPatterns?.drumSequencePatternList?.get(
                    it.pattern
                )?.patternNoteCollection?.get(it.padIndex)?.get(it.sequenceMilliSecClock)
                    ?.let { noteDetails -> noteDetails.keyDownTimeStampCollection = it.noteDetails.keyDownTimeStampCollection }
            }
        }
    }

    /**
     * Copies each non-null target field onto the pattern on drum track 1, and a null field leaves
     * the existing value unchanged. A null project does nothing.
     */
    private fun setDrumsTopLevelDetails(
        currentProject: Project?,
        targetDetails: UpdateDrumsTopLevelNoteDetails
    ) {
        currentProject?.let {
            // A new bar measure also replaces the pattern's whole PatternAttributes entry through
            // writePatternBarChange.
            targetDetails.targetOriginalBarMeasure?.run {
                it.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    targetDetails.patternToUpdate
                )?.originalBarMeasure = this
                writePatternBarChange(
                    currentProject = currentProject,
                    targetPattern = targetDetails.patternToUpdate,
                    patternAttributes = PatternAttributes(barMeasure = this)
                )
            }
            targetDetails.targetOriginalBeatCount?.run {
                it.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    targetDetails.patternToUpdate
                )?.originalBeatCount = this
            }
            targetDetails.targetOriginalQuantizationStyle?.run {
                it.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    targetDetails.patternToUpdate
                )?.originalQuantizationStyle = this
            }
            targetDetails.targetParentPatternOfNotes?.run {
                it.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                    targetDetails.patternToUpdate
                )?.parentPatternOfNotes = this
            }
        }
    }

    /**
     * Both the project and the pattern name must be non-null. Any existing entry for the pattern
     * is replaced, not merged.
     */
    private fun writePatternBarChange(
        currentProject: Project?,
        targetPattern: String?,
        patternAttributes: PatternAttributes
    ) {
        if (targetPattern != null && currentProject != null) {
            currentProject.patternAttributes[targetPattern] = patternAttributes
        }
    }

    //==============================================================================================
    //================================= LOAD_DRUM_KIT_SAMPLES =========================

    suspend fun updateOrCreateUserDrumKit(
        userSelectedSample: Sample,
        drumKitLoaded: DrumKit,
        staging: Boolean,
    ): DrumKit = withContext(ioDispatcher) {
        // An empty kit gets placeholder sounds for pads 1 to 10, so the selected sample has a slot
        // to land in. A padId that matches no sound leaves every sound unchanged, but the rest of
        // the method still runs.
        if (drumKitLoaded.sounds.isEmpty()) drumKitLoaded.sounds = populateEmptySoundList()
        // Every sound whose pad equals the sample's padId receives all of the sample's fields, so
        // duplicate pad numbers would all be overwritten.
        drumKitLoaded.sounds.forEach {
            if (it.pad == userSelectedSample.padId) {
                it.fileName = userSelectedSample.name
                it.soundType = userSelectedSample.soundType
                it.pad = userSelectedSample.padId
                it.baseFolder = userSelectedSample.sampleBaseFolder
                it.subFolder = userSelectedSample.sampleSubFolder
                it.soundName = userSelectedSample.name
                it.isStoredExternally = userSelectedSample.isLoadedFromExternalStorage
                it.downloadUrl = userSelectedSample.directUrl
                it.isAdminFirebaseSample = userSelectedSample.isAdminFirebaseSample
                it.timeStretching = userSelectedSample.timeStretching
                it.originalTempo = userSelectedSample.originalTempo
                it.absolutePath = userSelectedSample.filePath
            }
        }
        // we Don't need to make changes to the database if we are staging a project
        if (staging) {
            // In staging, the kit is changed only in memory and returned without being persisted.
            return@withContext drumKitLoaded
        }

        val drumKits = projectStateDataStore.allDrumKits().toMutableList()

        // A user kit is updated in storage and returned as the same object. A failed update is
        // only logged, and the caller still gets the edited kit.
        if (drumKitLoaded.isUserKit) {
            val result = persistAppRepository.updateDrumKit(listOf(drumKitLoaded), true)
            if (result is Results.OnSuccess) {
                Timber.d(result.message)
            } else if (result is Results.OnFailed) {
                Timber.d(result.message)
            }
            return@withContext drumKitLoaded
        }

        // Any other kit is saved as a new user kit with an 8-character random ID. Its title and
        // date come from the current time's string, its genre from the currently loaded kit, and
        // its author from userManager.
        val drumKitId = RandomUtils.getRandPassword(8)
        val newDrumKit = DrumKit().apply {
            this.title = Calendar.getInstance().time.toString()
            this.isUserKit = true
            this.imageUrl =
                "http://cdn.example/assets/userKitCovers/My Custom Kit.jpg"
            this.dateAdded = Calendar.getInstance().time.toString()
            this.genre = projectStateDataStore.loadedDrumKit.genre
            this.author = userManager.userName
            this.description = "Custom made user drum kit."
            this.drumKitId = drumKitId
            this.externalStorage = true
        }
        // Assignment shares the edited kit's sound list and mixer settings objects with the new
        // kit; they are not copied.
        newDrumKit.sounds = drumKitLoaded.sounds
        newDrumKit.defaultMixerSettings = drumKitLoaded.defaultMixerSettings
        // The save result is only logged, and the new kit is returned even if saving failed.
        val result = persistAppRepository.saveDrumKits(listOf(newDrumKit), true)
        if (result is Results.OnSuccess) {
            println("Success saving New User Kit to DB!!!!")
        } else if (result is Results.OnFailed) {
            Timber.d(result.message)
        }

        return@withContext newDrumKit
    }

    /**
     * ++count increments before use, so the sounds get pads 1 through 10, and the loop stops once
     * count reaches 10.
     */
    private fun populateEmptySoundList(): MutableList<SoundDetails> {
        val soundList = mutableListOf<SoundDetails>()
        var count = 0
        while (count < 10) soundList.add(SoundDetails(pad = ++count))
        return soundList
    }

    //================================= UPDATE_PROJECT_WITH_DRUM_KIT_USED =========================

    suspend fun onUpdateProjectDrumKitsUsed(
        drumKit: DrumKit,
        usingDrumKitSequencePresetDSPSettings: Boolean,
        existingProject: Boolean,
        staging: Boolean,
        drumTrack: Int = 1
    ): Project = withContext(ioDispatcher) {
        // Points the drum track at the kit and refreshes the sound data on its notes. Outside
        // staging it also updates the kit selection flags, the stored kit ID and possibly the
        // mixer. In staging the kit's mixer always replaces the track's, which gives an empty map
        // when the kit has no defaults.
        val project = projectStateDataStore.projectState
        project.tracks.drumTracks[drumTrack]?.kitId = drumKit.drumKitId
        updateNoteDetailsForNewDrumkit(
            currentProject = project,
            drumKit = drumKit,
            drumTrack = drumTrack
        )
        // for staging mode we only need to set the sounds used for DSP and Notes
        if (!staging) {
            // toMutableList copies only the list, so setting selected changes the DrumKit objects
            // that allDrumKits returned.
            val drumKits = projectStateDataStore.allDrumKits().toMutableList()
            drumKits.forEach { it.selected = false }
            // For a user kit, no entry is marked selected and the shared preference keeps its old
            // ID. For any other kit, each entry with a matching drumKitId is selected and its ID
            // is saved.
            if (!drumKit.isUserKit) drumKits.forEach { kit ->
                if (drumKit.drumKitId == kit.drumKitId) {
                    kit.selected = true
                    sharedPrefManager.setCurrentDrumKitId(drumKit.drumKitId)
                    // Kit mixer defaults apply only to a new project that is not using preset DSP
                    // settings, so existing mixes are not overwritten, and only from a kit that has
                    // them (a kit without them would leave the project's pads with no mixer).
                    if (!usingDrumKitSequencePresetDSPSettings && !existingProject && kit.defaultMixerSettings != null)
                        project.tracks.drumTracks[drumTrack]?.dspChannelSetting =
                            extractDrumKitMixerSettings(
                                drumKit = kit
                            )
                }
            }
        } else project.tracks.drumTracks[drumTrack]?.dspChannelSetting =
            extractDrumKitMixerSettings(drumKit = drumKit)

        return@withContext saveToDataStore(project)
    }

    /**
     * For each kit sound, every note on that sound's pad in every pattern of the track gets the
     * sound's type, file path, stretching flag and original tempo. Pad 1 maps to collection index
     * 0. A pad of 0, or one beyond the collection, makes the index access throw.
     */
    private suspend fun updateNoteDetailsForNewDrumkit(
        currentProject: Project,
        drumKit: DrumKit,
        drumTrack: Int,
    ) {
        drumKit.sounds.forEach { soundDetails ->
            soundDetails.pad
            currentProject.tracks.drumTracks[drumTrack]?.drumPatterns?.drumSequencePatternList?.forEach { pattern ->
                pattern.value.patternNoteCollection[soundDetails.pad - 1].forEach {
                    it.value.pad.soundTypeName = soundDetails.soundType
                    it.value.absoluteFilePath = soundDetails.absolutePath
                    it.value.timeStretching = soundDetails.timeStretching
                    it.value.originalBpm = soundDetails.originalTempo
                }
            }
        }
    }

    /**
     * Builds the per-pad mixer map from the kit's defaults; for example, the key "pad3" becomes
     * index 3. A key that is not "pad" followed by digits makes toInt throw. A pad with no mixer
     * or effects gets a default DSPChannelSettings, and a kit with no defaults gives an empty map.
     * Every automation map is replaced by a new empty one, so the project starts without
     * automation and never shares the kit's automation maps.
     */
    private fun extractDrumKitMixerSettings(drumKit: DrumKit): MutableMap<Int, DSPChannelSettings> {
        val drumKitMixerSettings: MutableMap<Int, DSPChannelSettings> = mutableMapOf()

        drumKit.defaultMixerSettings?.pads?.forEach { (key, value) ->
            key.removePrefix("pad").toInt().let { index ->
                drumKitMixerSettings[index] =
                    value.mixerChannelSettings?.effects?.copy()?.let { effects ->
                        value.mixerChannelSettings?.copy(effects = effects.copy(
                            gain = effects.gain.copy(gainAutomation = mutableMapOf()),
                            reverb = effects.reverb.copy(reverbAutomation = mutableMapOf()),
                            echo = effects.echo.copy(echoAutomation = mutableMapOf()),
                            lowPassFilter = effects.lowPassFilter.copy(lowPassAutomation = mutableMapOf()),
                            highPassFilter = effects.highPassFilter.copy(highPassAutomation = mutableMapOf()),
                            pitch = effects.pitch.copy(pitchAutomation = mutableMapOf())
                        ))
                    } ?: DSPChannelSettings()
            }
        }
        return drumKitMixerSettings
    }

    //================================= WRITE_DRUM_SOUND_PATTERN =========================

    suspend fun writeDrumSoundPatternFromPreset(
        pattern: String,
        presetList: List<ConvertedDrumSoundPresetWrapper>?
    ): Project = withContext(ioDispatcher) {
        // Writes each preset pad's converted notes into the named pattern on track 1. Each listed
        // pad's existing notes are cleared first, and pads not in the list keep theirs. A null
        // list saves the project unchanged.
        val cloneProject = projectStateDataStore.projectState
        presetList?.forEach { preset ->
            val track = 1

            val soundDetails = preset.pad
            val convertedSequenceMultiMap = preset.convert.notes
            cloneProject.tracks.drumTracks[track]?.drumPatterns?.drumSequencePatternList?.get(
                pattern
            )?.patternNoteCollection?.get(soundDetails.padIndex)?.clear()
            // Each converted map becomes a batch of hits whose pad identity is rewritten to the
            // preset's pad. Their bar and beat count come from the pattern currently selected in
            // shared preferences, not from the target pattern, and each key becomes the Long
            // clock.
            convertedSequenceMultiMap.forEach { multiMap ->
                val multiMapClone = mutableListOf<AddDrumPatternNote>()
                multiMap.forEach {
                    val sequencePosition = it.key
                    val noteDetails = it.value
                    multiMapClone.add(
                        AddDrumPatternNote(
                            padIndex = soundDetails.padIndex,
                            pattern = pattern,
                            noteDetails = noteDetails.copy(
                                pad = noteDetails.pad.copy(
                                    padId = soundDetails.padId,
                                    padIndex = soundDetails.padIndex
                                )
                            ),
                            sequenceMilliSecClock = sequencePosition.toLong(),
                            barMeasure = getBarForCurrentPattern(sharedPrefManager.getCurrentPatternSelected()),
                            beatCount = getBeatCount(sharedPrefManager.getCurrentPatternSelected()),
                            noteEditedMode = noteDetails.noteEditedMode
                        )
                    )
                }
                // addMultiNotes writes the children first. The put afterwards stores each copied
                // main note at its clock, replacing whatever addMultiNotes or an earlier batch
                // left at that key.
                addMultiNotes(cloneProject, multiMapClone)
                multiMapClone.forEach {
                    cloneProject.tracks.drumTracks[it.track]?.drumPatterns?.drumSequencePatternList?.get(
                        it.pattern
                    )?.patternNoteCollection?.get(it.padIndex)?.put(
                        it.sequenceMilliSecClock,
                        it.noteDetails
                    )
                }
            }
        }
        return@withContext saveToDataStore(cloneProject)
    }

    //===================================== WRITE_DSP_EFFECTS ========================================

    /** Write DspEffects SuspendFun*/

    suspend fun writeDspEffects(
        channel: Int,
        dspEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        updatingMasterFX: Boolean,
    ): Project = withContext(ioDispatcher) {
        // The store's project goes through processor.processDSPSettings with two fixed false
        // arguments, and the returned project is what gets saved.
        return@withContext saveToDataStore(
            processor.processDSPSettings(
                projectStateDataStore.projectState,
                dspEffectsTypes,
                channel,
                currentScreen,
                false,
                false,
                updatingMasterFX,
            )
        )
    }

    /**
     * The default argument reads shared preferences on every call. A pattern with no attributes,
     * or a null pattern, gives 4.
     */
    private fun getBarForCurrentPattern(pattern: String? = sharedPrefManager.getCurrentPatternSelected()): Int {
        return projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure ?: 4
    }

    /**
     * Each bar gives 4 beats, so bars of 1, 2, 3, 4 and 8 give 4, 8, 12, 16 and 32. Any other bar,
     * or a null pattern, gives 4.
     */
    private fun getBeatCount(pattern: String? = sharedPrefManager.getCurrentPatternSelected()): Int {
        // default bar time signature is four
        pattern?.let {
            // Each matched bar returns from inside let. The else branch produces Unit, so control
            // falls through to the final return.
            when (getBarForCurrentPattern(pattern)) {
                1 -> return 4
                2 -> return 8
                3 -> return 12
                4 -> return 16
                8 -> return 32
                else -> {}
            }.exhaustive
        }
        return 4
    }

    /**
     * Uses the same lookup and the same fallback of 4 as getBarForCurrentPattern, but can be
     * called from outside the class.
     */
    fun getBarForPattern(pattern: String? = sharedPrefManager.getCurrentPatternSelected()): Int {
        // default bar time signature is four
        return projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure ?: 4
    }

}
