package views

import android.view.View
import com.garrezo.design.R
import com.garrezo.models.drums.DrumKit
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.NoteUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs
import midi.NoteRepeatRoll
import project.NoteDetails
import project.Pad
import project.Quantize
import sequence.ClipPosition
import sequence.Note

@AndroidEntryPoint
open class PianoRollView : View {

    private lateinit var currentPattern: String

    private var currentSamplerTrack: Int = 0

    private var loadedDrumKit = DrumKit()


    private var isSnapToGridEnabled: Boolean = false
    private var viewQuantizationStyle: Int = 0

    private var linePositions: List<Float> = emptyList()


    private fun processAddingNote(newClip: ClipPosition) {
        // if note touched was actually not at a sequence position, then just redraw
        if (newClip.rowTouched >= 0) {
            addNoteToPositionList(newClip)
            showClipSelected()
            addNote(newClip)
            // 10f / 2.5f shifts the automation circle 4 px right of the square's start.
            addForAutomationGraph(
                rowIndex = newClip.rowIndex,
                circleXStartPoint = newClip.squareXStartPoint + 10f.div(2.5f),
                remove = false
            )

        } else {
            refreshLayout()
        }
    }


    private fun addNote(newClip: ClipPosition) {
        callback.addNote(gatherNoteDetails(newClip))
    }


    private fun gatherNoteDetails(newClip: ClipPosition): SequenceDetails {
        // index of the grid line closest to the key down position
        val noteTime = getPixelsFromMillisec(newClip.keyDownNoteMillisecond)
        val noteIndex = NoteUtils.closestLineInfo(noteTime, linePositions).second.toInt()


        //if snap to grid is enabled, quantize the key down time. if not, use it as is with the closest line index
        val note: Note
        if (isSnapToGridEnabled) {
            // The clip's own quantize style, when present, takes precedence over the view's style.
            note = getQuantizedNote(newClip.keyDownNoteMillisecond, newClip.noteDetails?.quantizeStyle ?: viewQuantizationStyle)
        } else {
            // Without snapping, the raw key-down time is kept and only the position index comes
            // from the nearest grid line.
            note = Note(newClip.keyDownNoteMillisecond, noteIndex)
        }

        // Placeholder only; it is replaced by the filled details before returning.
        var sequenceDetails = SequenceDetails(NoteDetails(path = null))

        var startPosition = 0.0
        var stopPosition = 0.0
        var playReverse = false
        var duration = 0
        var originalBpm = 0.0
        var timeStretching = false
        var path = ""
        var isOneShot = true
        var adjustedKeyDownList = listOf<Long>()
        var noteAdjusted: NoteRepeatRoll? = null
        var stepRepeatSwing = 1.0
        when (viewMode) {
            CurrentView.DrumView -> {
                when {
                    (loadedDrumKit.sounds.size > 0 && newClip.rowId != 0) -> {

                        getLoadedDrumKit(newClip.rowId)?.let {
                            timeStretching = it.timeStretching
                        }

                        getLoadedDrumKit(newClip.rowId)?.let {
                            originalBpm = it.originalTempo
                        }
                        getLoadedDrumKit(newClip.rowId)?.let {
                            path = it.absolutePath ?: ""

                        }
                        // The repeat roll and adjusted key-down times are both computed against
                        // the new key-down time. A non-empty list later marks the note as having
                        // repeats.
                        newClip.noteDetails?.let {
                            stepRepeatSwing = it.playbackRate
                            noteAdjusted = NoteUtils.noteMoveAdjustment(it, newClip.keyDownNoteMillisecond).noteRepeatRoll
                            adjustedKeyDownList = NoteUtils.noteMoveAdjustment(it, newClip.keyDownNoteMillisecond).keyDownTimeStampCollection
                        }

                    }
                }
            }
            else -> {
                val track = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]
                var isUnknownMode = false
                // Each known mode takes the first sample of its own list. The path is empty when
                // that list is empty.
                val holder = when (projectStateDataStore.samplerModeForTrack[currentSamplerTrack]) {
                    context.getString(R.string.phrase) -> run {
                        path = track?.samplerKit?.phraseSamples?.firstOrNull()?.filesDirAbsolutePath ?: ""
                        LoopHolderWrapper(track?.samplerKit?.phraseSamples?.firstOrNull(),
                                track?.sampleChops?.keyChops
                                ?: mutableMapOf())
                    }
                    context.getString(R.string.chord) -> {
                        path = track?.samplerKit?.chordSamples?.firstOrNull()?.filesDirAbsolutePath ?: ""
                        LoopHolderWrapper(track?.samplerKit?.chordSamples?.firstOrNull(),
                                track?.sampleChops?.keyChops
                                ?: mutableMapOf())
                    }
                    context.getString(R.string.monophony) -> {
                        path = track?.samplerKit?.monophonySamples?.firstOrNull()?.filesDirAbsolutePath
                                ?: ""
                        LoopHolderWrapper(track?.samplerKit?.monophonySamples?.firstOrNull(),
                                track?.sampleChops?.keyChops
                                ?: mutableMapOf())
                    }
                    context.getString(R.string.userSample) -> {
                        path = track?.samplerKit?.userSamples?.firstOrNull()?.userFileAbsolutePath ?: ""
                        LoopHolderWrapper(track?.samplerKit?.userSamples?.firstOrNull(),
                                track?.sampleChops?.keyChops
                                ?: mutableMapOf())
                    }
                    else -> {
                        isUnknownMode = true
                        LoopHolderWrapper()
                    }
                }

                // A missing track counts as one-shot.
                isOneShot = track?.oneshot ?: true
                // Stays -1.0 whenever filterBlackKeysForPianoRoll returns true for the key, in
                // both the known and unknown sampler modes.
                startPosition = -1.0
                // no known sampler mode: only the chop positions of the default wrapper are used
                if (isUnknownMode) {
                    if (!filterBlackKeysForPianoRoll(newClip.padOrKeyIndex)) {
                        startPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStartPosition
                                ?: 0.0
                    }

                    // With no known sampler mode, a missing chop stops at 350.0, while the known
                    // modes fall back to 0.0.
                    stopPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStopPosition
                            ?: 350.0
                    playReverse = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playReverse
                            ?: false

                } else {
                    // Falls back to the project tempo when no loop holder exists.
                    originalBpm =
                            holder.loopHolder?.originalBpm ?: BpmUtils.projectTempo


                    timeStretching = holder.loopHolder?.timeStretching
                            ?: false

                    if (!filterBlackKeysForPianoRoll(newClip.padOrKeyIndex)) {
                        startPosition = (holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStartPosition
                                ?: 0.0)
                    }

                    stopPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStopPosition
                            ?: 0.0

                    duration = holder.loopHolder?.durationInMilliSec ?: 0
                    // Reads the same keyChops map the holder was built from, looked up directly
                    // from project state.
                    playReverse = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]?.sampleChops?.keyChops?.get(newClip.pianoKeyTouched?.pianoKeyString)?.playReverse
                            ?: false

                }
            }
        }


        // Sound type is looked up in the drum kit even in sampler views, and is empty when nothing
        // matches.
        val pad = Pad(rowTouched = newClip.rowTouched,
                rowId = newClip.rowId,
                soundType = getLoadedDrumKit(newClip.rowId)?.soundType ?: "")

        val note_details = NoteDetails(movementDetails = null,
                pad = pad,
                padIndex = newClip.pianoKeyTouched?.pianoKeyIndex ?: 0,
                timeStampNote = note.timeStampNote,
                keyDownTimeStamps = adjustedKeyDownList,
                keyUpTimeStamp = if (!isOneShot) newClip.keyUpNoteMillisecond ?: newClip.noteDetails?.keyUpTimeStamp ?: (note.timeStampNote + getNoteMilliSecEndTime()) else null,
                soundGroup = (if (viewMode == CurrentView.DrumView) newClip.rowId else currentSamplerTrack),
                startPosition = startPosition,
                stopPosition = stopPosition,
                originalBpm = originalBpm,
                timeStretching = timeStretching,
                editedMode = newClip.noteDetails?.noteEditedMode ?: 5,
                hasNoteRepeats = adjustedKeyDownList.isNotEmpty(),
                notePositionInSequence = note.notePositionInSequence,
                playReverse = playReverse,
                rowTouched = newClip.rowTouched,
                path = path,
                isOneshot = isOneShot,
                duration = duration,
                key = newClip.pianoKeyTouched?.pianoKeyString,
                quantizedStyle = note.quantizedStyle,
                isQuantized = isSnapToGridEnabled,
                noteRepeatRoll = noteAdjusted,
                playbackRate = stepRepeatSwing)


        sequenceDetails = SequenceDetails(note_details)
        return sequenceDetails

    }


    /**
     * Sampler views carry track numbers 1 to 6. Drum and automation views carry null.
     */
    enum class CurrentView(val value: Int?) {
        DrumView(null),
        SamplerViewTrackOne(1),
        SamplerViewTrackTwo(2),
        SamplerViewTrackThree(3),
        SamplerViewTrackFour(4),
        SamplerViewTrackFive(5),
        SamplerViewTrackSix(6),
        AutomationView(null)
    }


    /**
     * Length of one grid step in milliseconds, always returned as a magnitude by abs.
     */
    private fun getNoteMilliSecEndTime(quantizeStyle: Int = viewQuantizationStyle): Long {
        return abs(getMilliSecTimeFromPixels(getNoteWidthAndInterval(quantizeStyle).first))
    }


    /**
     * Example: a 4000 ms sequence with a note equation of 16 gives an interval of 250. With 1000
     * px of width right of the left column, the first value is 4.
     */
    private fun getNoteWidthAndInterval(quantizeStyle: Int): Pair<Float, Long> {
        val bars = projectStateDataStore.projectState.patternAttributes[currentPattern]?.barMeasure
        val noteEquation = BpmUtils.getNoteEquation(Quantize.getQuantizePreference(quantizeStyle))

        val seqTimeInMilliSec = BpmUtils.getSequenceTimeInMilliSecs(bars)
        val interval = seqTimeInMilliSec.div(noteEquation)
        val pixelsToMilliSec = (width - leftColumnWidth).div(interval)
        return Pair(pixelsToMilliSec, noteEquation)
    }

}
