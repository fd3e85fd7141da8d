/*
 * Copies the drum and sampler notes of one named pattern out of the engine data into paste
 * objects, and later writes such paste objects back into a project. copyPattern runs the drum copy
 * and then the sampler copy with the same bar and mode arguments, and wraps both results in one
 * PatternIsCopied event. The extend modes run each copied note list through
 * BpmUtils.processPatternExtension and also write targetBar into the source collection in the
 * engine data. processPaste hands DSP settings to the injected helper first, then stores notes and
 * pattern attributes in the project. Only drum track 1 is read or written; sampler tracks are
 * visited by key.
 */
package com.garrezo.managers

import androidx.collection.ArrayMap
import com.garrezo.utility.BpmUtils
import copyAndPaste.CopiedDrumNotes
import copyAndPaste.CopyDrums
import copyAndPaste.CopySampler
import engine.EngineData
import javax.inject.Inject
import project.DSPChannelSettings
import project.NoteCollection
import project.NoteDetails
import project.PatternDetails
import project.Project
import project.ProjectEvents

/**
 * Holds no state of its own; every method works only on its arguments, apart from the DSP helper
 * used during paste.
 */
class CopyAndPasteManager @Inject constructor(private val dspSettingsPasteHelper: DSPSettingsPasteHelper) {

    /**
     * The three mode values are compared in each when block, and the matched value is returned as
     * copyMode so the paste side can tell which copy was made.
     */
    companion object {
        const val NORMAL_COPY_MODE = 11
        const val EXTEND_COPY_MODE = 32
        const val EXTEND_BAR_PASTE_MODE = 42
    }

    /**
     * Builds one NoteCollection per sampler track from the pattern named currentPatternSelected.
     * It also returns each track's DSP settings, keyed by the same track number.
     */
    private fun copyInstrumentPattern(
        currentPatternSelected: String?,
        currentBar: Int?,
        targetBar: Int,
        mode: Int,
        engineData: EngineData,
        snapShotList: Map<Int, Int>
    ): PatternDetails.PasteSamplerPatternNotes {
        var textCopyModeView = NORMAL_COPY_MODE // assume this, adjust to other view if necessary

        var patternTarget: String? = null // assume this to be null, set if necessary
        // Both maps use the sampler track key, so a track's notes and its DSP settings line up at
        // paste time.
        val notesToPasteForEachTrack = mutableMapOf<Int, NoteCollection>()
        val dspPasteTargetForEachSamplerTrack = mutableMapOf<Int, DSPChannelSettings>()

        var stepNotes : ArrayMap<Long, NoteDetails>
        var stepList: ArrayList<ArrayMap<Long, NoteDetails>> = ArrayList()
        var newPattern: ArrayList<ArrayMap<Long, NoteDetails>>  =  ArrayList()

        engineData.tracks.samplerTracks.forEach { track, samplerTrack ->
            stepNotes = ArrayMap()
            stepList = ArrayList()

            // A track without DSP settings is left out of this map, but its notes are still copied
            // below.
            engineData.tracks.samplerTracks[track]?.dspChannelSetting?.let {
            dspPasteTargetForEachSamplerTrack.put(track,
                it
            )
        }

            // Kept so the pattern's bar, beat and quantization data can be copied along with the
            // notes; it is null when the track has no such pattern.
            var notePatternCollectionSourceForCopy = samplerTrack.samplerPatterns.samplerSequencePatternList[currentPatternSelected]

            //copy sampler patterns
            samplerTrack.samplerPatterns.samplerSequencePatternList[currentPatternSelected]?.patternNoteCollection?.forEachIndexed { index, map ->
                if (!snapShotList.containsKey(track)) {
                    // A track not in snapShotList has every note at this index copied with its
                    // original key.
                    map.forEach { (key, value) ->
                        stepNotes[key]=value
                    }
                } else{
                    // A snapshot track gets a single placeholder entry under key -1 at each index
                    // in place of its notes.
                    stepNotes[-1] = NoteDetails()
                }
                // The list gets a copy of stepNotes, so clearing the shared map on the next line
                // leaves the stored step intact.
                stepList.add(index, ArrayMap(stepNotes))
                stepNotes.clear()
            }

            // For example, with currentBar 2 and targetBar 4, NORMAL_COPY_MODE keeps the steps as
            // copied. Both extend modes pass the steps with bars 2 and 4 to
            // processPatternExtension and set the source's originalBarMeasure to 4.
            when(mode){
                NORMAL_COPY_MODE -> {
                    newPattern = stepList
                }
                EXTEND_COPY_MODE ->{
                    newPattern = BpmUtils.processPatternExtension(stepList, currentBar, targetBar)
                    // The source collection in engineData is changed here, so the NoteCollection
                    // built below reports targetBar as its bar measure.
                    notePatternCollectionSourceForCopy?.originalBarMeasure = targetBar
                    textCopyModeView = EXTEND_COPY_MODE
                }
                EXTEND_BAR_PASTE_MODE ->{
                    newPattern = BpmUtils.processPatternExtension(stepList, currentBar, targetBar)
                    notePatternCollectionSourceForCopy?.originalBarMeasure = targetBar
                    // Only this mode names a target pattern; pastSampler writes notes and bar
                    // attributes only when patternTarget is set.
                    patternTarget = currentPatternSelected
                    textCopyModeView = EXTEND_BAR_PASTE_MODE
                }
            }
            // The pattern metadata fields are null for a track that lacks the pattern, but an
            // entry is still added for that track.
            notesToPasteForEachTrack.put(track,
                NoteCollection(
                    notePatternCollectionSourceForCopy?.parentPatternOfNotes,
                    notePatternCollectionSourceForCopy?.originalBarMeasure,
                    notePatternCollectionSourceForCopy?.originalBeatCount,
                    notePatternCollectionSourceForCopy?.originalQuantizationStyle,
                    newPattern
                )
            )
        }

        //store the notes to paste into the object

        val pasteSamplerPatternNotes = PatternDetails.PasteSamplerPatternNotes(
            barTarget = targetBar,
            patternTarget = patternTarget,
            notesToPasteForEachTrack = notesToPasteForEachTrack,
            copyMode = textCopyModeView,
            dspChannelSettingsForEachTrack = dspPasteTargetForEachSamplerTrack
        )

        return pasteSamplerPatternNotes
    }

    /**
     * Runs the drum copy before the sampler copy; both extend-mode copies write targetBar into
     * their source collections. The copyDrums and copySampler flags and the snapshot flag are
     * passed into the event unchanged.
     */
    fun copyPattern(
        currentPatternSelected: String?,
        currentBar: Int?,
        targetBar: Int,
        mode: Int,
        engineData: EngineData,
        copyDrums: CopyDrums,
        copySampler: CopySampler,
        isPatternSnapShot: Boolean = false
    ): ProjectEvents.PatternIsCopied {

        val pasteDrumPatternNote = copyDrumPattern(
            currentPatternSelected,
            currentBar,
            targetBar,
            mode ,
            engineData,
            snapShotList = copyDrums.snapShotList
        )

        val pasteSamplerPatternNote = copyInstrumentPattern(
            currentPatternSelected,
            currentBar,
            targetBar,
            mode,
            engineData,
            snapShotList = copySampler.snapShotList
        )

        return ProjectEvents.PatternIsCopied(
            pasteDrumPatternNote,
            pasteSamplerPatternNote,
            copyDrums.copyDrums,
            copySampler.copySampler,
            isPatternSnapShot
        )
    }

    /**
     * Works like copyInstrumentPattern, but for drum track 1 only, with one NoteCollection and one
     * DSP setting.
     */
    private fun copyDrumPattern(
        currentPatternSelected: String?,
        currentBar: Int?,
        targetBar: Int,
        mode: Int,
        engineData: EngineData,
        snapShotList: Map<Int, Int>
    ): PatternDetails.PasteDrumPatternNotes {

        var textCopyModeView = NORMAL_COPY_MODE // assume this, adjust to other view if necessary


        var patternTarget: String? = null  // assume this to be null, set if necessary

        val stepNotes = ArrayMap<Long, NoteDetails>()
        var stepList = ArrayList<ArrayMap<Long, NoteDetails>>()
        var finalStepList =
            ArrayList<ArrayMap<Long, NoteDetails>>() //the copied pattern is stored here so we can use it as the source of the paste

        // Read before any mode handling, so an extend mode updates this same object's
        // originalBarMeasure before the paste object is built from it.
        val notePatternCollectionSourceForPaste =
            engineData.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(
                currentPatternSelected
            )
        val targetPatternDspSettings =
            engineData.tracks.drumTracks[1]?.dspChannelSetting //copy

        // The result is true whenever the pattern list exists, even if the named pattern is
        // absent; in that case stepList stays empty.
        val drumPatternExists = if (engineData.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList != null){

            engineData.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(currentPatternSelected)?.patternNoteCollection?.forEachIndexed { index, map ->
                // snapshot keys are 1-based pad numbers
                if (!snapShotList.containsKey(index + 1)) {
                    map.forEach { (key, value) ->
                        stepNotes[key]=value
                    }
                } else{
                    // That whole pad's notes are replaced by one placeholder entry under key -1.
                    stepNotes[-1]=NoteDetails()
                }
                stepList.add(index, ArrayMap(stepNotes))
                stepNotes.clear()
            }
            true
        } else {
            false
        }

        // When no pattern list exists, finalStepList stays empty and copyMode stays
        // NORMAL_COPY_MODE whatever mode was given.
        if (drumPatternExists) {
            when(mode){
                NORMAL_COPY_MODE -> {
                    finalStepList = stepList
                }
                EXTEND_COPY_MODE ->{
                    finalStepList = BpmUtils.processPatternExtension(stepList, currentBar, targetBar)
                    notePatternCollectionSourceForPaste?.originalBarMeasure = targetBar
                    textCopyModeView = EXTEND_COPY_MODE
                }
                EXTEND_BAR_PASTE_MODE ->{
                    finalStepList = BpmUtils.processPatternExtension(stepList, currentBar, targetBar)
                    notePatternCollectionSourceForPaste?.originalBarMeasure = targetBar
                    patternTarget = currentPatternSelected
                    textCopyModeView = EXTEND_BAR_PASTE_MODE
                }
            }
        }
        //store the notes to paste into the object
        val pasteDrumPatternNotes = PatternDetails.PasteDrumPatternNotes(
            barTarget = targetBar,
            patternTarget = patternTarget,
            notesToPaste = NoteCollection(
                notePatternCollectionSourceForPaste?.parentPatternOfNotes,
                notePatternCollectionSourceForPaste?.originalBarMeasure,
                notePatternCollectionSourceForPaste?.originalBeatCount,
                notePatternCollectionSourceForPaste?.originalQuantizationStyle,
                finalStepList),
            copyMode = textCopyModeView,
            dspChannelSettings = targetPatternDspSettings
        )

        return pasteDrumPatternNotes
    }

    /**
     * Copies the notes of one pad of a drum pattern into a new map; a missing pattern or pad gives
     * an empty map.
     */
    fun copyNotes(patternTitle: String?, pad: Int, engineData: EngineData): ProjectEvents.CopiedDrumNotes {
        val notesToCopy = mutableMapOf<Long, NoteDetails>()

        // The pad number is used directly as the list index here.
        engineData.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(patternTitle)?.patternNoteCollection?.get(pad)?.forEach {
            notesToCopy[it.key] = it.value
        }

        return ProjectEvents.CopiedDrumNotes(
            copied = PatternDetails.PasteNotes(
                CopiedDrumNotes(
                    patternTitle,
                    null,
                    pad,
                    copiedNotes = notesToCopy
            ))
        )
    }

    /**
     * Copies the pattern only when no drum or sampler note in it has a key-down time later than
     * the time BpmUtils gives for currentBar; otherwise it returns null.
     */
    fun extendPatternToSequence(
        targetBar: Int,
        currentBar: Int,
        copyDrums: CopyDrums,
        copySampler: CopySampler,
        patternLongPressed: String?,
        mode: Int,
        engineData: EngineData
    ): ProjectEvents.PatternIsCopied?{

        var allowExtension = true
        // Any single drum note past the currentBar time blocks the extension.
        engineData.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(patternLongPressed)?.patternNoteCollection?.forEach { map ->
            map.forEach { entry ->
                if (entry.value.keyDownTimeStamp > BpmUtils.getSequenceTimeInMilliSecs(currentBar)) {
                    allowExtension = false
                }
            }
        }

        // The sampler tracks are checked only if the drum notes passed.
        if (allowExtension) {
            engineData.tracks.samplerTracks.forEach {  samplerTracks ->
                samplerTracks.value.samplerPatterns.samplerSequencePatternList[patternLongPressed]?.patternNoteCollection?.forEach { map1 ->
                    map1.forEach {
                        if (it.value.keyDownTimeStamp > BpmUtils.getSequenceTimeInMilliSecs(currentBar)) {
                            allowExtension = false
                        }
                    }
                }
            }
        }
        // The snapshot flag is left at its default of false for this copy.
        return if (allowExtension) {
            copyPattern(
                currentPatternSelected = patternLongPressed,
                currentBar = currentBar,
                targetBar = targetBar,
                mode = mode,
                engineData = engineData,
                copyDrums = copyDrums,
                copySampler = copySampler
            )
        } else {
            null
        }
    }

    /**
     * Nothing happens when proj is null or both flags are false. The same project object is
     * changed in place and returned.
     */
    fun processPaste(
        proj: Project?,
        pasteDrumPatternNotes: PatternDetails.PasteDrumPatternNotes?,
        pasteSamplerPatternNotes: PatternDetails.PasteSamplerPatternNotes?,
        pasteDrums: Boolean,
        pasteSampler: Boolean
    ): Project? {
        // When both flags are set, drums are pasted before the sampler, so the sampler paste runs
        // after the drum paste.
        if (proj != null && pasteDrums && pasteSampler) {
            pasteDrums(pasteDrumPatternNotes, proj)
            pastSampler(pasteSamplerPatternNotes, proj)

        } else if (proj != null && pasteDrums) {
            pasteDrums(pasteDrumPatternNotes, proj)

        } else if (proj != null && pasteSampler) {
            pastSampler(pasteSamplerPatternNotes, proj)
        }
        return proj
    }

    /**
     * DSP settings are processed even when patternTarget is null, so a normal copy still pastes
     * channel settings here.
     */
    private fun pastSampler(
        pasteSamplerPatternNotes: PatternDetails.PasteSamplerPatternNotes?,
        proj: Project
    ) {

        dspSettingsPasteHelper.processDspSettings(
            drumPattern = null,
            samplerPattern = pasteSamplerPatternNotes,
            proj = proj,
            processMode = DSPSettingsPasteHelper.ProcessMode.ProcessForSampler
        )

        // Each track's collection replaces whatever is stored under the target pattern name.
        // Tracks that the project does not have are skipped.
        pasteSamplerPatternNotes?.notesToPasteForEachTrack?.forEach { track ->
            pasteSamplerPatternNotes.patternTarget?.let {
            proj.tracks.samplerTracks[track.key]?.samplerPatterns?.samplerSequencePatternList?.put(
                it, track.value
            )
        } }

        // The bar measure is set only when a target pattern is named.
        pasteSamplerPatternNotes?.patternTarget?.let {
            setProjectTopLevelPatternAttributes(it,
                pasteSamplerPatternNotes.barTarget, proj,
                // The style comes from the first track with notes; with none, the target keeps its own.
                originalQuantizationStyle = pasteSamplerPatternNotes.notesToPasteForEachTrack.values
                    .firstOrNull { track -> track.patternNoteCollection.any { step -> step.isNotEmpty() } }?.originalQuantizationStyle)
        }
    }

    /**
     * DSP settings are handled first; notes and bar attributes are written only when the paste
     * names a target pattern.
     */
    private fun pasteDrums(
        pasteDrumPatternNotes: PatternDetails.PasteDrumPatternNotes?,
        proj: Project
    ) {

        dspSettingsPasteHelper.processDspSettings(
            drumPattern = pasteDrumPatternNotes,
            samplerPattern = null,
            proj = proj,
            processMode = DSPSettingsPasteHelper.ProcessMode.ProcessForDrums
        )

        pasteDrumPatternNotes?.patternTarget?.let { patternTarget ->
            setProjectTopLevelPatternAttributes(patternTarget,
                pasteDrumPatternNotes.barTarget, proj, pasteDrumPatternNotes.notesToPaste.originalQuantizationStyle)
            // Replaces the whole drum collection stored under the target pattern name in drum
            // track 1.
            proj.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.put(patternTarget, pasteDrumPatternNotes.notesToPaste)
        }
    }

    /**
     * Does nothing when the project has no attributes for targetPattern.
     */
    private fun setProjectTopLevelPatternAttributes(
        targetPattern: String,
        barTarget: Int,
        proj: Project,
        originalQuantizationStyle: Int?,
    ) {
        proj.patternAttributes[targetPattern]?.barMeasure = barTarget

        // A null style leaves the pattern's current quantizeStyleView unchanged.
        originalQuantizationStyle?.let {
            proj.patternAttributes[targetPattern]?.quantizeStyleView = it
        }
    }
}
