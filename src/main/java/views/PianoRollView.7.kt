package views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.GraphicsUtils
import com.garrezo.utility.BririZaUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min
import project.Pad
import project.Quantize
import sequence.ClipPosition
import sequence.Note
import sequence.PianoKeyTouched
import sequence.TouchingExistingNote

@AndroidEntryPoint
@SuppressLint("ViewConstructor")
open class PianoRollView(
    context: Context,
) :
    ScrollViewContainer(context) {

    private var rowHeight: Float = 0f
    private var screenWidth: Float? = null

    private var playHeadlineStartX = 0f
    private var playHeadlineEndX = 0f
    private var playAnimatorSeekStart: Float = 0f

    /**
     * -1 means no label row. Positive values are used directly as pad ids.
     */
    private var labelRowTouched: Int = -1
    private var currentView: CurrentView? = null

    private var rowTouched = -1
    private var rowIndex = -1
    private var seqTime: Long = 0L

    private var notePopUpMenuX = 0f
    private var notePopUpMenuY = 0f
    private var sampleOptionMenuPopUpMenuY = 0f

    private var viewQuantizeInterval: Long = 0
    private var loadedDrumKit: DrumKit = DrumKit()

    private var isSnapToGridEnabled: Boolean = false

    private var rowId: Int = 0
    private var currentBarMeasure: Int = 16

    private val noteListPositions: MutableList<ClipPosition> = mutableListOf()

    private var allowActionUp: Boolean = true
    private var quantizationViewNoteWidth: Float = 0f

    private val noteEditedLineOffsetX: Int = 0

    private val noteEditedLineOffsetY: Int = 0

    private var notePaint: Paint = Paint()
    private val smileyPaint: Paint = Paint()
    private val noteReverseBlackPaint: Paint = Paint()
    private val noteEditedLinePaint: Paint = Paint()

    private var originalClip: ClipPosition? = null
    private var touchDownX: Float = 0.0f
    private var selectedNoteClip: TouchingExistingNote? = null
    private var clipPositionInList: Int? = null

    /**
     * value is null for DrumView and AutomationView, and 1 to 6 for the sampler tracks.
     */
    enum class CurrentView(val value: Int? = null) {
        DrumView,
        SamplerViewTrackOne(1),
        SamplerViewTrackTwo(2),
        SamplerViewTrackThree(3),
        SamplerViewTrackFour(4),
        SamplerViewTrackFive(5),
        SamplerViewTrackSix(6),
        AutomationView
    }

    // Method for drawing individual clips
    open fun drawClips(canvas: Canvas?) {
        if (noteListPositions.isNotEmpty()) {
            for (i in noteListPositions.indices) {
                canvas?.drawRect(
                    noteListPositions[i].squareXStartPoint,
                    noteListPositions[i].squareYStartPoint,
                    noteListPositions[i].squareXEndPoint,
                    noteListPositions[i].squareYEndPoint,
                    notePaint
                )

                // The edit mode decides how many edit marker lines are drawn at the note's right edge
                if (noteListPositions[i].editMode == 9) {
                    // Each extra marker line steps left by one more noteEditedLineOffsetX. Mode 9
                    // draws one line, 3 draws two, 4 draws three and 6 draws four.
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                }

                if (noteListPositions[i].editMode == 3) {
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        (noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX) - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        (noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX) - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                }

                if (noteListPositions[i].editMode == 4) {
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                }

                if (noteListPositions[i].editMode == 6) {
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        (noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX) - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        (noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX) - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                }

                // The "R" is placed five offset steps left of the right edge, past the widest
                // marker set.
                if (noteListPositions[i].notIsPlayingInReverse) {
                    canvas?.drawText(
                        "R",
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteReverseBlackPaint
                    )
                }

                // The face is drawn only when the note has a repeat roll and showNote is true.
                if (noteListPositions[i].noteDetails?.noteRepeatRoll != null) {
                    noteListPositions[i].noteDetails?.let {
                        if (it.showNote) {
                            val centerX: Float = (noteListPositions[i].squareXStartPoint
                                    + noteListPositions[i].squareXEndPoint) / 2
                            val centerY: Float = (noteListPositions[i].squareYStartPoint
                                    + noteListPositions[i].squareYEndPoint) / 2
                            // The face is 80% of the note's shorter side: a 50 x 40 note gives 40
                            // - 8 = 32, so the radius is 16.
                            val diameter: Float = min(
                                noteListPositions[i].squareXEndPoint - noteListPositions[i].squareXStartPoint,
                                noteListPositions[i].squareYEndPoint - noteListPositions[i].squareYStartPoint
                            ) - (min(
                                noteListPositions[i].squareXEndPoint - noteListPositions[i].squareXStartPoint,
                                noteListPositions[i].squareYEndPoint - noteListPositions[i].squareYStartPoint
                            )
                                    / 5)
                            canvas?.drawCircle(centerX, centerY, diameter / 2, smileyPaint)

                            // Draw smiley eyes
                            val eyeRadius: Float = diameter / 10
                            val eyeOffsetX: Float = diameter / 6
                            canvas?.drawCircle(
                                centerX - eyeOffsetX,
                                centerY - eyeOffsetX,
                                eyeRadius,
                                smileyPaint
                            )
                            canvas?.drawCircle(
                                centerX + eyeOffsetX,
                                centerY - eyeOffsetX,
                                eyeRadius,
                                smileyPaint
                            )

                            // Draw smiley mouth
                            val mouthRadius: Float = diameter / 4
                            val mouthOffsetY: Float = diameter / 8
                            val left: Float = centerX - mouthRadius
                            val top = centerY - mouthOffsetY
                            val right: Float = centerX + mouthRadius
                            val bottom = centerY + 2 * mouthRadius - mouthOffsetY
                            val mouthRect = RectF(left, top, right, bottom)
                            // The sweep runs from 0 to 180 degrees clockwise, from the right side
                            // through the bottom, so the lower half of the mouth rectangle draws a
                            // smile. For a diameter of 32 the rectangle spans centerX ± 8, from 4
                            // px above the centre to 12 px below it.
                            canvas?.drawArc(
                                mouthRect,
                                0f,
                                180f,
                                false,
                                smileyPaint
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setCurrentPianoKeyTouched(touchPointY: Int): PianoKeyTouched {
        // Outside DrumView, rows below 24 map to their own key. Every other touch, including every
        // DrumView touch, falls back to index 0 and "C1".
        val (padOrKeyIndex, padOrKeyString) = if (currentView != CurrentView.DrumView && touchPointY < 24) {
            touchPointY to BririZaUtils.getPianoKeyString(touchPointY)
        } else {
            0 to "C1"
        }
        return PianoKeyTouched(padOrKeyIndex, padOrKeyString)
    }

    private fun getQuantizedNote(keyDownNoteMillisecond: Long, quantize: Int): Note {
        val noteQuantize = Quantize.getQuantizePreference(quantize)
        return BpmUtils.quantizeNote(
            noteQuantize,
            keyDownNoteMillisecond,
            currentBarMeasure,
        )
    }

    /**
     * All three play-head positions and the song clock go back to zero together, then the view is
     * redrawn.
     */
    fun resetPlayHead() {
        playHeadlineStartX = 0f
        playHeadlineEndX = 0f
        playAnimatorSeekStart = 0f
        currentSongClockSeekPosition = 0
        refreshLayout()
    }

    override fun handleActionMove(eventX: Float, eventY: Float, action: Int, event: MotionEvent) {
        // Moves that land in the left label column are ignored.
        if (eventX > leftColumnWidth) {
            processTouch(eventX, eventY, action)
        }
    }

    override fun handleActionUp(eventX: Float, eventY: Float, action: Int, event: MotionEvent) {
        // Up events are also dropped once a black-key touch has cleared allowActionUp.
        if (allowActionUp && eventX > leftColumnWidth) {
            processTouch(eventX, eventY, action)
        }
    }

    private fun processTouch(eventX: Float, eventY: Float, action: Int?) {
        val startX = eventX - leftColumnWidth
        // rowHeight is cut to whole pixels before dividing, so rows are counted in whole-pixel
        // steps: header 100, rowHeight 40.7 and eventY 190 give 90 / 40 = 2.25, which is row 2. A
        // small negative offset truncates toward zero and counts as row 0.
        rowTouched = ((eventY - headerHeightBottom) / rowHeight.toInt()).toInt()
        // With snap on, the touch falls into whole quantize cells measured from the left column
        // edge, and the time is cell index times viewQuantizeInterval: startX 130 with
        // quantizationViewNoteWidth 50 gives cell 2, and an interval of 250 ms gives 500 ms. With
        // snap off, the time comes from eventX minus getLeftColumnSize, which is 4 px wider than
        // leftColumnWidth.
        val keyDownNoteMillisecond =
            if (this.isSnapToGridEnabled) (startX / quantizationViewNoteWidth).toInt() * viewQuantizeInterval else getMilliSecTimeFromPixels(
                eventX - getLeftColumnSize()
            )
        // The snapped X is the cell's left edge plus leftColumnWidth (2 * 50 + leftColumnWidth for
        // the case above). The free X is converted back from the millisecond value, so it lands on
        // the same point the time was taken from.
        val squareXStartPoint =
            if (this.isSnapToGridEnabled) (startX / quantizationViewNoteWidth).toInt() * quantizationViewNoteWidth + leftColumnWidth else getPixelsFromMillisec(
                keyDownNoteMillisecond
            )
        // A note is always one quantize cell wide, whether or not snap is on.
        val squareXEndPoint = squareXStartPoint + quantizationViewNoteWidth
        val squareYStartPoint = headerHeightBottom + rowTouched * rowHeight
        val squareYEndPoint = squareYStartPoint + rowHeight
        notePopUpMenuX = squareXEndPoint
        notePopUpMenuY = squareYEndPoint
        // rowId is 1-based and rowIndex 0-based. A selected label row replaces rowIndex below.
        rowId = rowTouched + 1
        rowIndex = rowTouched
        // The Boolean result is ignored. The call matters for its side effect: on a black key in a
        // piano view it sets allowActionUp to false, and no line in this class sets it back to
        // true, so later up events stop reaching processTouch.
        filterBlackKeysForPianoRoll(rowTouched)
        val pianoKeyTouched: PianoKeyTouched = setCurrentPianoKeyTouched(rowTouched)
        if (eventX < leftColumnWidth) {
            sampleOptionMenuPopUpMenuY =
                headerHeightBottom + rowHeight * (1) + rowHeight
            if (labelRowTouched > 0) {
                rowIndex = labelRowTouched - 1
            }
        }
        if (labelRowTouched > 0) {
            setSequenceRowSelected(labelRowTouched)
            setDrumPadSelected(
                Pad(
                    padId = labelRowTouched,
                    drawableRow = rowIndex,
                    soundType = getLoadedDrumKit(labelRowTouched)?.soundType ?: "",
                    activePadTrackPosition = labelRowTouched,
                )
            )
        }
        // The clip is built for every action, but only ACTION_UP uses it.
        val clipPosition = ClipPosition(
            false,
            squareXStartPoint,
            squareXEndPoint,
            squareYStartPoint,
            squareYEndPoint,
            null,
            this.isSnapToGridEnabled,
            pianoKeyTouched,
            rowIndex,
            keyDownNoteMillisecond,
            null,
            null,
            0,
            false,
            null,
            null,
            null,
            0,
            rowTouched,
            rowIndex,
            rowId
        )
        // Actions other than down, move and up are ignored.
        when (action) {
            MotionEvent.ACTION_DOWN -> processActionDown(
                squareYStartPoint,
                squareXStartPoint,
                squareXEndPoint,
                squareYEndPoint,
                eventX,
                eventY
            )

            MotionEvent.ACTION_MOVE -> processActionMove(
                squareYStartPoint,
                squareXStartPoint,
                squareXEndPoint,
                squareYEndPoint,
                eventX,
                eventY
            )

            MotionEvent.ACTION_UP -> processAddingNote(newClip = clipPosition)
        }
    }

    /**
     * Returns true only in a piano view, for a row that is within listOfAllKeys and is not a
     * white-key index.
     */
    private fun filterBlackKeysForPianoRoll(rowTouched: Int): Boolean {
        if (currentView != CurrentView.DrumView
            && rowTouched != -1
            && rowTouched < BririZaUtils.listOfAllKeys.size
            && !BririZaUtils.whiteKeyIndexes.contains(
                rowTouched
            )
        ) {
            allowActionUp = false
            return true
        }
        return false
    }

    private fun processActionDown(
        squareYStartPoint: Float,
        squareXStartPoint: Float,
        squareXEndPoint: Float,
        squareYEndPoint: Float,
        x1: Float,
        y1: Float
    ) {
        // touchDownX must be stored before touchingExistingNote runs, because that value is copied
        // into the TouchingExistingNote it returns.
        touchDownX = x1
        setSelectedNoteClip(touchingExistingNote(x1, y1))
    }

    /**
     * A null clip clears the selection, but the callback still receives a one-element list holding
     * null.
     */
    private fun setSelectedNoteClip(clip: TouchingExistingNote?) {
        selectedNoteClip = clip
        clipPositionInList = clip?.positionInList
        originalClip = clip?.clipPosition
        callback.selectedNotes(listOf(element = selectedNoteClip))
        showClipSelected()
    }

    /**
     * Spans are compared half-open, so a note ending at 150 and one starting at 150 do not
     * overlap. The row match is exact float equality of the top edge, so both tops must come from
     * the same row calculation.
     */
    fun isOverlapping(newClip: ClipPosition, allNotes: List<TouchingExistingNote>): Boolean {
        for (existingNote in allNotes) {
            if ((newClip.squareXStartPoint < existingNote.clipPosition.squareXEndPoint &&
                        newClip.squareXEndPoint > existingNote.clipPosition.squareXStartPoint) &&
                (newClip.squareYStartPoint == existingNote.clipPosition.squareYStartPoint)
            ) {
                return true // There is an overlap
            }
        }
        return false
    }

    private fun touchingExistingNote(eventX: Float, eventY: Float): TouchingExistingNote? {
        for (i in noteListPositions.indices) {
            // if user is touching an existing note's x, y pixel coordinates
            if (eventX > noteListPositions[i].squareXStartPoint && eventX < noteListPositions[i].squareXEndPoint && eventY > noteListPositions[i].squareYStartPoint && eventY < noteListPositions[i].squareYEndPoint) {
                return TouchingExistingNote(
                    true, i, noteListPositions[i],
                    touchDownX = touchDownX,
                    noteDetails = getNoteDetails(
                        noteListPositions[i].padOrKeyIndex,
                        noteListPositions[i].keyDownNoteMillisecond
                    )
                )
            }
        }
        return null
    }

    private fun getLoadedDrumKit(padId: Int): SoundDetails? {
        // An empty kit, a pad above 10 or a pad of -1 gives null. Otherwise the first sound with a
        // matching pad is returned.
        return if (loadedDrumKit.sounds.size <= 0 || padId > 10 || padId == -1) null else loadedDrumKit.sounds.firstOrNull { it.pad == padId }
    }

    private fun getLeftColumnSize(): Float {
        // The free-placement origin sits 4 px right of the left column edge.
        return leftColumnWidth + 4.0f
    }

    private fun getPixelsFromMillisec(keyUpTimeStamp: Long): Float {
        // Without a screen width, every time maps to the left column edge. The pixel span excludes
        // the left column, and the column size is added back afterwards.
        val finalX = if (screenWidth != null) {
            GraphicsUtils.convertMilliSecToPixels(
                millis = keyUpTimeStamp,
                pixelLength = (screenWidth!! - getLeftColumnSize()).toInt(),
                sequenceTime = seqTime
            )
        } else {
            0f
        }

        return finalX + getLeftColumnSize()
    }

    /**
     * This is the inverse of the row calculation in processTouch, without truncating rowHeight.
     */
    private fun getRowYPosition(padOrKeyIndex: Int): Float {
        return headerHeightBottom + (padOrKeyIndex * rowHeight)
    }

}
