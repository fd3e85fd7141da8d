package views

import android.graphics.RectF
import android.view.MotionEvent
import com.garrezo.design.createNewClip
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.NoteUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlin.math.min
import project.NoteDetails
import project.Pad
import sequence.ClipPosition
import sequence.TouchingExistingNote

@AndroidEntryPoint
open class PianoRollView : Hilt_PianoRollView {
    private var currentSamplerTrack: Int = 0
    private var initialX: Float = 0.0f
    private var initialY: Float = 0.0f
    private var isTouchingExistingNote: Boolean = false
    private var patternStrokeSquareXEndPoint: Float = 0.0f
    private var patternStrokeSquareXStartPoint: Float = 0.0f
    private var patternStrokeSquareYEndPoint: Float = 0.0f
    private var patternStrokeSquareYStartPoint: Float = 0.0f
    private var rowIndex: Int = 0
    private var selectedNoteClip: TouchingExistingNote? = null
    private var selectedNoteClips: MutableList<TouchingExistingNote> = mutableListOf()
    private var isSnapToGridEnabled: Boolean = false
    private var allowActionUp: Boolean = false
    private var nextTouched: Float = 0.0f
    private var shouldAdToList: Boolean = false
    private val noteListPositions: MutableList<ClipPosition> = mutableListOf()
    private var currentPattern: String = ""
    enum class CurrentView(val value: Int?) {
        DrumView(null),
        SamplerViewTrackOne(1),
        SamplerViewTrackTwo(2),
        SamplerViewTrackThree(3),
        SamplerViewTrackFour(4),
        SamplerViewTrackFive(5),
        SamplerViewTrackSix(6),
        AutomationView(null),
    }

    private var currentView: CurrentView? = null
    private var originalRemainingClips: MutableList<TouchingExistingNote> = mutableListOf()

    fun duplicatePattern() {
        try {
            val allTransformedNotes = NoteUtils.transformToTouchingNote(noteListPositions)
            // A multi-clip selection takes priority over the single selected clip; with neither,
            // nothing is duplicated.
            val clipsToDuplicate = if (selectedNoteClips.isNotEmpty()) selectedNoteClips
                else selectedNoteClip?.let { mutableListOf(it) } ?: mutableListOf()
            if (clipsToDuplicate.isEmpty()) return

            // A clip without a note counts as Long.MAX_VALUE, so it never becomes the earliest
            // unless every clip lacks a note.
            val firstClipTimestamp = clipsToDuplicate.minOf { it.note?.keyDownTimeStamp ?: Long.MAX_VALUE }
            val lastClipEndTimestamp = clipsToDuplicate.maxOf { it.note?.keyDownTimeStamp ?: Long.MIN_VALUE }

            getNoteMilliSecEndTime()
            val nextEmptyBeatLine = NoteUtils.findNextEmptyBeatLine(allTransformedNotes, clipsToDuplicate, getNoteMilliSecEndTime())
            val newlyCreatedNotes = mutableListOf<TouchingExistingNote>()
            clipsToDuplicate.forEach { clipToDuplicate ->
                val copiedNoteTouch = clipToDuplicate.copy()
                // Each copy keeps its distance from the earliest selected clip, so spacing is
                // preserved; clips at 1000 and 1500 ms with the next empty beat line at 4000 land
                // at 4000 and 4500.
                val clipOffset = clipToDuplicate.note?.keyDownTimeStamp?.minus(firstClipTimestamp) ?: 0L

                val newClipKeyDownTime =  nextEmptyBeatLine + clipOffset
                // Duration is keyUp minus keyDown, e.g. 1000 to 1250 gives 250; a missing keyUp
                // makes the copy zero length.
                val newClipDuration = clipToDuplicate.note?.keyUpTimeStamp
                    ?.let { it - (clipToDuplicate.note?.keyDownTimeStamp ?: 0L) } ?: 0L
                val newClipKeyUpTime = newClipKeyDownTime + newClipDuration

                val newClipXStartPoint = getPixelsFromMillisec(newClipKeyDownTime)
                val clipEndOffset = copiedNoteTouch.note?.keyUpTimeStamp
                    ?: getNoteMilliSecEndTime(clipToDuplicate.note?.quantizeStyle ?: 1)
                val newClipXEndPoint = getPixelsFromMillisec(newClipKeyDownTime + clipEndOffset)

                val rowY = getRowYPosition(copiedNoteTouch.clipPosition.padOrKeyIndex)
                // The copy keeps the source clip's height but is placed on the row of its own key
                // index.
                val newClipYEndPoint = rowY + (clipToDuplicate.clipPosition.squareYEndPoint -
                        clipToDuplicate.clipPosition.squareYStartPoint)

                copiedNoteTouch.apply {
                    this.clipPosition.apply {
                        squareYStartPoint = rowY
                        squareYEndPoint = newClipYEndPoint
                        squareXStartPoint = newClipXStartPoint
                        squareXEndPoint = newClipXEndPoint
                        snapToGridEnabled = clipToDuplicate.note?.lockNoteToGrid ?: true
                        targetKeyDownNoteMillisecond = newClipKeyDownTime
                        keyUpNoteMillisecond = newClipKeyUpTime
                        // rowId is one-based while rowIndex and rowTouched stay zero-based.
                        rowId = copiedNoteTouch.clipPosition.padOrKeyIndex + 1
                        rowIndex = copiedNoteTouch.clipPosition.padOrKeyIndex
                        rowTouched = copiedNoteTouch.clipPosition.padOrKeyIndex
                    }
                    this.note?.pianoKeyIndex = copiedNoteTouch.clipPosition.padOrKeyIndex
                }
                val duplicatedClip = createNewClip(copiedNoteTouch)
                processAddingNote(duplicatedClip)
                newlyCreatedNotes.add(copiedNoteTouch)
            }

            clipsToDuplicate.addAll(newlyCreatedNotes)
            resetSelectedClip()
        } catch (e: Exception) {}
    }

    /**
     * Returns null when any level of the lookup is missing. Drum details get keyDownTimeStamp set
     * to the lookup key; sampler details are returned as stored.
     */
    private fun getNoteDetails(padOrKeyIndex: Int, noteKey: Long): NoteDetails? {
        return when (viewMode) {
            CurrentView.DrumView -> {
                projectStateDataStore.projectState.tracks.drumTracks[1]?.drumPatterns
                    ?.drumSequencePatternList?.get(currentPattern)?.patternNoteCollection?.get(padOrKeyIndex)
                    ?.get(noteKey)
                    ?.copy(keyDownTimeStamp = noteKey)
            }
            else -> {
                projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]?.samplerPatterns
                    ?.samplerSequencePatternList?.get(currentPattern)?.patternNoteCollection?.get(padOrKeyIndex)
                    ?.get(noteKey)
            }
        }
    }

    private var selectionToolRect: RectF? = null
    private var isSelectionToolEnabled = false

    private fun selectionToolInitialEvent(event: MotionEvent) {
        initialX = event.x
        initialY = event.y
        // Starts as a zero-size rectangle at the touch point, then grows as the finger moves.
        selectionToolRect = RectF(initialX, initialY, initialX, initialY)
    }

    private fun updateSelectionToolRect(event: MotionEvent) {
        if (isSelectionToolEnabled) {
            allowActionUp = false
            // Keeps the parent from intercepting the drag, so the selection rectangle receives
            // every move event.
            parent.requestDisallowInterceptTouchEvent(true)
            selectionToolRect?.apply {
                // Taking min and max keeps left <= right and top <= bottom whichever way the user
                // drags.
                left = min(event.x, initialX)
                top = min(event.y, initialY)
                right = max(event.x, initialX)
                bottom = max(event.y, initialY)
            }
        }
    }


    fun enableSelectionTool(enabled:Boolean) {
        isSelectionToolEnabled = enabled
    }

    private fun gatherNotesSelectedWithSelectionTool() {
        selectionToolRect?.let { toolRect ->
            selectedNoteClips.clear()
            for (indexOfClip in noteListPositions.indices) {
                val clip = noteListPositions[indexOfClip]
                val clipNoteDetails = getNoteDetails(clip.padOrKeyIndex, clip.keyDownNoteMillisecond)
                val clipRect = RectF(
                    clip.squareXStartPoint, clip.squareYStartPoint,
                    clip.squareXEndPoint, clip.squareYEndPoint)
                // RectF.intersect overwrites clipRect with the overlap, which is harmless because
                // clipRect is discarded; clips that only share an edge with the selection are not
                // selected.
                val noteIntersectsSelection = clipRect.intersect(toolRect)
                if (noteIntersectsSelection) {
                    // positionInList is the index into noteListPositions, which deletion later
                    // passes to removeAt.
                    selectedNoteClips.add(TouchingExistingNote(true, indexOfClip,
                        clip, getPixelsFromMillisec(clip.keyDownNoteMillisecond), clipNoteDetails))
                }
            }
        }
        // Cleared even when no rectangle existed, so the next drag starts from a fresh initial
        // event.
        selectionToolRect = null
        callback.selectedNotes(selectedNoteClips)
        // This assigns the same list object, not a copy, so later changes to selectedNoteClips
        // show here too.
        originalRemainingClips = selectedNoteClips
        showClipSelected()
        callback.turnOffSelectionTool()
    }

    fun enableSnap(enabled: Boolean) {
        isSnapToGridEnabled = enabled
    }

    /**
     * Lengthens the selected clip by one note length, e.g. keyUp 2000 plus 500 gives 2500. Does
     * nothing without a selected clip or a keyUp time.
     */
    fun extendClip() {
        val clipPosition = selectedNoteClip?.clipPosition ?: return
        val selectedNoteClipEndTime =  clipPosition.keyUpNoteMillisecond ?: return
        val updatedKeyUpNoteTimeStamp = selectedNoteClipEndTime + getNoteMilliSecEndTime()
        callback.updateSamplerNoteKeyUpTime(updatedKeyUpNoteTimeStamp, clipPosition.keyDownNoteMillisecond,
            pattern = currentPattern, trackNumber = currentSamplerTrack, padOrKeyIndex = clipPosition.padOrKeyIndex)
    }

    fun deleteClipRequest() {
        if (showClipSelection) {
            selectedNoteClip?.let { selectedClip ->
                selectedClip.clipPosition?.let { deleteNote(it, selectedNoteClip!!.positionInList) }
            }
        }
        if (showMultipleClipSelection) {
            if (selectedNoteClips.isNotEmpty()) {
                // Highest list index first, so each removal leaves the remaining indices valid
                selectedNoteClips.sortedByDescending { it.positionInList }.forEach { note ->
                    deleteNote(note.clipPosition, note.positionInList)
                }
            }
        }
        resetSelectedClip()
    }

    /**
     * The callback is told about the removal before the local list changes; the pad number sent is
     * the key index plus one.
     */
    private fun deleteNote(clip: ClipPosition, clipPositionInList: Int) {
        isTouchingExistingNote = false
        callback.let {
            it.removeNote(
                SequenceDetails(
                    NoteDetails(
                        null,
                        pad = Pad(
                            padNumber = clip.padOrKeyIndex + 1,
                            padOrKeyIndex = clip.padOrKeyIndex,
                        ),
                        keyDownTimeStamp = clip.keyDownNoteMillisecond,
                        soundPlayTimeStampCollection =
                            clip.soundPlayTimeStampCollection.toMutableList(),
                        track = currentSamplerTrack,
                        pianoKeyIndex = clip.padOrKeyIndex,
                    )
                )
            )
        }
        // An out-of-range index is logged rather than thrown, so a failed removal leaves the
        // selection flags unchanged.
        try {
            noteListPositions.removeAt(clipPositionInList)
            // -1 marks that no note is currently touched.
            nextTouched = -1f
            shouldAdToList = false
            showClipSelection = false
            showMultipleClipSelection = false

            addForAutomationGraph(rowIndex, clip.squareXStartPoint + 4.0F, true)
        } catch (ex: Exception) {
            ErrorReporting.log(
                TAG_DELETE_CLIP, " Failed removing noteListPositions", "PianoRollView", ex
            )
        }
    }

    /**
     * In the automation view the outline coordinates are still updated, but neither selection flag
     * is ever set.
     */
    open fun showClipSelected() {
        if (selectedNoteClip != null) {
            selectedNoteClip?.clipPosition?.let { clipPosition ->
                patternStrokeSquareXStartPoint = clipPosition.squareXStartPoint
                patternStrokeSquareXEndPoint = clipPosition.squareXEndPoint
                patternStrokeSquareYStartPoint = clipPosition.squareYStartPoint
                patternStrokeSquareYEndPoint = clipPosition.squareYEndPoint
                if (currentView != CurrentView.AutomationView) {
                    showClipSelection = true
                }
            }
        }
        if (isSelectionToolEnabled) {
            if (currentView != CurrentView.AutomationView) {
                showMultipleClipSelection = true
            }
        }
    }

    private fun dispatchNoteMove(eventX: Float, eventY: Float) {
        // Moves happen only for a single selected clip whose outline is showing; multi-selection
        // is never moved here.
        if(selectedNoteClip != null) {
            if (showClipSelection) {
                handleNoteMove(selectedNoteClip!!, eventX, eventY)
            }
        }
    }

    companion object {
        const val TAG_DELETE_CLIP = "deleteClip"
    }

}
