package views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.KeyEvent
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.BririZaUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
open class PianoRollView : Hilt_PianoRollView {

    var loadedDrumKit: DrumKit = DrumKit()

    /**
     * The value is the sampler track number. Drum and automation views have none.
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

    private fun createAnimatorUpdateListener(
        view: PianoRollView,
        newSongClock: Ref.LongRef,
        animator: ValueAnimator
    ): ValueAnimator.AnimatorUpdateListener {
        return ValueAnimator.AnimatorUpdateListener {
            view.currentPlaytime = animator.currentPlayTime
            view.timeDurationFormat(view.getCurrentSongClockSeekPosition() + animator.currentPlayTime)
            // The song clock is written into the shared Ref so the code that owns it can read the
            // latest position outside this listener.
            newSongClock.element = view.getCurrentSongClockSeekPosition() + animator.currentPlayTime
            view.playHeadlineStartX = animator.animatedValue as Float
            view.playHeadlineEndX = animator.animatedValue as Float
            view.currentPlayHeadPositionInMilliSecs = animator.currentPlayTime
            // When stopping does not rewind, the current head X is kept so that the next playback
            // starts from here.
            if (view.rewindOnStop.not()) {
                view.playAnimatorSeekStart = view.playHeadlineStartX
            }
            view.refreshLayout()

        }
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The cached bitmap is drawn first as the background. Each later layer paints over the
        // earlier ones, so this order sets what ends up on top.
        canvas?.drawBitmap(extraBitmap, 0f, 0f, null)
        drawHeader(canvas)
        drawRows(canvas)
        drawRowType(canvas)
        drawVerticalNoteLines(canvas)
        drawVerticalAccentLines(canvas)
        drawClips(canvas)
        drawClipSelectedStroke(canvas)
        drawSelectedRow(canvas)
        selectionToolRect?.let {
            canvas?.drawRect(it, fillPaint) // Fill selection rectangle
            canvas?.drawRect(it, strokePaint) // Stroke selection rectangle
        }
        // The play head is drawn last so that no row, clip or selection covers it.
        drawTimeLinePlayHead(canvas)

    }

    fun drawScaledText(
        context: Context,
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        textSizeSp: Float,
        paint: Paint
    ) {
        // Size is scaled by display density only, so the user's font-scale setting is not applied.
        paint.textSize = textSizeSp * context.resources.displayMetrics.density
        canvas.drawText(text, x, y, paint)
    }

    private fun drawClipSelectedStroke(canvas: Canvas?) {
        if (getShowClipSelection()) {
            selectedNoteClip?.let {
                canvas?.drawRect(
                    it.clipPosition.squareXStartPoint,
                    it.clipPosition.squareYStartPoint,
                    it.clipPosition.squareXEndPoint,
                    it.clipPosition.squareYEndPoint,
                    clipSelectedStrokePaint
                )
            }
        }
        // Multiple selection is drawn independently of single selection, so both can show at once.
        if (getShowMultipleClipSelection()) {
            if (selectedNoteClips.isNotEmpty()) {
                selectedNoteClips.forEach {
                    canvas?.drawRect(
                        it.clipPosition.squareXStartPoint,
                        it.clipPosition.squareYStartPoint,
                        it.clipPosition.squareXEndPoint,
                        it.clipPosition.squareYEndPoint,
                        clipSelectedStrokePaint
                    )
                }
            }
        }

    }


    private fun drawRowType(canvas: Canvas?) {
        when (viewMode) {
            CurrentView.DrumView -> {
                drawDrumLabelColumn(canvas)
            }

            CurrentView.AutomationView -> {
                drawDrumLabelColumn(canvas)
            }

            else -> {
                drawBririZaColumn(canvas)
            }
        }
    }


    private fun drawBririZaColumn(canvas: Canvas?) {
        rowLabelCount?.let {
            // Always draws 24 key rows. rowLabelCount only has to be non-null.
            for (i in 0 until 24) {

                if (BririZaUtils.whiteKeyIndexes.contains(i)) {
                    rowLabelBririZaPaint.color = bririZaWhiteColor
                } else {
                    rowLabelBririZaPaint.color = bririZaBlackColor
                }
                // Top is bottom minus rowHeight. Example: header 100 and rowHeight 40 give row 0
                // from 100 to 140.
                rowLabelBottomPosition = rowHeight * (i + 1) + headerHeightBottom
                rowLabelTopPosition =
                    (headerHeightBottom + (rowHeight * (i + 1)) - (rowHeight))
                val columnStartPistion = rowLabelTopPosition

                canvas?.drawRect(
                    0f,
                    columnStartPistion,
                    leftColumnWidth,
                    rowLabelBottomPosition!!,
                    rowLabelBririZaPaint
                )

                canvas?.drawRect(
                    0f,
                    rowLabelTopPosition,
                    leftColumnWidth,
                    rowLabelBottomPosition!!,
                    rowLabelStrokePaint
                )
            }
        }
    }

    private fun drawDrumLabelColumn(canvas: Canvas?) {
        if (canvas != null) {
            rowLabelCount?.forEachIndexed { index, _ ->
                rowLabelBottomPosition = rowHeight * (index + 1) + headerHeightBottom
                rowLabelTopPosition =
                    (headerHeightBottom + (rowHeight * (index + 1)) - (rowHeight))
                val columnStartPistion = rowLabelTopPosition
                canvas.drawRect(
                    0f,
                    columnStartPistion,
                    leftColumnWidth,
                    rowLabelBottomPosition!!,
                    rowLabelPaint
                )
                canvas.drawRect(
                    0f,
                    rowLabelTopPosition,
                    leftColumnWidth,
                    rowLabelBottomPosition!!,
                    rowLabelStrokePaint
                )
                // Pads are 1-based, and the last sound whose pad matches the row wins.
                val soundDetails: List<SoundDetails> = loadedDrumKit.sounds
                for (sound in soundDetails) {
                    if (sound.pad == index + 1) {
                        rowLabel = sound.soundType
                    }
                }
                drawScaledText(
                    context, canvas,
                    rowLabel,
                    leftColumnWidth / 2,
                    (rowLabelBottomPosition!! - rowHeight / 2) - (rowLabelTextPaint.descent() + rowLabelTextPaint.ascent() / 2),
                    textSizeSp,
                    rowLabelTextPaint
                )

                // The label is cleared so a row with no matching pad shows nothing instead of the
                // previous row's label.
                rowLabel = ""
            }
        }

    }


    open fun drawTimeLinePlayHead(canvas: Canvas?) {
        if (getShowTimeLinePlayHead() && canvas != null) {
            // The line starts at 100 - height, above the top edge, so it always spans the full
            // view height.
            canvas.drawLine(
                playHeadlineStartX + leftColumnWidth,
                100f - height,
                playHeadlineEndX + leftColumnWidth,
                height.toFloat(),
                timeLineMainPaint
            )
        }
    }


    private fun drawHeader(canvas: Canvas?) {
        // Rows header background
        canvas?.drawRect(
            0f,
            0f,
            width.toFloat(),
            headerHeightBottom,
            headerPaint
        )
        // Header boarder
        canvas?.drawLine(0f, headerHeightBottom, width.toFloat(), headerHeightBottom, headerBoarderPaint)
    }

    private fun drawSelectedRow(canvas: Canvas?) {
        if (getShowRowSelected()) {
            canvas?.drawRect(
                0f,
                selectedRowTopPosition,
                width.toFloat(),
                selectedRowBottomPosition,
                rowSelectedPaint
            )
        }

    }

    private fun drawRows(canvas: Canvas?) {
        // Every second row is shaded, starting with the row just below the first one. One band is
        // drawn here, then numberOfRows / 2 more follow. The bands reach 300px past both sides of
        // the view.
        val numberOfOddRows = numberOfRows / 2
        val numberOfEvenRows = Array<Int?>(numberOfOddRows) { 0 }
        var rowTopPistion: Float = headerHeightBottom + rowHeight
        var rowBottomPosition: Float = rowHeight + rowTopPistion
        canvas?.drawRect(
            0f - (width - 300f),
            rowTopPistion,
            width + 300f,
            rowBottomPosition,
            timeLineRowPaint
        )

        numberOfEvenRows.forEach {
            rowTopPistion = rowBottomPosition + rowHeight
            rowBottomPosition = rowTopPistion + rowHeight
            canvas?.drawRect(
                0f - (width - 300f),
                rowTopPistion,
                width + 300f,
                rowBottomPosition,
                timeLineRowPaint
            )
        }
    }

    open fun drawVerticalNoteLines(canvas: Canvas?) {

        if ((canvas != null)) {
            val notesPerBeat: Int = BpmUtils.getNotesPerBeat(viewQuantizeInterval)
            var currentBeatIndex = 0
            notes.forEachIndexed { noteLineOrder, _ ->
                canvas.drawLine(
                    quantizationViewNoteWidth * noteLineOrder + leftColumnWidth,
                    headerHeightBottom - 10,
                    quantizationViewNoteWidth * noteLineOrder + leftColumnWidth,
                    height.toFloat(),
                    noteLinesPaint
                )
                // Beat lines fall on every notesPerBeat-th note, up to beatCount. The index is
                // bumped before use, so numbers are read at currentBeatIndex - 1. A notesPerBeat
                // of 0 throws on the modulo.
                if (noteLineOrder % notesPerBeat == 0 && currentBeatIndex < beatCount) {
                    currentBeatIndex += 1
                    // Beat lines and beat numbers are skipped entirely while maxBeatsCountNumbers
                    // is null.
                    maxBeatsCountNumbers?.let { numbers ->
                        if (showBeatText) {
                            drawScaledText(
                                context,
                                canvas,
                                numbers[currentBeatIndex - 1],
                                quantizationViewNoteWidth * noteLineOrder + beatLineTextExtraSpacing + leftColumnWidth,
                                headerHeightBottom - beatLineTextExtraSpacing * 2,
                                textSizeSp,
                                beatTextPaint
                            )

                        }

                        canvas.drawLine(
                            quantizationViewNoteWidth * noteLineOrder + leftColumnWidth,
                            50f - height,
                            quantizationViewNoteWidth * noteLineOrder + leftColumnWidth,
                            height.toFloat(),
                            beatLinesPaint
                        )
                    }

                }
            }


        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        var updatedWidth = 100
        // Any other time signature falls back to a fixed 100px width and height
        if (timeLineSignature == 63) {
            // A bar measure of 2, 4 or 8 multiplies the width. Any other value keeps 1. Example:
            // measure 4 and spec width 1000 give 4000 before zoom.
            var currentBCD = 1
            when (currentBarMeasure) {
                2 -> {
                    currentBCD = 2
                }

                4 -> {
                    currentBCD = 4
                }

                8 -> {
                    currentBCD = 8
                }
            }
            when (viewMode) {
                CurrentView.DrumView -> {
                }

                CurrentView.AutomationView -> {
                }

                else -> {
                    // Sampler track views are measured twice as tall as the spec.
                    desiredHeight *= 2
                }
            }
            updatedWidth = desiredWidth * currentBCD
        } else {
            showBeatText = false
            desiredHeight = 100
        }
        // Zoom scales only the width. The height is never zoomed.
        setMeasuredDimension(
            (updatedWidth * zoomScaleFactorX).toInt(),
            desiredHeight
        )

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The previous bitmap is recycled to free its pixels. The guard covers the first call,
        // before the lateinit field is set.
        if (::extraBitmap.isInitialized) {
            extraBitmap.recycle()
        }
        extraBitmap = Bitmap.createBitmap(
            width, height,
            Bitmap.Config.RGB_565
        )
        extraCanvas = Canvas(extraBitmap)
        extraCanvas?.drawColor(timeLineBackgroundColor)
        setUpLayoutParams(w.toFloat(), h.toFloat())
    }

    /**
     * Defaults to the last stored screen size. Nothing is recomputed if either size is null.
     */
    private fun setUpLayoutParams(
        w: Float? = screenWidth,
        h: Float? = screenHeight
    ) {

        if (w != null) {
            if (h != null) {
                val newLeftColumnWidth = when (viewMode) {
                    CurrentView.DrumView -> {
                        (height * sizeOfLeftColumn)
                    }

                    CurrentView.AutomationView -> {
                        // Automation view always hides beat numbers, whatever onMeasure set.
                        showBeatText = false
                        (height * sizeOfLeftColumn)
                    }

                    else -> {
                        // Sampler views use half the left column width that drum and automation
                        // views use.
                        height * (sizeOfLeftColumn / 2)
                    }
                }
                leftColumnWidth = newLeftColumnWidth
                minuteLineWidth = (width - leftColumnWidth) / numberOfMinutesInSequence
                // The note widths above are set before repopulating, so clips are placed with the
                // new sizes. Example: width 1080, left column 180 and 16 notes give 56.25px per
                // note.
                quantizationViewNoteWidth = (width - leftColumnWidth) / (getNotesInSequence())

                // Rows are only rebuilt when the size changed and notes are loaded. currentWidth
                // and currentHeight are not updated while noteCollection is null, so a later
                // layout retries.
                if (((currentWidth != width) && noteCollection != null) || ((currentHeight != height) && noteCollection != null)) {
                    currentWidth = width
                    currentHeight = height
                    clearRows()
                    populateSequenceNotes(noteCollection!!, currentPattern)

                }

                // Float division, so zero rows gives Infinity rather than throwing.
                rowHeight = (height - headerHeightBottom) / (numberOfRows)
                notes = Array<Int?>(getNotesInSequence().toInt()) { null }
                rowLabelCount = Array<Long?>(numberOfRows) { null }
                selectedRowBottomPosition = headerHeightBottom + (rowHeight * (rowSelected))
                selectedRowTopPosition = (headerHeightBottom + (rowHeight * (rowSelected)) - rowHeight)
                screenWidth = w
                screenHeight = h
                sampleOptionMenuPopUpMenuX = leftColumnWidth
                sampleOptionMenuPopUpMenuY = headerHeightBottom
            }
        }

    }

    fun setNumberOfTotalRows(totalRows: Int) {
        numberOfRows = totalRows
        refreshLayout()

    }

    //Keyboard handling
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
