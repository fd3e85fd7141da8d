/*
 * Shows and edits the automation curve of one effect knob as points on an eleven-row, time-based
 * grid built on the piano-roll base view. plotAutomation reads the current pattern's stored
 * automation for the selected effect. It turns each value into an inverted row index, keeps it in
 * one of four per-knob maps, and plots only the map of the knob set through setCurrentKnob. A tap
 * on the grid comes back through addForAutomationGraph, which turns the x position into
 * milliseconds and the row back into a knob value, then hands a knob object to the base view's
 * callback. setBarOfCurrentPattern must run first, because both directions of the time conversion
 * use the pattern's total duration.
 */
package com.garrezo.effects.automation

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.garrezo.effects.R
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.GraphicsUtils
import effects.EffectKnobs.Knobs
import effects.EffectTypeAssets
import project.Effects
import project.NoteDetails
import project.Pad
import views.PianoRollView

class AutomationEditView(context: Context?, attrs: AttributeSet?) : PianoRollView(context, attrs) {

    /**
     * Radius in pixels of each automation point drawn by drawClips; init fixes it at 15.
     */
    private val plotSizeRadius: Float

    /**
     * Row labels read from a string array resource. This is null when the view is built without a
     * context, and then drawRowNumbers draws nothing.
     */
    private val automationKnobNumbers: Array<String>?

    init {
        val res = context?.resources
        automationKnobNumbers = res?.getStringArray(R.array.automation_knob_values)
        plotSizeRadius = 15f
    }

    /**
     * These base-view flags are all off, so the automation grid shows no horizontal more menu, row
     * highlight or play head.
     */
    override var showHorizontalMoreMenu: Boolean = false
    override var showRowSelected: Boolean = false
    override var showTimeLinePlayHead: Boolean = false

    /**
     * Effect that a tap writes to; addForAutomationGraph ignores taps while this is null or an
     * unlisted type.
     */
    private var effectTypeAssets: EffectTypeAssets? = null

    fun setEffectTypeAssets(effectsType: EffectTypeAssets?) {
        effectTypeAssets = effectsType
    }

    fun getEffectTypeAssets(): EffectTypeAssets? {
        return effectTypeAssets
    }

    /**
     * Rebuilds the four per-knob maps from the automation stored under currentPattern for the
     * given effect, then plots only the current knob's points and refreshes the layout. An effect
     * type with no stored automation, such as Flanger here, leaves all maps empty.
     */
    fun plotAutomation(effect: EffectTypeAssets, effectAutomation: Effects, currentPattern: String) {

        // Fresh maps on every call, so points from an earlier effect, pattern or knob do not
        // remain; LinkedHashMap keeps the stored order for plotting.
        knob1Automation = LinkedHashMap()
        knob2Automation = LinkedHashMap()
        knob3Automation = LinkedHashMap()
        knob4Automation = LinkedHashMap()

        when (effect) {
            is EffectTypeAssets.Echo -> {
                // Null stored values are skipped rather than plotted, and each key becomes a Long
                // timestamp.
                effectAutomation.echo.echoAutomation[currentPattern]?.knob1WetAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(1, timeStamp.toLong(), it) }
                }
                effectAutomation.echo.echoAutomation[currentPattern]?.knob2DecayAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(2, timeStamp.toLong(), it) }
                }
            }

            is EffectTypeAssets.Flanger -> {

            }

            is EffectTypeAssets.Gain -> {
                effectAutomation.gain.gainAutomation[currentPattern]?.knob1GainAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(1, timeStamp.toLong(), it) }
                }
                // Pan is stored as a left and right pair, so it is first folded back into a single
                // knob value. If that conversion gives null, the point is plotted at value 0
                // instead of being skipped.
                effectAutomation.gain.gainAutomation[currentPattern]?.knob2PanAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    val integer = EffectsConvertValueUtil.convertPanValuesBackToKnob(
                        plotRowIndex.leftPan,
                        plotRowIndex.rightPan,
                    )

                    setKnobValues(2, timeStamp.toLong(), integer?.toFloat() ?: 0f)
                }
            }

            is EffectTypeAssets.HiPassFilter -> {
                effectAutomation.highPassFilter.highPassAutomation[currentPattern]?.knob1FreqAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(1, timeStamp.toLong(), it) }
                }
            }

            is EffectTypeAssets.LowPassFilter -> {
                effectAutomation.lowPassFilter.lowPassAutomation[currentPattern]?.knob1FreqAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(1, timeStamp.toLong(), it) }
                }
            }

            is EffectTypeAssets.Reverb -> {
                effectAutomation.reverb.reverbAutomation[currentPattern]?.knob1MixAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(1, timeStamp.toLong(), it) }
                }
                effectAutomation.reverb.reverbAutomation[currentPattern]?.knob2RoomAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(2, timeStamp.toLong(), it) }
                }
                // Unlike the other knobs, the delay value is rescaled through calculateNewRange
                // with the fixed bounds shown before it is converted for the grid.
                effectAutomation.reverb.reverbAutomation[currentPattern]?.knob3DelayAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.let {
                        setKnobValues(
                            3, timeStamp.toLong(),
                            EffectsConvertValueUtil.calculateNewRange(500, 0, 10, 0, it).toFloat()
                        )
                    }
                }
                effectAutomation.reverb.reverbAutomation[currentPattern]?.knob4WidthAutomation?.forEach { (timeStamp, plotRowIndex) ->
                    plotRowIndex?.toFloat()
                        ?.let { setKnobValues(4, timeStamp.toLong(), it) }
                }

            }

            else -> {}
        }

        // Only the selected knob's map is drawn. With no knob selected, or a knob above 4, nothing
        // is plotted even though the maps were filled.
        when (currentKnob) {
            is Knobs.Knob1 -> {

                knob1Automation.forEach { (timeStamp, plotRowIndex) ->
                    plotNoteOnGrid(timeStamp, plotRowIndex)
                }
            }

            is Knobs.Knob2 -> {

                knob2Automation.forEach { (timeStamp, plotRowIndex) ->
                    plotNoteOnGrid(timeStamp, plotRowIndex)
                }
            }

            is Knobs.Knob3 -> {

                knob3Automation.forEach { (timeStamp, plotRowIndex) ->
                    plotNoteOnGrid(timeStamp, plotRowIndex)
                }
            }

            is Knobs.Knob4 -> {

                knob4Automation.forEach { (timeStamp, plotRowIndex) ->
                    plotNoteOnGrid(timeStamp, plotRowIndex)
                }
            }

            else -> {}
        }

        // Called once after every point has been plotted, not once per point.
        refreshLayout()
    }

    /**
     * Per-knob automation keyed by timestamp in milliseconds, with the row to plot held as the pad
     * index; a repeated timestamp overwrites the earlier point.
     */
    private var knob1Automation: MutableMap<Long, NoteDetails> = mutableMapOf()
    private var knob2Automation: MutableMap<Long, NoteDetails> = mutableMapOf()
    private var knob3Automation: MutableMap<Long, NoteDetails> = mutableMapOf()
    private var knob4Automation: MutableMap<Long, NoteDetails> = mutableMapOf()

    /**
     * Converts a stored value to a seek-knob integer, using 0 when that conversion gives null. It
     * inverts the result for the upside-down grid and stores it under the timestamp in the map for
     * knobNumber. Knob numbers outside 1 to 4 are dropped.
     */
    private fun setKnobValues(knobNumber: Int, timeStampKey: Long, plotRowIndex: Float) {

        when (knobNumber) {

            1 -> {
                knob1Automation[timeStampKey] = NoteDetails(
                    pad = Pad(
                        padIndex = EffectsConvertValueUtil.invertKnobValueForAutomationGrid(
                            EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(plotRowIndex) ?: 0
                        ), // invert the knob value for plotting on an inverted automation grid
                    )
                )
            }

            2 -> {
                knob2Automation[timeStampKey] = NoteDetails(
                    pad = Pad(
                        padIndex = EffectsConvertValueUtil.invertKnobValueForAutomationGrid(
                            EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(plotRowIndex) ?: 0
                        ), // invert the knob value for plotting on an inverted automation grid
                    )
                )
            }

            3 -> {
                knob3Automation[timeStampKey] = NoteDetails(
                    pad = Pad(
                        padIndex = EffectsConvertValueUtil.invertKnobValueForAutomationGrid(
                            EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(plotRowIndex) ?: 0
                        ), // invert the knob value for plotting on an inverted automation grid
                    )
                )
            }

            4 -> {
                knob4Automation[timeStampKey] = NoteDetails(
                    pad = Pad(
                        padIndex = EffectsConvertValueUtil.invertKnobValueForAutomationGrid(
                            EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(plotRowIndex) ?: 0
                        ), // invert the knob value for plotting on an inverted automation grid
                    )
                )
            }

            else -> {}
        }
    }

    /**
     * Screen position of one automation point, together with its stored value and time.
     */
    data class PlotPoints(
        var x: Float,
        var y: Float,
        var rawValue: Float?,
        var timeStamp: Long,
    )

    /**
     * Groups point positions under a string key, each key mapping timestamps to points.
     */
    data class AutomationKnobs(
        var knobs: Map<String, Map<Long, PlotPoints>>,
    )

    /**
     * Knob whose map plotAutomation draws and whose subclass processCurrentKnob rebuilds on a tap.
     */
    private var currentKnob: Knobs? = null
    fun setCurrentKnob(knob: Knobs?) {
        currentKnob = knob
    }

    fun getCurrentKnob(): Knobs? {
        return currentKnob
    }

    private var automationPlotPositions: MutableMap<String, AutomationKnobs> = mutableMapOf()

    /**
     * Turns off clip selection, so a tap is never shown as a selected clip.
     */
    override fun showClipSelected() {
        showClipSelection = false
    }

    /**
     * Maps a time to an x pixel across the view's full width, and a row index to a y below the
     * header with a 4-pixel offset. A null row is placed on row 0. Example with rowHeight 50: row
     * 2 gives y = 100 + 40 + 4 = 144.
     */
    private fun convertToXandYPoints(timeStamp: Long, convertedAutomationValue: Int?): PianoRollView.ConvertedXY {
        val x = GraphicsUtils.convertMilliSecToPixels(timeStamp, width, totalSequenceDurationInMilliseconds).toFloat()
        val y = rowHeight * (convertedAutomationValue ?: 0) + headerHeightBottom + 4f
        return PianoRollView.ConvertedXY(x, y)
    }

    /**
     * Handles a point added or removed on the grid. The circle's x becomes milliseconds from the
     * view width and total duration, and the row index is un-inverted back to a knob value before
     * the change is written for the current effect.
     */
    override fun addForAutomationGraph(rowIndex: Int, circleXStartPoint: Float, remove: Boolean) {
        val timeStampInMilliSeconds = GraphicsUtils.convertPixelsToMilliSec(
            circleXStartPoint,
            this.width,
            totalSequenceDurationInMilliseconds
        )

        val currentPlotX = EffectsConvertValueUtil.convertKnobInvertedValue(rowIndex) // inverse the invert of the knob for plotting

        // Each branch passes a new asset of the same type as effectTypeAssets, not the stored
        // instance.
        when (effectTypeAssets) {

            is EffectTypeAssets.Echo -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.Echo(),
                )
            }

            is EffectTypeAssets.Flanger -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.Flanger(),
                )
            }

            is EffectTypeAssets.Gain -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.Gain(),
                )
            }

            is EffectTypeAssets.HiPassFilter -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.HiPassFilter(),
                )
            }

            is EffectTypeAssets.LowPassFilter -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.LowPassFilter(),
                )
            }

            is EffectTypeAssets.Reverb -> {
                writeAutomation(
                    remove = remove,
                    currentPlotX = currentPlotX,
                    timeStampInMilliSeconds = timeStampInMilliSeconds,
                    effectAssets = EffectTypeAssets.Reverb(),
                )
            }

            else -> {}
        }
    }

    /**
     * Builds the knob object for the change and reports it, along with the effect, through the
     * base view's callback. This method does not touch the per-knob maps.
     */
    private fun writeAutomation(
        remove: Boolean,
        currentPlotX: Int,
        timeStampInMilliSeconds: Long,
        effectAssets: EffectTypeAssets,
    ) {
        // This local value shadows the field of the same name and is the knob actually sent.
        val currentKnob = processCurrentKnob(
            currentPlotX = currentPlotX,
            timeStampInMilliSeconds = timeStampInMilliSeconds,
            currentKnob = currentKnob,
            remove = remove,
        )

        callback.automationGraphAdd(
            currentKnob,
            effectAssets,
        )
    }

    /**
     * Returns a new instance of the same knob subclass as currentKnob, carrying the value, time
     * and remove flag. Null or any other subclass falls back to Knob1, so a tap with no knob
     * selected is written as knob 1.
     */
    private fun processCurrentKnob(
        currentPlotX: Int,
        timeStampInMilliSeconds: Long,
        currentKnob: Knobs?,
        remove: Boolean,
    ): Knobs {
        return when (currentKnob) {
            is Knobs.Knob1 -> Knobs.Knob1(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob2 -> Knobs.Knob2(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob3 -> Knobs.Knob3(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob4 -> Knobs.Knob4(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob5 -> Knobs.Knob5(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob6 -> Knobs.Knob6(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob7 -> Knobs.Knob7(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            is Knobs.Knob8 -> Knobs.Knob8(
                value = currentPlotX,
                timeStamp = timeStampInMilliSeconds,
                removeAutomationTimeStamp = remove,
            )

            else -> {
                Knobs.Knob1(
                    value = currentPlotX,
                    timeStamp = timeStampInMilliSeconds,
                    removeAutomationTimeStamp = remove,
                )
            }
        }
    }

    /**
     * Draws every plotted point as a circle of plotSizeRadius at its stored start point, in place
     * of the base view's clip shape.
     */
    override fun drawClips(canvas: Canvas?) {
        repeat(noteListPositions.size) { index ->
            canvas?.drawCircle(
                noteListPositions[index].squareXStartPoint,
                noteListPositions[index].squareYStartPoint,
                plotSizeRadius,
                notePaint
            )
        }
    }

    /**
     * Draws one label per resource string, centred vertically in its row. Row i ends at (i + 1) *
     * rowHeight + headerHeightBottom, and the baseline is raised by half the row height plus half
     * of descent + ascent. With rowHeight 50 and a header of 40, the first row ends at 90 and its
     * baseline sits near 65 before the font adjustment. This also leaves the shared
     * rowLabelBottomPosition at the last row's value.
     */
    private fun drawRowNumbers(canvas: Canvas) {
        automationKnobNumbers?.forEachIndexed { i, value ->
            rowLabelBottomPosition = (i + 1f) * rowHeight + headerHeightBottom

            canvas.drawText(
                value,
                leftColumnWidth / 2f,
                rowLabelBottomPosition!! - rowHeight / 2f - (rowLabelTextPaint.descent() + rowLabelTextPaint.ascent()) / 2,
                rowLabelTextPaint
            )
        }
    }

    /**
     * Length of the pattern in milliseconds. It stays 0 until setBarOfCurrentPattern runs, and
     * both time conversions use it.
     */
    private var totalSequenceDurationInMilliseconds: Long = 0
    private var beatLineInMilliSecInterval: Int? = null

    /**
     * Sets the duration from the bar count and splits it into four beats, adding four entries to
     * beatInMilliSecNumber. Call it before taps or point conversion, since until then the duration
     * is 0.
     */
    fun setBarOfCurrentPattern(bar: Int) {
        totalSequenceDurationInMilliseconds = BpmUtils.getSequenceTimeInMilliSecs(bar)
        println("totalSequenceDurationInMilliseconds= $totalSequenceDurationInMilliseconds")

        // Integer quarter of the duration; for example, 2000 ms gives beat steps of 500, 1000 and
        // 1500 ms.
        beatLineInMilliSecInterval = (BpmUtils.getSequenceTimeInMilliSecs(bar) / 4).toInt()

        beatInMilliSecNumber.add("0")
        beatInMilliSecNumber.add(
            convertToXandYPoints(
                beatLineInMilliSecInterval!!.toLong(),
                null
            ).x.toString()
        )
        beatInMilliSecNumber.add((beatLineInMilliSecInterval!! * 2).toString())
        beatInMilliSecNumber.add((beatLineInMilliSecInterval!! * 3).toString())
    }

    /**
     * Beat entries for the pattern; drawVerticalAccentLines uses only their count.
     */
    private var beatInMilliSecNumber: MutableList<String> = mutableListOf()
    /**
     * Draws one vertical line per entry, spaced beatLineWidth apart from the left column's edge.
     * With four entries, the lines sit at leftColumnWidth plus 0, 1, 2 and 3 beat widths. Each
     * line runs from 50 - height to height, so a height of 400 gives -350 to 400.
     */
    override fun drawVerticalAccentLines(canvas: Canvas?) {
        beatInMilliSecNumber.forEachIndexed { index, _ ->
            canvas?.drawLine(
                (index * beatLineWidth) + leftColumnWidth,
                50 - height.toFloat(),
                (index * beatLineWidth) + leftColumnWidth,
                height.toFloat(),
                beatLinesPaint
            )
        }
    }

    private var milliSecTextSize: Float = 25f
    override var leftColumnWidth: Float = -1f
    /**
     * The left column fraction of 0.1 and the header height of 40 pixels override the base view's
     * values; the header height also offsets the row labels and point y positions.
     */
    override var sizeOfLeftColumn: Float = 0.1f
    override var headerHeightBottom: Float = 25f + 15
    /**
     * Replace mode is always on for this view.
     */
    override var shouldBeReplaceModeActive: Boolean = true

    /**
     * Draws the base grid and points first, then the row labels over them.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (canvas != null) {
            drawRowNumbers(canvas)
        }
    }

    /**
     * The row count is set before the base class handles the size change, so its layout uses the
     * 11 automation rows.
     */
    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        numberOfRows = 11

        super.onSizeChanged(width, height, oldw, oldh)
    }

    /**
     * Takes the size from each spec directly, whatever its mode, so an at-most spec still gets the
     * full size the parent offers.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)
    }

    companion object
}
