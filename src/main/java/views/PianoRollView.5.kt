package views

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.LinearInterpolator
import com.garrezo.design.createNewClip
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.GraphicsUtils
import com.garrezo.utility.NoteUtils
import com.garrezo.utility.BririZaUtils
import com.garrezo.utility.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import project.Quantize
import sequence.ClipPosition
import sequence.TouchingExistingNote

@AndroidEntryPoint
@SuppressLint("ClickableViewAccessibility")
open class PianoRollView : Hilt_PianoRollView {
    private var screenWidth: Float? = null

    private var labelRowTouched: Int = 0
    private var touchDownX: Float = 0f
    private var rowIndex: Int = 0
    private var isTouchingExistingNote: Boolean = false
    private var clipPositionInList: Int? = 0
    private var originalClip: ClipPosition? = null
    private var selectedNoteClip: TouchingExistingNote? = null
    private var selectedNoteClips: MutableList<TouchingExistingNote> = mutableListOf()
    private var originalRemainingClips: List<TouchingExistingNote> = emptyList()
    private var isDragging = false
    private val DRAG_THRESHOLD: Float
    private  var lastX = 0f
    private  var lastY = 0f
    private var rowHeight = 0f
    private var linePositions: List<Float>? = emptyList()

    private var rowTouched: Int = 0
    private var allowActionUp = false
    private var nextTouched: Float = 0f
    private var currentBarMeasure: Int = 0
    private var oldKeyDown: Long = 0L
    private var oldPadIndex: Int = 0
    private var isSelectionToolEnabled = false

    private var animator: ValueAnimator? = null
    private var animatorIsAllReadyRunning: Boolean = false
    private var playAnimatorSeekStart: Float = 0f
    private var isSnapToGridEnabled = false
    private var deltaX  = 0f

    private var viewQuantizationStyle: Int = 0
    private var viewQuantizeInterval: Long = 0L
    private var quantizationViewNoteWidth: Float = 0f
    private var seqTime: Long = 0L
    private var beatLineWidth: Float = 0f
    private var timeLineSignature: Int = 0
    private var numberOfMinutesInSequence: Int = 0

    private val noteListPositions = mutableListOf<ClipPosition>()
    private var notes: Array<Int?>? = null

    private val gestureDetector: GestureDetector
    private val mScaleDetector: ScaleGestureDetector

    var rewindOnStop: Boolean = false

    private fun handleNoteMove(note: TouchingExistingNote, eventX: Float, eventY: Float) {
        val dx = eventX - lastX
        val dy = eventY - lastY
        val distance = Math.sqrt((dx * dx + dy * dy).toDouble())

        // Only consider it a drag if the movement exceeds the threshold
        if (!isDragging && distance > DRAG_THRESHOLD) {
            isDragging = true

            // Recorded only on the move that first crosses the threshold.
            deltaX = eventX - note.clipPosition.squareXStartPoint
        }

        val keyDownTime = note.note?.keyDownTimeStamp
        val rowIndex =
            (eventY - headerHeightBottom).div(rowHeight).toInt()

        if (isDragging) {
            val leftColumnWidth =  leftColumnWidth

            val maxTotalWidth = width.toFloat()

            var squareXEndPoint = eventX.coerceAtLeast(leftColumnWidth)
                .coerceAtMost(maxTotalWidth) - dx

            var squareXStartPoint = squareXEndPoint - (note.clipPosition.squareXEndPoint - note.clipPosition.squareXStartPoint)
            val originalWidth = note.clipPosition.squareXEndPoint - note.clipPosition.squareXStartPoint
            val (closestLinePositionSnapStart, closestLineIndexSnapStart) = NoteUtils.closestLineInfo(
                squareXStartPoint - leftColumnWidth,
                linePositions
            )
            val (_, closestLineIndexSnapEnd) = NoteUtils.closestLineInfo(
                squareXEndPoint - leftColumnWidth,
                linePositions
            )

            // With snapping on, the start sits 4 px right of the nearest grid line and the end
            // keeps the note's original pixel width. The end time still comes from the grid line
            // nearest the unsnapped end.
            if (isSnapToGridEnabled) {
                squareXStartPoint =
                    closestLinePositionSnapStart + 4f
                squareXEndPoint = squareXStartPoint + originalWidth
            }

            // Snapped times are grid index times the quantize interval. For example, index 6 at a
            // 250 ms interval gives 1500 ms.
            val keyDownMillisecond =
                if (isSnapToGridEnabled) {
                    closestLineIndexSnapStart * viewQuantizeInterval
                } else {
                    getMilliSecTimeFromPixels(squareXStartPoint - leftColumnSize)
                }

            val keyUpNoteMillisecond =
                if (isSnapToGridEnabled) {
                    closestLineIndexSnapEnd * viewQuantizeInterval
                } else {
                    getMilliSecTimeFromPixels(squareXEndPoint - leftColumnSize)
                }

            val newRowTouched =
                (eventY - headerHeightBottom).div(rowHeight).toInt()

            val keyUp = note.note?.keyUpTimeStamp
            // A note with no key-down time is treated as starting at 0, so the delta becomes the
            // full new time.
            val deltaKeyDown = keyDownMillisecond - (keyDownTime ?: 0L)

            // Handle null safety for deltaKeyUp calculation
            val deltaKeyUp: Long? = if (keyUp != null) {
                keyUpNoteMillisecond - keyUp
            } else null

            val deltaRow = newRowTouched - rowIndex

            // The highest row index whose top still fits above the bottom edge, keeping the same 4
            // px margin used when placing a note.
            val boundMax = ((height - headerHeightBottom - 4f) / rowHeight).toInt()
            val boundedRow = newRowTouched.coerceIn(0, boundMax)

            val adjacentNoteThresholdOffsetX = 4f
            val squareXOffsetDelta = squareXStartPoint - note.clipPosition.squareXStartPoint

            val heightOfSquare = note.clipPosition.squareYEndPoint - note.clipPosition.squareYStartPoint
            val rawY = (boundedRow * rowHeight) + headerHeightBottom + adjacentNoteThresholdOffsetX
            // Clamped so the moved note's bottom never goes below the view.
            val boundedX = rawY.coerceAtMost(height - heightOfSquare)
            val squareYOffsetDelta = boundedX - note.clipPosition.squareYStartPoint

            // Update the main note
            updateClipPositionForMove(
                newSquareXStartPoint = squareXStartPoint,
                newSquareXEndPoint = squareXEndPoint,
                newSquareYStartPoint = boundedX,
                newSquareYEndPoint = boundedX + heightOfSquare,
                newKeyDownTime = keyDownMillisecond,
                newKeyUpTime = keyUpNoteMillisecond,
                newRow = boundedRow,
                note = note,
            )

            // All or nothing: if any selected note would leave the grid, none of the others move
            // this frame. The dragged note has already been updated above.
            var willAnyNoteGoOverBounds = false
            if (selectedNoteClips.isNotEmpty()) {
                willAnyNoteGoOverBounds = selectedNoteClips.any {
                    val offsetX = it.clipPosition.squareXStartPoint + dx
                    val offsetRight = it.clipPosition.squareXEndPoint + dx
                    val offsetRow = (it.clipPosition.squareYStartPoint -headerHeightBottom).div(rowHeight).toInt() + deltaRow

                    offsetX < (leftColumnWidth + adjacentNoteThresholdOffsetX) ||
                            offsetRight > width ||
                            offsetRow < 0 ||
                            offsetRow * rowHeight + headerHeightBottom + adjacentNoteThresholdOffsetX > height
                }
            }

            if (selectedNoteClips.isNotEmpty() && !willAnyNoteGoOverBounds) {
                selectedNoteClips.forEach { st ->
                    if (st.positionInList != note.positionInList) {
                        val row = (st.clipPosition.squareYStartPoint -headerHeightBottom).div(rowHeight).toInt() + deltaRow
                        val offsetX = st.clipPosition.squareXStartPoint + squareXOffsetDelta

                        val offsetY = st.clipPosition.squareYStartPoint + squareYOffsetDelta
                        val height = st.clipPosition.squareYEndPoint - st.clipPosition.squareYStartPoint
                        val newKeyDown = st.note?.keyDownTimeStamp?.plus(deltaKeyDown)
                        // Key-up shifts only when the dragged note has a key-up time. Otherwise
                        // the other notes' key-up is left null.
                        val newKeyUp = deltaKeyUp?.let { st.note?.keyUpTimeStamp?.plus(it) }
                        val right = st.clipPosition.squareXEndPoint - st.clipPosition.squareXStartPoint + offsetX
                        val bottom = offsetY + height
                        // Notes without a key-down time are left where they are.
                        if (newKeyDown != null) {
                            updateClipPositionForMove(
                                newSquareXStartPoint = offsetX,
                                newSquareXEndPoint = right,
                                newSquareYStartPoint = offsetY,
                                newSquareYEndPoint = bottom,
                                newKeyDownTime = newKeyDown,
                                newKeyUpTime = newKeyUp,
                                newRow = row,
                                note = st,
                            )
                          }
                    }
                }
            }

            lastX = eventX
            lastY = eventY
        }
    }

    private fun updateClipPositionForMove(
        newSquareXStartPoint: Float,
        newSquareXEndPoint: Float,
        newSquareYStartPoint: Float,
        newSquareYEndPoint: Float,
        newKeyDownTime: Long,
        newKeyUpTime: Long?,
        newRow: Int,
        note: TouchingExistingNote,
    ) {
        note.clipPosition.squareXStartPoint = newSquareXStartPoint
        note.clipPosition.squareXEndPoint = newSquareXEndPoint
        note.clipPosition.targetKeyDownNoteMillisecond = newKeyDownTime
        note.clipPosition.keyUpNoteMillisecond = newKeyUpTime
        note.note?.keyUpTimeStamp = newKeyUpTime
        note.note?.pianoKeyIndex = newRow
        note.note?.key = BririZaUtils.getPianoKeyString(newRow)
        note.clipPosition.rowIndex = newRow
        note.clipPosition.rowTouched = newRow
        // rowId is one-based, while rowIndex and rowTouched are zero-based.
        note.clipPosition.rowId = newRow + 1
        note.clipPosition.snapToGridEnabled = isSnapToGridEnabled
        note.clipPosition.squareYStartPoint = newSquareYStartPoint
        note.clipPosition.squareYEndPoint = newSquareYEndPoint

        val index = noteListPositions.indexOf(note.clipPosition)
        if (index != -1) {
            noteListPositions[index] = note.clipPosition
        }
    }

    private fun processActionUp() {

        // Originals must be deleted before the moved copies are re-added, or each moved note would
        // appear twice.
        deleteOriginalNotes()

        if (selectedNoteClip != null) {
            selectedNoteClip!!.touching = false
            processAddingNote(createNewClip(selectedNoteClip!!))
        }

        if (selectedNoteClips.isNotEmpty()) {
            selectedNoteClips.forEach { st: TouchingExistingNote ->

            if (st.positionInList != clipPositionInList) {
                st.touching = false
                processAddingNote(createNewClip(st))
            }

            }
        }

        // Clears the selection only after the copies are added, because both loops read it.
        resetSelectedClip()
    }

    private  fun resetSelectedClip() {
        selectedNoteClips.clear()
        selectedNoteClip = null
        showClipSelection = false
        showMultipleClipSelection = false
    }

    private fun deleteOriginalNotes() {

        if (originalClip != null && clipPositionInList != null) {
            deleteNote(originalClip!!, clipPositionInList!!)
        }


        if (selectedNoteClips.isNotEmpty()) {
            originalRemainingClips.forEach { st: TouchingExistingNote ->

                if (st.positionInList != clipPositionInList) {
                    deleteNote(st.clipPosition, st.positionInList)
                }

            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both detectors see every event before the action switch, including ones the switch
        // ignores.
        gestureDetector.onTouchEvent(event)
        mScaleDetector.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (isSelectionToolEnabled){
                    gatherNotesSelectedWithSelectionTool()
                }

                // A selected note is committed only if it was dragged. A tap on a note leaves it
                // in place.
                if (selectedNoteClip == null) {
                    handleActionUp(event.x, event.y, MotionEvent.ACTION_UP, event)

                } else if (isDragging) {
                    processActionUp()
                }
                // Hands touch interception back to the parent that was blocked on touch-down.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                selectionToolInitialEvent(event)

                // Rebuilt on every touch-down so snapping uses the current quantization and note
                // width.
                linePositions = NoteUtils.generateNoteLinePositions(
                    notes,
                    quantizationViewNoteWidth,
                    leftColumnWidth
                )


                isTouchingExistingNote = false
                allowActionUp = true
                isDragging = false
                lastX = event.x
                lastY = event.y
                // Rounded here, while move handling truncates. A touch in the lower half of a row
                // can give a label row one higher.
                labelRowTouched =
                    (event.y - headerHeightBottom).div(rowHeight).roundToInt()

                processTouch(event.x, event.y, MotionEvent.ACTION_DOWN)

                showMultipleClipSelection = selectedNoteClips.isNotEmpty()
                handleActionDown(event.x, event.y, MotionEvent.ACTION_DOWN, event)

                selectedNoteClip?.let {
                    // Stops a scrolling parent from stealing the note drag. Released again on
                    // ACTION_UP.
                    parent.requestDisallowInterceptTouchEvent(true)
                    oldKeyDown = it.clipPosition.keyDownNoteMillisecond
                    oldPadIndex = it.clipPosition.padOrKeyIndex
                }
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelectionToolRect(event)

                if (selectedNoteClip != null) {
                    dispatchNoteMove(event.x, event.y)
                } else {
                    handleActionMove(event.x, event.y, MotionEvent.ACTION_MOVE, event)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                handleActionPointerUp(event.x, event.y, MotionEvent.ACTION_POINTER_UP, event)
            }
        }

        refreshLayout()
        invalidate()

        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    private fun addNoteToPositionList(newClip: ClipPosition) {

        noteListPositions.add(newClip)
        val index = noteListPositions.size - 1
        // The new clip is reselected only when it lands at the touched list index and the row did
        // not change.
        if (clipPositionInList != null && clipPositionInList == index && rowIndex == rowTouched) {
            val newItm = TouchingExistingNote(
                false,
                index,
                newClip,
                touchDownX,
                newClip.noteDetails,
            )
            setSelectedNoteClip(newItm)
            showClipSelected()
        }
    }

    fun clearRows() {
        if (noteListPositions.isNotEmpty()) {
            noteListPositions.clear()
            // -1 marks that no position is touched.
            nextTouched = -1F
            refreshLayout()
        }
    }

    fun setQuantizationStyleView(style: Int? = 1, barMeasure: Int?) {
        // If either argument is null, nothing changes.
        if (barMeasure != null && style != null) {
            viewQuantizationStyle = style
            viewQuantizeInterval = BpmUtils.getNoteEquation(Quantize.getQuantizePreference(style))
            seqTime = BpmUtils.getSequenceTimeInMilliSecs(barMeasure)
            // Long division that throws if the interval is 0. For example, 8000 ms at 500 ms per
            // note gives 16.
            notesInSequence = seqTime / viewQuantizeInterval
            val milliSecPerBeat = BpmUtils.getMilliSecondsPerBeatByBpm()
            // Pixels per beat across the drawable width, excluding the left column.
            beatLineWidth =
                GraphicsUtils.convertMilliSecToPixels(
                    milliSecPerBeat,
                    (width - leftColumnWidth).toInt(),
                    seqTime,
                )
            setBarMeasure(barMeasure)
        }
    }

    // 62 measures the timeline in minutes, 63 in bars
    fun setTimeLineTimeSignature(mode: Int) {
        when (mode) {
            62 -> {
                timeLineSignature = 62
                numberOfMinutesInSequence =
                    BpmUtils.getNumberOfMinutesFromMilliSecs(
                        totalMilliSecTimeDurationOfSong,
                    )
            }

            63 -> {
                timeLineSignature = 63
            }
        }
    }

    private fun setBarMeasure(barCount: Int) {
        // Only 1, 2, 4 and 8 bars change the beat count. Any other value keeps the previous one
        // but still refreshes the animator duration. With 4 beats per bar, 2 bars gives 8 beats.
        when (barCount) {
            1 -> {
                beatCount = BpmUtils.timeSignature * 1
                currentBarMeasure = 1
            }

            2 -> {
                beatCount = BpmUtils.timeSignature * 2
                currentBarMeasure = 2
            }

            4 -> {
                beatCount = BpmUtils.timeSignature * 4
                currentBarMeasure = 4
            }

            8 -> {
                beatCount = BpmUtils.timeSignature * 8
                currentBarMeasure = 8
            }

            else -> {}
        }.exhaustive
        updateAnimatorDuration()
        refreshLayout()
    }

    fun shutdown() {
        animator?.cancel()
        // Resetting the flag lets the next updatePlayState(true) build a fresh animator.
        animatorIsAllReadyRunning = false
    }

    fun setTimeOfSequenceInMinutes(time: Double) {
        totalMilliSecTimeDurationOfSong =
            BpmUtils.convertMinutesIntoMilliSecs(time)
    }

    val timeOfSequenceInMilliSecs: Long
        get() =
            totalMilliSecTimeDurationOfSong

    private fun updateAnimatorDuration() {
        animator?.let { valueAnimator ->
            val duration: Long =
                when (timeLineSignature) {
                    // One sweep lasts the bar length. For example, 8 beats at 500 ms per beat is
                    // 4000 ms.
                    63 -> {
                        val milliSecBeatNote =
                            BpmUtils
                                .getMilliSecondsPerBeatByBpm()
                        beatCount * milliSecBeatNote
                    }

                    62 -> {
                        // Remaining song time from the seek point. Before screenWidth is known,
                        // the seek point counts as 0, so the full song length is used.
                        val startPoint = screenWidth?.let {
                            GraphicsUtils.convertPixelsToMilliSec(
                                seekStartPointXInPixels = playAnimatorSeekStart,
                                viewWidth = (it - leftColumnWidth).toInt(),
                                timeOfSeq = totalMilliSecTimeDurationOfSong,
                            )
                        } ?: 0L
                        totalMilliSecTimeDurationOfSong - startPoint
                    }

                    else -> 0L
                }
            // Any other mode sets a duration of 0.
            valueAnimator.duration = duration
        }
    }

    @SuppressLint("DefaultLocale")
    open fun timeDurationFormat(duration: Long) {
        val ONE_SEC: Long = 1000
        val MILLISECONDS = (duration) % ONE_SEC
        val SECONDS = (duration / ONE_SEC) % 60
        val MINUTES = (duration / (ONE_SEC * 60) % 60)
        val HOURS = (duration / (ONE_SEC * 60 * 60))

        // Shows minutes, seconds and hundredths, with minutes wrapping at 60. For example, 75430
        // ms gives "01:15.43".
        val result =
            String.format(
                "%02d:%02d.%02d",
                MINUTES,
                SECONDS,
                MILLISECONDS / 10,
            )
        callback.timeDuration(result)
    }

    fun updatePlayState(isPlaying: Boolean) {
        // The flag keeps repeated play calls from starting a second animator. A new animator is
        // built on every play.
        if (!animatorIsAllReadyRunning) {
            if (isPlaying) {
                createAnimator()
                animator?.start()
                animatorIsAllReadyRunning = true
            }
        } else {
            if (!isPlaying) {
                animator?.cancel()
                animatorIsAllReadyRunning = false
            }
        }
    }

    private fun createAnimator() {
        // Stays null until screenWidth is set, in which case playing does nothing.
        animator =
            screenWidth?.let { width ->
                ValueAnimator.ofFloat(
                    playAnimatorSeekStart,
                    width - leftColumnWidth,
                )
            }
        animator?.let { valueAnimator ->
            val newSongClock = Ref.LongRef()
            updateAnimatorDuration()
            valueAnimator.apply {
                // Loops until cancelled. The duration set above controls the length of one sweep.
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { onAnimatorUpdate(newSongClock, it) }
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationCancel(animation: Animator) {
                            // Stores where playback stopped so the next play can seek from there.
                            currentSongClockSeekPosition = newSongClock.element
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }
        }
    }

}
