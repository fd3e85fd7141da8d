/*
 * Draws a grid of note clips for a drum pattern, the automation view or one of six sampler tracks,
 * and turns touches into note additions, moves, rectangle selections, duplicates and deletions
 * that it reports through SequenceListener. populateSequenceNotes reads a NoteCollection and
 * plotNoteOnGrid turns each note's millisecond timestamps into a pixel rectangle kept in
 * noteListPositions, which onDraw paints over the header, row stripes, label column and grid
 * lines. onTouchEvent routes ACTION_DOWN to select the clip under the finger, ACTION_MOVE to drag
 * it and any multi-selection, and ACTION_UP either to delete the originals and re-add the moved
 * clips or to add a new note. Grid geometry (leftColumnWidth, rowHeight,
 * quantizationViewNoteWidth) is rebuilt by setUpLayoutParams on every refreshLayout, and a
 * ValueAnimator moves the play head. A listener must be set before the first touch, because most
 * touch paths call the lateinit callback.
 */
package views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.res.ResourcesCompat

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.R
import com.garrezo.design.createNewClip
import com.garrezo.log.ErrorReporting
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.BririZaUtils
import com.garrezo.utility.GraphicsUtils
import com.garrezo.utility.NoteUtils
import com.garrezo.utility.exhaustive

import dagger.hilt.android.AndroidEntryPoint

import effects.EffectKnobs
import effects.EffectTypeAssets

import javax.inject.Inject

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import midi.NoteRepeatRoll

import project.NoteCollection
import project.NoteDetails
import project.Pad
import project.Quantize
import project.Song

import sample.Sample

import sampler.LoopHolder
import sampler.SamplerKeys

import sequence.ClipPosition
import sequence.Note
import sequence.PianoKeyTouched
import sequence.TouchingExistingNote

// Enables Hilt field injection in this View
@AndroidEntryPoint
open class PianoRollView(context: Context?, attrs: AttributeSet?) : Hilt_PianoRollView(context, attrs) {
    /**
     * Receives every note change, selection and clock update. It is lateinit, so any touch,
     * selection or play-head update before setUpListener (or a direct assignment) throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SequenceListener

    /**
     * Injected by Hilt. It supplies the pattern attributes, drum and sampler tracks and sampler
     * modes that populateSequenceNotes, getNoteWidthAndInterval, gatherNoteDetails and
     * getNoteDetails read.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    /**
     * Pixel distance the finger must travel from the touch-down point before handleNoteMove starts
     * dragging a selected clip. A shorter movement leaves the clip where it is, and ACTION_UP then
     * skips processActionUp.
     */
    private val DRAG_THRESHOLD = 30f

    /**
     * When true, drawClipSelectedStroke outlines every clip in selectedNoteClips. showClipSelected
     * sets it while the selection tool is on, ACTION_DOWN sets it whenever a multi-selection
     * exists, and resetSelectedClip, deleteNote and setViewMode clear it.
     */
    private var showMultipleClipSelection = false

    /**
     * When true, the single selectedNoteClip is outlined and can be dragged, because
     * dispatchNoteMove checks this flag. showClipSelected never sets it in AutomationView, so
     * clips there cannot be dragged.
     */
    open var showClipSelection : Boolean = false
    var showAudioClipSelection = false
    /**
     * Index in noteListPositions of the clip picked on touch-down. deleteOriginalNotes removes
     * that entry on release, and addNoteToPositionList reselects a clip appended at the same
     * index.
     */
    private var clipPositionInList: Int? = null
    /**
     * The ClipPosition of the touched clip. It is the same object as the list entry, so drag edits
     * show through it, but its keyDownNoteMillisecond and padOrKeyIndex keep their original
     * values. That lets deleteNote remove the note at its old place.
     */
    private var originalClip: ClipPosition? = null
    private var selectedNoteClip: TouchingExistingNote? = null
    /**
     * Clips captured by the rectangle selection tool. Dragging moves them together with
     * selectedNoteClip, and duplicatePattern and deleteClipRequest act on them.
     */
    private var selectedNoteClips: MutableList<TouchingExistingNote> = mutableListOf()
    private var isTouchingExistingNote: Boolean = false

    /**
     * Guards updatePlayState so the animator is created and started only on a switch to playing,
     * and cancelled only on a switch to stopped.
     */
    var animatorIsAllReadyRunning = false

    // Quantize state
    private var isSnapToGridEnabled: Boolean = true

    /**
     * X coordinates of the grid lines, rebuilt on every ACTION_DOWN from notes,
     * quantizationViewNoteWidth and leftColumnWidth. Drag snapping and gatherNoteDetails search it
     * with NoteUtils.closestLineInfo, so it is empty until the first touch.
     */
    private var linePositions: List<Float> = emptyList()

    /**
     * Play-head animator. createAnimator replaces it on each start, and shutdown or
     * updatePlayState cancels it.
     */
    var animator: ValueAnimator? = null
    private var isSelectionToolEnabled: Boolean = false

    open var shouldBeReplaceModeActive: Boolean = false

    /**
     * Selection rectangle in view coordinates. Every ACTION_DOWN creates it with zero size, it
     * grows only while the selection tool is enabled, onDraw fills and strokes it, and gathering
     * the selection sets it back to null.
     */
    private var selectionToolRect: RectF? = null
    open var showTimeLinePlayHead = true

    /**
     * The animator's play time for the current run, updated every frame.
     */
    private var currentPlayHeadPositionInMilliSecs: Long = 0
    /**
     * Clock offset added to the animator's play time in the displayed time. onAnimationCancel
     * stores the last clock here so a restart continues from it, and resetPlayHead sets it back to
     * 0.
     */
    var currentSongClockSeekPosition: Long = 0

    /**
     * Horizontal gap between the finger and the clip's left edge, recorded when a drag starts.
     * handleNoteMove subtracts it so the clip keeps the point where it was grabbed instead of
     * jumping its left edge to the finger.
     */
    private var deltaX = 0f
    /**
     * Corner where the selection rectangle was started. updateSelectionToolRect spans from here to
     * the current finger.
     */
    private var initialX = 0f
    private var initialY = 0f
    /**
     * Set once the finger passes DRAG_THRESHOLD on a selected clip, and reset on ACTION_DOWN. On
     * ACTION_UP it decides whether the drag result is committed.
     */
    private var isDragging = false
    /**
     * Start at the touch-down point and advance only while dragging, so the drag threshold is
     * measured from where the finger went down.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * X of the last touch-down, copied into TouchingExistingNote instances as downX.
     */
    private var touchDownX = 0f
    /**
     * Last collection passed to populateSequenceNotes. setUpLayoutParams plots it again whenever
     * the view size changes.
     */
    private var noteCollection: NoteCollection? = null
    private var notePopUpMenuX = 0f
    private var notePopUpMenuY = 0f
    private var sampleOptionMenuPopUpMenuX = 0f
    private var sampleOptionMenuPopUpMenuY = 0f
    private var oldKeyDown: Long = 0
    private var oldPadIndex = 0
    /**
     * Copies of the selected clip's rectangle, refreshed by showClipSelected for code that reads
     * the selection bounds.
     */
    var patternStrokeSquareXStartPoint = 0f
    var patternStrokeSquareXEndPoint = 0f
    var patternStrokeSquareYStartPoint = 0f
    var patternStrokeSquareYEndPoint = 0f
    /**
     * Grid-relative x where the play-head animation starts. It is 0 after resetPlayHead, and while
     * rewindOnStop is false it follows the head each frame so the next start resumes there.
     */
    var playAnimatorSeekStart = 0f
    /**
     * Grid-relative x of the play head, taken from the animator's value. drawTimeLinePlayHead adds
     * leftColumnWidth when drawing it.
     */
    var playHeadlineStartX = 0f
    var playHeadlineEndX = 0f
    /**
     * Pixel width of one grid step: (width - leftColumnWidth) / notesInSequence. For example,
     * width 1100, left column 100 and 16 steps give 62.5 px.
     */
    private var quantizationViewNoteWidth = 0f
    /**
     * Vertical bounds of the highlighted row, recomputed in setUpLayoutParams from rowSelected.
     */
    private var selectedRowTopPosition = 0f
    private var selectedRowBottomPosition = 0f
    /**
     * Pattern length in milliseconds, set by setQuantizationStyleView. It is the total duration
     * used for time-to-pixel conversions and stays 0 until a pattern with attributes is shown.
     */
    private var seqTime: Long = 0

    /**
     * value holds the sampler track number for the six sampler views and null for the drum and
     * automation views. setViewMode sets currentSamplerTrack with literals that match these
     * numbers.
     */
    enum class CurrentView(val value: Int?) {
        DrumView(null),
        SamplerViewTrackOne(1),
        SamplerViewTrackTwo(2),
        SamplerViewTrackThree(3),
        SamplerViewTrackFour(4),
        SamplerViewTrackFive(5),
        SamplerViewTrackSix(6),
        AutomationView(null);
    }

    private var currentPlaytime = 0L
    /**
     * Milliseconds per grid step from BpmUtils.getNoteEquation. A snapped key-down time is a
     * grid-line index times this value, for example 6 * 125 = 750 ms.
     */
    private var viewQuantizeInterval = 0L
    /**
     * Quantize style of the grid. gatherNoteDetails uses it when a clip has no style of its own,
     * and getNoteMilliSecEndTime uses it by default.
     */
    private var viewQuantizationStyle = 1

    /**
     * Header labels for beat numbers, indexed from 0 by drawVerticalNoteLines. It is null when the
     * view has no context, and no beat labels or beat lines are drawn then.
     */
    private val maxBeatsCountNumbers: Array<String>? =
        context?.resources?.getStringArray(R.array.piano_roll_beat_per_minute)
    val beatLineTextExtraSpacing = 4
    val textSizeSp = 12f

    /**
     * Width of the label column on the left. It is -1 until setUpLayoutParams runs, and every grid
     * x position, touch test and time conversion is offset by it.
     */
    open var leftColumnWidth = -1f
    /**
     * When false, ACTION_UP adds no note. A pinch, a selection-rectangle drag or a touch on a
     * black-key row in a sampler view clears it, and each ACTION_DOWN sets it back to true.
     */
    private var allowActionUp = true

    /**
     * Height of one row: (height - headerHeightBottom) / numberOfRows. For example, height 650,
     * header 50 and 10 rows give 60 px.
     */
    var rowHeight: Float = 0f

    /**
     * 1-based index of the highlighted row, changed only by setSequenceRowSelected within
     * 1..numberOfRows.
     */
    private var rowSelected = 1
    private var rowLabelTopPosition = 0f
    /**
     * Only its length matters: drawDrumLabelColumn draws one label cell per element, and
     * setUpLayoutParams resizes it to numberOfRows.
     */
    private var rowLabelCount: Array<Long?> = arrayOf()
    private val rowLabelTextSize = 25f
    var rowLabelBottomPosition: Float? = 0f
    /**
     * Scratch text for the label being drawn. drawDrumLabelColumn resets it to empty after each
     * row, so a pad with no sound gets no text.
     */
    private var rowLabel = ""
    /**
     * 1-based row under the last touch-down. It drives row selection and the pad callback in
     * processTouch, and a value of 0 or less means the touch was above the first row.
     */
    private var labelRowTouched = 0
    /**
     * 0-based row used for new clips and pads. processTouch takes it from rowTouched and, for
     * touches in the label column, from labelRowTouched - 1.
     */
    private var rowIndex = 0
    private var nextTouched = -1f
    /**
     * 0-based row of the latest touch, computed in processTouch. addNoteToPositionList compares it
     * with rowIndex.
     */
    var rowTouched = 0
    /**
     * processTouch keeps it at rowTouched + 1. This 1-based pad id becomes Pad.padId and the drum
     * playerChannel.
     */
    private var rowId = rowTouched + 1

    /**
     * Bounds for the horizontal zoom factor that onMeasure multiplies into the measured width.
     */
    private val MIN_ZOOM = 0.5f
    private val MAX_ZOOM = 2f
    private var shouldAdToList = true

    private var tsize = 25f
    var addPatternTextSize = 30f
    /**
     * Height of the header band above the rows: 4 * 25 / 2 = 50 px. Row tops, touch rows and grid
     * lines all start below it.
     */
    open var headerHeightBottom = 4 * tsize / 2


    /**
     * Number of beats in the pattern: the time signature times the bar count. It limits the beat
     * labels and sets the animator duration in bar mode.
     */
    private var beatCount = 4
    /**
     * Bar count of the pattern (1, 2, 4 or 8). onMeasure multiplies the width by it and
     * getQuantizedNote passes it on.
     */
    private var currentBarMeasure = 1

    /**
     * Grid steps in the pattern, seqTime / viewQuantizeInterval. For example, 2000 ms / 125 ms
     * gives 16, which is also the default.
     */
    private var notesInSequence: Long = 16
    /**
     * Only its size (one slot per grid step) is used. drawVerticalNoteLines draws a line per slot
     * and the touch handler builds linePositions from it.
     */
    private var notes = arrayOf<Int>()
    // Getters and setters
    open var numberOfRows = 0

    open var showHorizontalMoreMenu = true
    /**
     * Background bitmap filled with timeLineBackgroundColor. onSizeChanged creates it and onDraw
     * paints it first, so onDraw needs onSizeChanged to have run.
     */
    private lateinit var extraBitmap: Bitmap
    private var extraCanvas: Canvas? = null
    open var showRowSelected = true
    /**
     * Drawn clips in insertion order. TouchingExistingNote.positionInList indexes this list, which
     * is why removals run from the highest index down.
     */
    val noteListPositions = mutableListOf<ClipPosition>()
    /**
     * Horizontal zoom changed by pinch and clamped to MIN_ZOOM..MAX_ZOOM.
     */
    private var zoomScaleFactorX = 1f
    private var zoomScaleFactorY = 1f
    /**
     * Fraction of the view height used as the label column width: 0.2 in the drum and automation
     * views, half that otherwise. For example, height 600 gives 120 px or 60 px.
     */
    open val sizeOfLeftColumn = 0.2f

    /**
     * Spacing of the edit-marker lines: each extra line sits 15 px further left, and the lines are
     * inset 14 px from the clip's top and bottom.
     */
    private val noteEditedLineOffsetX = 15
    private val noteEditedLineOffsetY = 14

    /**
     * Size at which notes were last plotted. setUpLayoutParams plots them again when the view's
     * width or height differs.
     */
    private var currentWidth = 0
    private var currentHeight = 0
    /**
     * Key of the shown pattern in patternAttributes and in the drum and sampler pattern lists.
     */
    private var currentPattern = ""
    /**
     * Selection captured by the rectangle tool, removed by deleteOriginalNotes on release. It is
     * assigned the same list object as selectedNoteClips, so clearing either one clears both.
     */
    private var originalRemainingClips = mutableListOf<TouchingExistingNote>()

    /**
     * Last size passed to setUpLayoutParams. Both are null until onSizeChanged, and until then
     * getPixelsFromMillisec returns only the left offset and getMilliSecTimeFromPixels returns 0.
     */
    private var screenHeight: Float? = null
    var screenWidth: Float? = null
    var song: Song? = null
    /**
     * Song length in whole minutes, set when the timeline switches to minutes. minuteLineWidth
     * divides the grid width by it.
     */
    var numberOfMinutesInSequence: Int = 0
    /**
     * Song length in milliseconds. setTimeOfSequenceInMinutes sets it, and it sets the
     * minutes-mode animator duration.
     */
    open var totalMilliSecTimeDurationOfSong: Long = 0
    /**
     * Pixels per beat, derived from the beat length and seqTime in setQuantizationStyleView.
     */
    var beatLineWidth : Float = 0f

    var minuteLineWidth: Float = 0f
    /**
     * Timeline mode, 63 by default. onMeasure and updateAnimatorDuration branch on it.
     */
    private var timeLineSignature = 63
    var showBeatText = true
    /**
     * Sampler track shown. It is 0 until a sampler view is chosen and indexes samplerTracks and
     * samplerModeForTrack. It is also the playerChannel of sampler notes and of every removal.
     */
    private var currentSamplerTrack = 0
    private var currentView = CurrentView.DrumView
    /**
     * When false, the play head does not return to its start: each frame copies its position into
     * playAnimatorSeekStart.
     */
    var rewindOnStop = true
    /**
     * Drum kit whose sounds, matched by pad number 1..10, supply row labels and drum note
     * metadata. It is replaced by setRowLabels.
     */
    private var loadedDrumKit = DrumKit()

    /**
     * Resolves the same colour resource as bririZaWhiteColor.
     */
    @ColorInt
    private val textColor = ResourcesCompat.getColor(resources, R.color.controlsColor, null)

    @ColorInt
    private val bririZaWhiteColor =
        ResourcesCompat.getColor(resources, R.color.controlsColor, null)

    @ColorInt
    private val bririZaBlackColor = ResourcesCompat.getColor(resources, R.color.piano_key_black, null)

    @ColorInt
    private val headerColor = ResourcesCompat.getColor(resources, R.color.colorPrimaryDark, null)

    @ColorInt
    private val translucentColorPrimaryDark =
        ResourcesCompat.getColor(resources, R.color.translucent_colorPrimaryDark, null)

    /**
     * Default clip colour. setViewMode restores it for the drum and automation views, and
     * getPatternPaintColor falls back to it.
     */
    @ColorInt
    private var noteColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)

    /**
     * Per-track clip colours that setViewMode puts into notePaint for sampler tracks one to six.
     */
    @ColorInt
    val track1NoteColor = ResourcesCompat.getColor(resources, R.color.track1lecolor, null)

    @ColorInt
    private val track2NoteColor = ResourcesCompat.getColor(resources, R.color.track2color, null)

    @ColorInt
    private val track3NoteColor = ResourcesCompat.getColor(resources, R.color.track3color, null)

    @ColorInt
    private val track4NoteColor = ResourcesCompat.getColor(resources, R.color.track4color, null)

    @ColorInt
    private val track5NoteColor = ResourcesCompat.getColor(resources, R.color.track5color, null)

    @ColorInt
    private val track6NoteColor = ResourcesCompat.getColor(resources, R.color.track6color, null)

    /**
     * Pattern colours that getPatternPaintColor chooses by pattern name.
     */
    @ColorInt
    private val p1Color = ResourcesCompat.getColor(resources, R.color.pattern1_color, null)

    @ColorInt
    private val p2Color = ResourcesCompat.getColor(resources, R.color.pattern2_color, null)

    @ColorInt
    private val p3Color = ResourcesCompat.getColor(resources, R.color.pattern3_color, null)

    @ColorInt
    private val p4Color = ResourcesCompat.getColor(resources, R.color.pattern4_color, null)

    @ColorInt
    private val p5Color = ResourcesCompat.getColor(resources, R.color.pattern5_color, null)

    @ColorInt
    private val p6Color = ResourcesCompat.getColor(resources, R.color.pattern6_color, null)

    @ColorInt
    private val p7Color = ResourcesCompat.getColor(resources, R.color.pattern7_color, null)

    @ColorInt
    private val p8Color = ResourcesCompat.getColor(resources, R.color.pattern8_color, null)

    @ColorInt
    private val p9Color = ResourcesCompat.getColor(resources, R.color.pattern9_color, null)

    @ColorInt
    private val p10Color = ResourcesCompat.getColor(resources, R.color.pattern10_color, null)

    @ColorInt
    private val p11Color = ResourcesCompat.getColor(resources, R.color.pattern11_color, null)

    @ColorInt
    private val p12Color = ResourcesCompat.getColor(resources, R.color.pattern12_color, null)

    /**
     * Audio track colours: getAudioTrackPaintColor chooses by track number, and
     * getPatternPaintColor chooses by track name.
     */
    @ColorInt
    private val t1Color = ResourcesCompat.getColor(resources, R.color.audio_trackOne, null)
    private val t2Color = ResourcesCompat.getColor(resources, R.color.darker_yellow_color, null)
    private val t3Color = ResourcesCompat.getColor(resources, R.color.audio_trackthree, null)
    private val t4Color = ResourcesCompat.getColor(resources, R.color.audio_trackFour, null)

    @ColorInt
    private val headerBoarderColor = ResourcesCompat.getColor(resources, R.color.colorPrimary, null)

    @ColorInt
    private val timeLineHeadColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_play_head_line, null)

    @ColorInt
    private val timeLineBackgroundRowColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_row, null)

    @ColorInt
    private val timeLineBackgroundColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_background, null)

    @ColorInt
    private val beatLineColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_beat_line, null)

    @ColorInt
    private val noteLineColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_note_line, null)

    private val headerPaint = Paint().apply {
        color = headerColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    private val headerBoarderPaint = Paint().apply {
        color = headerBoarderColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    /**
     * One Paint object shared by every clip. getAudioTrackPaintColor, getPatternPaintColor and
     * setViewMode all recolour this same instance, so the last call sets the colour of every clip
     * drawn after it.
     */
    var notePaint = Paint().apply {
        color = noteColor
        isAntiAlias = true
        strokeWidth = 6f
        style = Paint.Style.FILL
    }

    /**
     * Fill for the striped rows drawn by drawRows.
     */
    private val timeLineRowPaint = Paint().apply {
        color = timeLineBackgroundRowColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = STROKE_WIDTH
    }

    /**
     * Play-head line, 12 px wide.
     */
    val timeLineMainPaint = Paint().apply {
        color = timeLineHeadColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = STROKE_WIDTH
    }
    /**
     * Outline for the face drawn on notes that carry a repeat roll.
     */
    private val smileyPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    val beatLinesPaint = Paint().apply {
        color = beatLineColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    /**
     * Vertical marker lines drawn at the right edge of edited notes.
     */
    private val noteEditedLinePaint = Paint().apply {
        color = textColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 8f
    }

    private val noteLinesPaint = Paint().apply {
        color = noteLineColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
    /**
     * Outline of the highlighted row.
     */
    private val rowSelectedPaint = Paint().apply {
        color = headerColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = ROW_SELECTED_STROKE_WIDTH
    }
    /**
     * Outline of selected clips. setViewMode sets it to noteColor, or to the white key colour in
     * the drum view.
     */
    val clipSelectedStrokePaint = Paint().apply {
        color = noteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = CLIP_SELECTED_STROKE_WIDTH
    }

    /**
     * Fill of the drum and automation label cells.
     */
    private val rowLabelPaint = Paint().apply {
        color = headerBoarderColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }
    /**
     * Fill of the keyboard label cells, recoloured per row to the white or black key colour.
     */
    private val rowLabelBririZaPaint = Paint().apply {
        color = bririZaWhiteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

    /**
     * Text paint for the "R" marker on notes that play in reverse.
     */
    private val noteReverseBlackPaint = Paint().apply {
        color = bririZaBlackColor
        textSize = 25f
        textAlign = Paint.Align.CENTER
    }

    private val rowLabelStrokePaint = Paint().apply {
        color = timeLineBackgroundRowColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = ROW_LABEL_STROKE_WIDTH
    }

    /**
     * Header beat numbers. drawScaledText overwrites textSize on each draw.
     */
    val beatTextPaint = Paint().apply {
        color = textColor
        textSize = tsize
    }

    val minuteTextPaint = Paint().apply {
        color = textColor
        textSize = addPatternTextSize
    }
    /**
     * Drum pad names, centred horizontally in the label column.
     */
    val rowLabelTextPaint = Paint().apply {
        color = textColor
        textSize = 25f
        textAlign = Paint.Align.CENTER
    }

    /**
     * Translucent fill and outline of the selection rectangle.
     */
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = translucentColorPrimaryDark
    }

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = headerColor
        strokeWidth = 4f
    }

    /**
     * Only long presses are acted on; they go to the handleLongPress hook. onScroll returns false,
     * so scrolling stays with onTouchEvent.
     */
    private val gestureDetector: GestureDetector = GestureDetector(
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                handleLongPress(e)
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (e2 != null) {
                    if (e2.x > leftColumnWidth && distanceY > 0f) {
                        e2.action
                    }
                }
                return false
            }
        })
    /**
     * Assigned in init because its listener reads and writes the zoom and touch fields.
     */
    private val mScaleDetector: ScaleGestureDetector

    /**
     * Reads the NumberOfRows styled attribute, 10 by default. The TypedArray is recycled in
     * finally even when reading fails.
     */
    init {

        val attributes = (context?.theme?.obtainStyledAttributes(
            attrs, R.styleable.PianoRollView, 0, 0

        ))
        attributes?.also { typedArray ->
            try {
                numberOfRows = typedArray.getInteger(R.styleable.PianoRollView_NumberOfRows, 10)

            } finally {
                typedArray.recycle()
            }
        }

        mScaleDetector =
            ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    // Zoom builds up across scale events and is then clamped. For example, 1.5 *
                    // 1.6 = 2.4 is clamped to 2.
                    zoomScaleFactorX *= detector?.scaleFactor!!
                    // Don't let the object get too small or too large.
                    zoomScaleFactorX = max(MIN_ZOOM, min(zoomScaleFactorX, MAX_ZOOM))
                    // Only invalidates here. onTouchEvent then calls refreshLayout, which requests
                    // layout, so onMeasure applies the new width.
                    invalidate()
                    return true
                }

                // Keeps the parent from taking the pinch as a scroll. Clearing allowActionUp keeps
                // the finger lift from adding a note.
                override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                    parent.requestDisallowInterceptTouchEvent(true)
                    allowActionUp = false
                    return true
                }

                // Lets the parent intercept again. allowActionUp stays false until the next
                // ACTION_DOWN.
                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            })
    }

    companion object {
        const val BEAT_LINE_STROKE_WIDTH = 4f
        private const val CLIP_SELECTED_STROKE_WIDTH = 4f
        private const val NOTE_EDITED_STROKE_WIDTH = 8f
        private const val ROW_LABEL_STROKE_WIDTH = 8f
        private const val ROW_SELECTED_STROKE_WIDTH = 8f
        private const val STROKE_WIDTH = 12f

        /**
         * Tag under which a failed list removal in deleteNote is logged.
         */
        const val TAG_DELETE_CLIP = "deleteClip"
    }

    /**
     * Tracks 2 to 4 take their own colour and any other track number takes t1Color, on the shared
     * notePaint.
     */
    fun getAudioTrackPaintColor(track: Int): Paint {
        when(track) {
            1 -> {
                notePaint.apply {
                    color = t1Color
                }
                return notePaint
            }else -> {
                notePaint.apply {
                    color = when (track) { 2 -> t2Color; 3 -> t3Color; 4 -> t4Color; else -> t1Color }
                }
                return notePaint
            }
        }
    }

    /**
     * Compares the name with localized string resources in order, so the first resource whose text
     * matches wins. An unknown name gives noteColor. Every branch recolours and returns the shared
     * notePaint.
     */
    fun getPatternPaintColor(paint: String): Paint {
        when(paint) {
            context.getString(R.string.p1) -> {
                notePaint.apply {
                    color = p1Color
                }
                return notePaint
            }
            context.getString(R.string.p2) -> {
                notePaint.apply {
                    color = p2Color
                }
                return notePaint
            }
            context.getString(R.string.p3) -> {
                notePaint.apply {
                    color = p3Color
                }
                return notePaint
            }
            context.getString(R.string.p4) -> {
                notePaint.apply {
                    color = p4Color
                }
                return notePaint
            }
            context.getString(R.string.p5) -> {
                notePaint.apply {
                    color = p5Color
                }
                return notePaint
            }
            context.getString(R.string.p6) -> {
                notePaint.apply {
                    color = p6Color
                }
                return notePaint
            }
            context.getString(R.string.p7) -> {
                notePaint.apply {
                    color = p7Color
                }
                return notePaint
            }
            context.getString(R.string.p8) -> {
                notePaint.apply {
                    color = p8Color
                }
                return notePaint
            }
            context.getString(R.string.p9) -> {
                notePaint.apply {
                    color = p9Color
                }
                return notePaint
            }
            context.getString(R.string.p10) -> {
                notePaint.apply {
                    color = p10Color
                }
                return notePaint
            }
            context.getString(R.string.p11) -> {
                notePaint.apply {
                    color = p11Color
                }
                return notePaint
            }
            context.getString(R.string.p12) -> {
                notePaint.apply {
                    color = p12Color
                }
                return notePaint
            }
            context.getString(R.string.track_1) -> {
                notePaint.apply {
                    color = t1Color
                }
                return notePaint
            }
            context.getString(R.string.track_2) -> {
                notePaint.apply {
                    color = t2Color
                }
                return notePaint
            }
            context.getString(R.string.track_3) -> {
                notePaint.apply {
                    color = t3Color
                }
                return notePaint
            }
            context.getString(R.string.track_4) -> {
                notePaint.apply {
                    color = t4Color
                }
                return notePaint
            }else ->
                 {
                    notePaint.apply {
                        color = noteColor
                    }
                     return notePaint
                }
        }
    }

    fun setUpListener(listener: SequenceListener) {
        callback = listener
    }

    /**
     * Replaces the grid contents. It drops any selection, clears the clips, applies the pattern's
     * quantize style and bar count, and plots every stored note. When the pattern has no
     * attributes, setQuantizationStyleView changes nothing and the previous grid spacing stays.
     */
    fun populateSequenceNotes(noteCollection: NoteCollection, pattern: String){
        this.showClipSelection = false
        this.showMultipleClipSelection = false
        clearRows()
        this.noteCollection = noteCollection
        this.currentPattern = pattern

        setQuantizationStyleView(projectStateDataStore.projectState.patternAttributes[pattern]?.quantizeStyleView, projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure)

        // Each inner map goes from a key-down timestamp (as a number key) to that note's details,
        // and every entry becomes one clip.
        for (noteTimeStamps in noteCollection.patternNoteCollection){
            var noteIndex = 0
            for((key, value) in noteTimeStamps){
                plotNoteOnGrid(key.toLong(), value, noteIndex)
                noteIndex += 1
            }
        }
        // Recomputes geometry and redraws. If this size differs from the size the notes were
        // plotted at, setUpLayoutParams plots them again.
        refreshLayout()
    }

    /**
     * Converts one stored note into a clip rectangle. Grid-locked notes land on a whole step: with
     * 125 ms steps of 62.5 px, a key-down at 375 ms gives step 3 and a left edge of 187.5 +
     * leftColumnWidth. Unlocked notes are placed by time conversion, which already includes the
     * left offset. Any exception skips the note without adding it.
     */
    fun plotNoteOnGrid(millisecondTimeStamp: Long, noteDetails: NoteDetails, noteIndex: Int? = null) {
        try{
            // current pixel size per grid square
            val vStepW = getNoteWidthAndInterval(noteDetails.quantizeStyle).first
            // starting position to draw the grid relative to the current offset of the grid the first note begins

            val adjustedNoteTime = millisecondTimeStamp / getNoteWidthAndInterval(noteDetails.quantizeStyle).second
            // adjustedNoteTime is a whole step index because Long division drops the remainder.
            val startLeft = if (noteDetails.lockNoteToGrid) vStepW * adjustedNoteTime else getPixelsFromMillisec(millisecondTimeStamp)

            // Drum and automation rows come from the pad index, and sampler rows from the piano
            // key index.
            val row = when (getViewMode()) {
                CurrentView.DrumView -> {
                    noteDetails.pad.padIndex }
                CurrentView.AutomationView -> {
                     noteDetails.pad.padIndex }
                else -> {
                    noteDetails.pianoKeyIndex }
            }

            //Rounding
            val startLeftRounded = (startLeft / vStepW).roundToInt().toFloat()

            //The next start left with an item offset and the left column width is added to add the note at the correct position
            val startLeftFinal = if (noteDetails.lockNoteToGrid) startLeftRounded * vStepW  + leftColumnWidth else startLeft

            // if the note has a custom note length (drawn by user) then use that value for the note end
            val endTime = if (noteDetails.keyUpTimeStamp != null && getViewMode() != CurrentView.DrumView) {
                // convert millisec to pixel
                getPixelsFromMillisec(noteDetails.keyUpTimeStamp!!)
            } else {
                // Drum notes, and notes with no key-up time, are one grid step long. Other notes
                // end at the pixel position of their key-up time.
                startLeftFinal + vStepW
            }

            // A 4 px inset on every side leaves a gap between neighbouring clips. Drag snapping
            // adds the same 4 px to the grid line.
            val left = startLeftFinal + 4f
            val right = endTime - 4f
            val rowTop = (rowHeight * row) + headerHeightBottom
            val top = rowTop + 4f
            val bottom = rowHeight + rowTop - 4f

            // now add the note rect into the list of all drawn notes for the current row
            if (row != -1 && noteDetails.showNote) {

                // Notes in row -1 or with showNote false are converted but never added.
                addNoteToPositionList(
                    ClipPosition(
                        true,
                        left,
                        right,
                        top,
                        bottom,
                        noteDetails,
                        pianoKeyTouched = PianoKeyTouched(row),
                        padOrKeyIndex = row,
                        keyDownNoteMillisecond = millisecondTimeStamp,
                        keyUpNoteMillisecond = noteDetails.keyUpTimeStamp,
                        editMode = noteDetails.noteEditedMode,
                        notIsPlayingInReverse = noteDetails.playReverse,
                        soundPlayTimeStampCollection = noteDetails.keyDownTimeStampCollection
                    )
                )
            }

        }catch (e:Exception){
        }
    }

    /**
     * Commits a new or moved clip. It adds the clip to the list, refreshes the selection outline,
     * reports the note to the listener and tells the automation hook. A touch above the first row
     * (rowTouched below 0) only redraws.
     */
    private fun processAddingNote(newClip: ClipPosition) {
        // if note touched was actually not at a sequence position, then just redraw
        if (newClip.rowTouched >= 0) {
            addNoteToPositionList(newClip)
            showClipSelected()
            addNote(newClip)
            // 10 / 2.5 = 4, so the automation point sits at the clip's left edge plus 4 px.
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


    /**
     * Builds the NoteDetails sent to the listener for a new or moved clip. The key-down time is
     * quantized when snapping is on, and otherwise kept with the index of the nearest grid line.
     * The sample path, tempo, chop positions and length come from the drum kit pad or from the
     * current sampler track's mode.
     */
    private fun gatherNoteDetails(newClip: ClipPosition): SequenceDetails {
        // index of the grid line closest to the key down position
        val noteTime = getPixelsFromMillisec(newClip.keyDownNoteMillisecond)
        val noteIndex = NoteUtils.closestLineInfo(noteTime, linePositions).second.toInt()


        //if snap to grid is enabled, quantize the key down time. if not, use it as is with the closest line index
        val note: Note
        if (isSnapToGridEnabled) {
            note = getQuantizedNote(newClip.keyDownNoteMillisecond, newClip.noteDetails?.quantizeStyle ?: viewQuantizationStyle)
        } else {
            note = Note(newClip.keyDownNoteMillisecond, noteIndex)
        }

        // This placeholder is always replaced at the end of the method.
        var sequenceDetails = SequenceDetails(NoteDetails(absoluteFilePath = null))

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
        when (getViewMode()) {
            CurrentView.DrumView -> {
                // Drum metadata is filled only when the kit has sounds and the row id is not 0.
                // getLoadedDrumKit also returns null for pad ids above 10, which leaves the
                // defaults.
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
                        // The existing note's playback rate and its adjusted repeat roll and
                        // key-down list carry over to the clip's new time.
                        newClip.noteDetails?.let {
                            stepRepeatSwing = it.playbackRate
                            noteAdjusted = NoteUtils.noteMoveAdjustment(it, newClip.keyDownNoteMillisecond).noteRepeatRoll
                            adjustedKeyDownList = NoteUtils.noteMoveAdjustment(it, newClip.keyDownNoteMillisecond).keyDownTimeStampCollection
                        }

                    }
                }
            }
            else -> {
                // The track's sampler mode string decides which sample list's first entry supplies
                // the path and loop data. Chop settings for the touched key come from the track's
                // keyChops, keyed by piano key string.
                val track = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]
                var isUnknownMode = false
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

                isOneShot = track?.oneshot ?: true
                // -1.0 is kept for black-key rows: filterBlackKeysForPianoRoll returns true for
                // them, and as a side effect it also clears allowActionUp.
                startPosition = -1.0
                // no known sampler mode: only the chop positions of the default wrapper are used
                if (isUnknownMode) {
                    if (!filterBlackKeysForPianoRoll(newClip.padOrKeyIndex)) {
                        startPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStartPosition
                                ?: 0.0
                    }

                    // With no known mode, a key without chop data stops at 350.0.
                    stopPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStopPosition
                            ?: 350.0
                    playReverse = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playReverse
                            ?: false

                } else {
                    // Falls back to the project tempo when the track has no loop sample.
                    originalBpm =
                            holder.loopHolder?.originalBpm ?: BpmUtils.projectTempo.toDouble()


                    timeStretching = holder.loopHolder?.timeStretching
                            ?: false

                    if (!filterBlackKeysForPianoRoll(newClip.padOrKeyIndex)) {
                        startPosition = (holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStartPosition
                                ?: 0.0)
                    }

                    stopPosition = holder.choppedKeys[newClip.pianoKeyTouched?.pianoKeyString]?.playStopPosition
                            ?: 0.0

                    duration = holder.loopHolder?.durationInMilliSec ?: 0
                    // Reverse playback is read again from the project's key chops for this track,
                    // not from the wrapper's choppedKeys.
                    playReverse = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]?.sampleChops?.keyChops?.get(newClip.pianoKeyTouched?.pianoKeyString)?.playReverse
                            ?: false

                }
            }
        }


        // The pad's sound type comes from the drum kit even in sampler views, and is empty when no
        // pad matches.
        val pad = Pad(padIndex = newClip.rowTouched,
                padId = newClip.rowId,
                soundTypeName = getLoadedDrumKit(newClip.rowId)?.soundType ?: "")

        val note_details = NoteDetails(
                pad = pad,
                pianoKeyIndex = newClip.pianoKeyTouched?.pianoKeyIndex ?: 0,
                keyDownTimeStamp = note.timeStampNote,
                keyDownTimeStampCollection = adjustedKeyDownList,
                keyUpTimeStamp = if (!isOneShot) newClip.keyUpNoteMillisecond ?: newClip.noteDetails?.keyUpTimeStamp ?: (note.timeStampNote + getNoteMilliSecEndTime()) else null,
                playerChannel = (if (getViewMode() == CurrentView.DrumView) newClip.rowId else currentSamplerTrack),
                playSampleStartPosition = startPosition,
                playSampleStopPosition = stopPosition,
                originalBpm = originalBpm,
                timeStretching = timeStretching,
                noteEditedMode = newClip.noteDetails?.noteEditedMode ?: 5,
                editingMultiMode = adjustedKeyDownList.isNotEmpty(),
                notePositionInSequence = note.notePositionInSequence,
                playReverse = playReverse,
                rowIndex = newClip.rowTouched,
                absoluteFilePath = path,
                isOneShot = isOneShot,
                duration = duration,
                key = newClip.pianoKeyTouched?.pianoKeyString,
                quantizeStyle = note.quantizedStyle,
                lockNoteToGrid = isSnapToGridEnabled,
                noteRepeatRoll = noteAdjusted,
                playbackRate = stepRepeatSwing)


        sequenceDetails = SequenceDetails(note_details)
        return sequenceDetails

    }


    /**
     * Length of one grid step in milliseconds: one step's pixel width converted back to time, with
     * abs keeping it non-negative. It is 0 until screenWidth is known.
     */
    private fun getNoteMilliSecEndTime(quantizeStyle: Int = viewQuantizationStyle): Long {
        return abs(getMilliSecTimeFromPixels(getNoteWidthAndInterval(quantizeStyle).first))
    }


    /**
     * Returns the pixel width of one step and the milliseconds per step for a quantize style. For
     * example, a 2000 ms pattern with 125 ms steps has 16 steps, so a 1000 px grid gives 62.5 px.
     * A pattern without attributes is measured as one bar.
     */
    private fun getNoteWidthAndInterval(quantizeStyle: Int): Pair<Float, Long> {
        val bars = projectStateDataStore.projectState.patternAttributes[currentPattern]?.barMeasure
        val noteEquation = BpmUtils.getNoteEquation(Quantize.getQuantizePreference(quantizeStyle))

        val seqTimeInMilliSec = BpmUtils.getSequenceTimeInMilliSecs(bars ?: 1)
        val interval = seqTimeInMilliSec.div(noteEquation)
        val pixelsToMilliSec = (width - leftColumnWidth).div(interval)
        return Pair(pixelsToMilliSec, noteEquation)
    }

    /**
     * Copies the selected clips (or the single selected clip) to the next empty beat line found by
     * NoteUtils. Each copy keeps its offset from the earliest selected clip: clips at 250 ms and
     * 500 ms copied to an empty line at 1000 ms land at 1000 ms and 1250 ms. Each copy is
     * committed like a new note, and any exception is logged.
     */
    fun duplicatePattern() {
        try {
            val allTransformedNotes = with(NoteUtils) { noteListPositions.transformToTouchingNote() }
            val clipsToDuplicate = if (selectedNoteClips.isNotEmpty()) selectedNoteClips
                else selectedNoteClip?.let { mutableListOf(it) } ?: mutableListOf()
            if (clipsToDuplicate.isEmpty()) return

            val firstClipTimestamp = clipsToDuplicate.minOf { it.note?.keyDownTimeStamp ?: Long.MAX_VALUE }
            val lastClipEndTimestamp = clipsToDuplicate.maxOf { it.note?.keyDownTimeStamp ?: Long.MIN_VALUE }

            getNoteMilliSecEndTime()
            val nextEmptyBeatLine = NoteUtils.findNextEmptyBeatLine(allTransformedNotes, clipsToDuplicate, getNoteMilliSecEndTime())
            val newlyCreatedNotes = mutableListOf<TouchingExistingNote>()
            // The clip position and note are copied so that editing the duplicate leaves the
            // source clip unchanged.
            clipsToDuplicate.forEach { clipToDuplicate ->
                val copiedNoteTouch = clipToDuplicate.copy(
                    clipPosition = clipToDuplicate.clipPosition.copy(),
                    note = clipToDuplicate.note?.copy()
                )
                val clipOffset = clipToDuplicate.note?.keyDownTimeStamp?.minus(firstClipTimestamp) ?: 0L

                val newClipKeyDownTime =  nextEmptyBeatLine + clipOffset
                // A clip with no key-up time gets duration 0 for key-up, but its drawn width falls
                // back to one step of its own quantize style.
                val newClipDuration = clipToDuplicate.note?.keyUpTimeStamp
                    ?.let { it - (clipToDuplicate.note?.keyDownTimeStamp ?: 0L) } ?: 0L
                val newClipKeyUpTime = newClipKeyDownTime + newClipDuration

                val newClipXStartPoint = getPixelsFromMillisec(newClipKeyDownTime)
                val clipEndOffset = clipToDuplicate.note?.keyUpTimeStamp?.let { newClipDuration }
                    ?: getNoteMilliSecEndTime(clipToDuplicate.note?.quantizeStyle ?: 1)
                val newClipXEndPoint = getPixelsFromMillisec(newClipKeyDownTime + clipEndOffset)

                // The copy stays in the source's row and keeps the source's clip height.
                val rowY = getRowYPosition(copiedNoteTouch.clipPosition.padOrKeyIndex)
                val newClipYEndPoint = rowY + (clipToDuplicate.clipPosition.squareYEndPoint -
                        clipToDuplicate.clipPosition.squareYStartPoint)

                copiedNoteTouch.apply {
                    this.clipPosition.apply {
                        squareYStartPoint = rowY
                        squareYEndPoint = newClipYEndPoint
                        squareXStartPoint = newClipXStartPoint
                        squareXEndPoint = newClipXEndPoint
                        isSnapToGridEnabled = clipToDuplicate.note?.lockNoteToGrid ?: true
                        targetKeyDownNoteMillisecond = newClipKeyDownTime
                        keyUpNoteMillisecond = newClipKeyUpTime
                        rowId = copiedNoteTouch.clipPosition.padOrKeyIndex + 1
                        rowIndex = copiedNoteTouch.clipPosition.padOrKeyIndex
                        rowTouched = copiedNoteTouch.clipPosition.padOrKeyIndex
                    }
                    this.note?.pianoKeyIndex = copiedNoteTouch.clipPosition.padOrKeyIndex
                }
                val duplicatedClip = copiedNoteTouch.createNewClip()
                processAddingNote(duplicatedClip)
                newlyCreatedNotes.add(copiedNoteTouch)
            }

            clipsToDuplicate.addAll(newlyCreatedNotes)
            // Clears both selections, so the copies are not left selected.
            resetSelectedClip()
        } catch (e: Exception) {
            ErrorReporting.log(
                "duplicatePattern", " Failed duplicating clips", "PianoRollView", e
            )
        }
    }

    /**
     * Finds the stored note for a row index and key-down time in the project state, or null if any
     * level is missing. Drum notes come from drum track 1 as a copy whose keyDownTimeStamp is set
     * to the lookup key. Sampler notes are returned as found in the current track.
     */
    private fun getNoteDetails(padOrKeyIndex: Int, noteKey: Long): NoteDetails? {
        return when (getViewMode()) {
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

    private fun selectionToolInitialEvent(event: MotionEvent) {
        initialX = event.x
        initialY = event.y
        selectionToolRect = RectF(initialX, initialY, initialX, initialY)
    }

    /**
     * Normalizes the rectangle so left and top are the smaller coordinates whatever the drag
     * direction. Starting at (300, 200) and moving to (100, 400) gives left 100, top 200, right
     * 300, bottom 400. It also blocks note adding on release and parent scrolling.
     */
    private fun updateSelectionToolRect(event: MotionEvent) {
        if (isSelectionToolEnabled) {
            allowActionUp = false
            parent.requestDisallowInterceptTouchEvent(true)
            selectionToolRect?.apply {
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

    /**
     * Selects every clip whose rectangle overlaps the selection rectangle. The test uses
     * RectF.intersect on a local copy, so clip positions are unchanged. Without a rectangle the
     * previous multi-selection is kept. The listener then gets the selection and is told to switch
     * the tool off.
     */
    private fun gatherNotesSelectedWithSelectionTool() {
        selectionToolRect?.let { toolRect ->
            selectedNoteClips.clear()
            for (indexOfClip in noteListPositions.indices) {
                val clip = noteListPositions[indexOfClip]
                val clipNoteDetails = getNoteDetails(clip.padOrKeyIndex, clip.keyDownNoteMillisecond)
                val clipRect = RectF(
                    clip.squareXStartPoint, clip.squareYStartPoint,
                    clip.squareXEndPoint, clip.squareYEndPoint)
                val noteIntersectsSelection = clipRect.intersect(toolRect)
                if (noteIntersectsSelection) {
                    selectedNoteClips.add(TouchingExistingNote(true, indexOfClip,
                        clip, getPixelsFromMillisec(clip.keyDownNoteMillisecond), clipNoteDetails))
                }
            }
        }
        selectionToolRect = null
        callback.selectedNotes(selectedNoteClips)
        originalRemainingClips = selectedNoteClips
        showClipSelected()
        callback.turnOffSelectionTool()
    }

    fun enableSnap(enabled: Boolean) {
        isSnapToGridEnabled = enabled
    }

    /**
     * Asks the listener to lengthen the selected clip by one grid step, for example key-up 500 ms
     * + 125 ms = 625 ms. It does nothing without a single selected clip or a key-up time, and the
     * view redraws only when notes are populated again.
     */
    fun extendClip() {
        val clipPosition = selectedNoteClip?.clipPosition ?: return
        val selectedNoteClipEndTime =  clipPosition.keyUpNoteMillisecond ?: return
        val updatedKeyUpNoteTimeStamp = selectedNoteClipEndTime + getNoteMilliSecEndTime()
        callback.updateSamplerNoteKeyUpTime(updatedKeyUpNoteTimeStamp, clipPosition.keyDownNoteMillisecond,
            currentPattern = currentPattern, currentSamplerTrack = currentSamplerTrack, padOrKeyIndex = clipPosition.padOrKeyIndex)
    }

    /**
     * Deletes the single selected clip, then every clip of the multi-selection, and clears the
     * selection afterwards.
     */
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
     * Asks the listener to remove the note at the clip's original pad or key index and key-down
     * time, then removes the clip from the list by index. The listener is called first, so an
     * out-of-range index is only logged after the removal was already reported. playerChannel is
     * the sampler track in every view.
     */
    private fun deleteNote(clip: ClipPosition, clipPositionInList: Int) {
        isTouchingExistingNote = false
        callback.let {
            it.removeNote(
                SequenceDetails(
                    NoteDetails(
                        null,
                        pad = Pad(
                            padId = clip.padOrKeyIndex + 1,
                            padIndex = clip.padOrKeyIndex,
                        ),
                        keyDownTimeStamp = clip.keyDownNoteMillisecond,
                        keyDownTimeStampCollection =
                            clip.soundPlayTimeStampCollection.toMutableList(),
                        playerChannel = currentSamplerTrack,
                        pianoKeyIndex = clip.padOrKeyIndex,
                    )
                )
            )
        }
        try {
            noteListPositions.removeAt(clipPositionInList)
            nextTouched = -1f
            shouldAdToList = false
            showClipSelection = false
            showMultipleClipSelection = false

            // The automation point is looked up 4 px right of the clip's left edge, the same as
            // when it was added.
            addForAutomationGraph(clip.padOrKeyIndex, clip.squareXStartPoint + 4.0F, true)
        } catch (ex: Exception) {
            ErrorReporting.log(
                TAG_DELETE_CLIP, " Failed removing noteListPositions", "PianoRollView", ex
            )
        }
    }

    /**
     * Copies the selected clip's rectangle into the public stroke fields and turns on single or
     * multiple outlining. Neither outline is turned on in AutomationView.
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
        if(selectedNoteClip != null) {
            if (showClipSelection) {
                handleNoteMove(selectedNoteClip!!, eventX, eventY)
            }
        }
    }

    /**
     * Moves a selected clip, and with it any multi-selection, while the finger is down. Pressing
     * at (100, 300) and moving to (120, 320) is about 28 px, which is under the threshold; (125,
     * 325) is about 35 px and starts the drag. The clip keeps its width, is held inside the grid,
     * and snaps its left edge to a grid line when snapping is on.
     */
    private fun handleNoteMove(note: TouchingExistingNote, eventX: Float, eventY: Float) {
        val dx = eventX - lastX
        val dy = eventY - lastY
        val distance = Math.sqrt((dx * dx + dy * dy).toDouble())

        // Only consider it a drag if the movement exceeds the threshold
        if (!isDragging && distance > DRAG_THRESHOLD) {
            isDragging = true

            // Recorded only on the move that first crosses the threshold, from where the finger went
            // down (lastX advances only while dragging).
            deltaX = lastX - note.clipPosition.squareXStartPoint
        }

        val keyDownTime = note.note?.keyDownTimeStamp
        val rowIndex =
            (eventY - headerHeightBottom).div(rowHeight).toInt()

        if (isDragging) {
            val leftColumnWidth =  leftColumnWidth

            val maxTotalWidth = width.toFloat()

            // The right edge is the finger x minus the grab offset plus the clip width, held
            // between the label column and the view width. A clip spanning 200..262.5 grabbed at
            // 220 (deltaX 20) and dragged to 400 gets right edge 442.5 and left edge 380.
            var squareXEndPoint = (eventX - deltaX + note.clipPosition.squareXEndPoint - note.clipPosition.squareXStartPoint)
                .coerceAtLeast(leftColumnWidth).coerceAtMost(maxTotalWidth)

            var squareXStartPoint = squareXEndPoint - (note.clipPosition.squareXEndPoint - note.clipPosition.squareXStartPoint)
            val originalWidth = note.clipPosition.squareXEndPoint - note.clipPosition.squareXStartPoint
            val (closestLinePositionSnapStart, closestLineIndexSnapStart) = NoteUtils.closestLineInfo(
                squareXStartPoint,
                linePositions
            )
            val (_, closestLineIndexSnapEnd) = NoteUtils.closestLineInfo(
                squareXEndPoint,
                linePositions
            )

            // The snapped left edge sits 4 px past the grid line, matching plotNoteOnGrid's inset,
            // and the width stays the same.
            if (isSnapToGridEnabled) {
                squareXStartPoint =
                    closestLinePositionSnapStart + 4f
                squareXEndPoint = squareXStartPoint + originalWidth
            }

            val keyDownMillisecond =
                if (isSnapToGridEnabled) {
                    closestLineIndexSnapStart * viewQuantizeInterval
                } else {
                    getMilliSecTimeFromPixels(squareXStartPoint - leftColumnWidth)
                }

            val keyUpNoteMillisecond =
                if (isSnapToGridEnabled) {
                    closestLineIndexSnapEnd * viewQuantizeInterval
                } else {
                    getMilliSecTimeFromPixels(squareXEndPoint - leftColumnWidth)
                }

            val newRowTouched =
                (eventY - headerHeightBottom).div(rowHeight).toInt()

            val keyUp = note.note?.keyUpTimeStamp
            // The stored key-down time is never changed during a drag, so this is the total shift
            // since the drag began. The other selected clips add it to their own stored key-down
            // times.
            val deltaKeyDown = keyDownMillisecond - (keyDownTime ?: 0L)

            // Handle null safety for deltaKeyUp calculation
            val deltaKeyUp: Long? = if (keyUp != null) {
                keyUpNoteMillisecond - keyUp
            } else null

            // Rows moved since the previous move event, measured against the clip's current top
            // before it is updated below.
            val deltaRow = newRowTouched - (note.clipPosition.squareYStartPoint - headerHeightBottom).div(rowHeight).toInt()

            // Last row whose top still fits inside the view. For example, height 650, header 50
            // and row height 60 give (650 - 50 - 4) / 60 = 9.93, which is row 9.
            val boundMax = ((height - headerHeightBottom - 4f) / rowHeight).toInt()
            val boundedRow = newRowTouched.coerceIn(0, boundMax)

            val adjacentNoteThresholdOffsetX = 4f
            val squareXOffsetDelta = squareXStartPoint - note.clipPosition.squareXStartPoint

            val heightOfSquare = note.clipPosition.squareYEndPoint - note.clipPosition.squareYStartPoint
            // Top of the target row plus the 4 px inset, held so the clip's bottom stays inside
            // the view.
            val rawY = (boundedRow * rowHeight) + headerHeightBottom + adjacentNoteThresholdOffsetX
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

            // If shifting any selected clip by the finger movement and the row change would leave
            // the grid, the other selected clips stay in place for this event while the grabbed
            // clip still moves.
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
                        val newKeyUp = deltaKeyUp?.let { st.note?.keyUpTimeStamp?.plus(it) }
                        val right = st.clipPosition.squareXEndPoint - st.clipPosition.squareXStartPoint + offsetX
                        val bottom = offsetY + height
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

            // Advanced only while dragging, so before the threshold is crossed the distance is
            // still measured from the touch-down point.
            lastX = eventX
            lastY = eventY
        }
    }

    /**
     * Writes the drag result into the clip's own ClipPosition and note. keyDownNoteMillisecond is
     * left unchanged (the new time goes to targetKeyDownNoteMillisecond), so deleteNote can still
     * find the note where it was. The row index also becomes the piano key string.
     */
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
        note.clipPosition.rowId = newRow + 1
        note.clipPosition.isSnapToGridEnabled = isSnapToGridEnabled
        note.clipPosition.squareYStartPoint = newSquareYStartPoint
        note.clipPosition.squareYEndPoint = newSquareYEndPoint

        // The clip is normally the list's own entry, so this reassigns it in place. When the clip
        // is not found, nothing is added.
        val index = noteListPositions.indexOf(note.clipPosition)
        if (index != -1) {
            noteListPositions[index] = note.clipPosition
        }
    }

    /**
     * Commits a drag. The notes at their original places are removed first, from the highest list
     * index down, and then the moved clips are added again, so the listener sees a removal at the
     * old time before each addition at the new one.
     */
    private fun processActionUp() {

        deleteOriginalNotes()

        if (selectedNoteClip != null) {
            selectedNoteClip!!.isTouching = false
            processAddingNote(selectedNoteClip!!.createNewClip())
        }

        if (selectedNoteClips.isNotEmpty()) {
            selectedNoteClips.forEach { st: TouchingExistingNote ->

            if (st.positionInList != clipPositionInList) {
                st.isTouching = false
                processAddingNote(st.createNewClip())
            }

            }
        }

        resetSelectedClip()
    }

    /**
     * Drops every selection and both outlines. clipPositionInList and originalClip keep their
     * values until the next setSelectedNoteClip.
     */
    private  fun resetSelectedClip() {
        selectedNoteClips.clear()
        selectedNoteClip = null
        showClipSelection = false
        showMultipleClipSelection = false
    }

    /**
     * Collects the list entries to remove before moved clips are added again: the grabbed clip,
     * and the rest of the rectangle selection when a multi-selection exists.
     */
    private fun deleteOriginalNotes() {

        val originals = mutableListOf<Pair<ClipPosition, Int>>()
        if (originalClip != null && clipPositionInList != null) {
            originals.add(originalClip!! to clipPositionInList!!)
        }


        if (selectedNoteClips.isNotEmpty()) {
            originalRemainingClips.forEach { st: TouchingExistingNote ->

                if (st.positionInList != clipPositionInList) {
                    originals.add(st.clipPosition to st.positionInList)
                }

            }
        }
        // Highest list index first, so each removal leaves the remaining indices valid
        originals.sortedByDescending { it.second }.forEach { deleteNote(it.first, it.second) }
    }

    /**
     * Every event goes through the gesture and scale detectors first. The view always returns true
     * so it receives the whole gesture, and after each event refreshLayout recomputes geometry and
     * redraws.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        mScaleDetector.onTouchEvent(event)

        when (event.action) {
            // Lifting with no clip selected may add a note. Lifting after a drag commits the move,
            // and a tap on an existing clip without dragging only leaves it selected.
            MotionEvent.ACTION_UP -> {
                if (isSelectionToolEnabled){
                    gatherNotesSelectedWithSelectionTool()
                }

                if (selectedNoteClip == null) {
                    handleActionUp(event.x, event.y, MotionEvent.ACTION_UP, event)

                } else if (isDragging) {
                    processActionUp()
                }
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_POINTER_DOWN -> {
                selectionToolInitialEvent(event)

                // Grid lines are rebuilt at each touch-down so snapping uses the current zoom and
                // layout.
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
                // The 1-based row whose band holds the touch; 0 or less above the first row.
                labelRowTouched =
                    ((event.y - headerHeightBottom).div(rowHeight) + 1).toInt()

                // Selects the clip under the finger, if any, and updates the row and pad
                // selection.
                processTouch(event.x, event.y, MotionEvent.ACTION_DOWN)

                showMultipleClipSelection = selectedNoteClips.isNotEmpty()
                handleActionDown(event.x, event.y, MotionEvent.ACTION_DOWN, event)

                // Once a clip is grabbed, the parent is kept from intercepting so the drag reaches
                // this view.
                selectedNoteClip?.let {
                    parent.requestDisallowInterceptTouchEvent(true)
                    oldKeyDown = it.clipPosition.keyDownNoteMillisecond
                    oldPadIndex = it.clipPosition.padOrKeyIndex
                }
            }
            MotionEvent.ACTION_MOVE -> {
                updateSelectionToolRect(event)

                // With a clip grabbed, movement drags it. Otherwise it goes to the move hook, but
                // only over the grid area.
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

        return true
    }

    /**
     * Appends a clip. When its new index equals the stored clipPositionInList and rowIndex equals
     * rowTouched, the appended clip becomes selectedNoteClip. For example, removing the entry at
     * index 3 from a list of 4 and appending again puts the clip back at index 3.
     */
    private fun addNoteToPositionList(newClip: ClipPosition) {

        noteListPositions.add(newClip)
        val index = noteListPositions.size - 1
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

    /**
     * Empties the clip list. An already empty list causes no refresh.
     */
    fun clearRows() {
        if (noteListPositions.isNotEmpty()) {
            noteListPositions.clear()
            nextTouched = -1F
            refreshLayout()
        }
    }

    /**
     * Applies a pattern's quantize style and bar count. Both must be non-null, or nothing changes.
     * A 2000 ms pattern with 125 ms steps gets notesInSequence 16. beatLineWidth uses the current
     * width, so it is 0 before the first layout.
     */
    fun setQuantizationStyleView(style: Int? = 1, barMeasure: Int?) {
        if (barMeasure != null && style != null) {
            viewQuantizationStyle = style
            viewQuantizeInterval = BpmUtils.getNoteEquation(Quantize.getQuantizePreference(style))
            seqTime = BpmUtils.getSequenceTimeInMilliSecs(barMeasure)
            notesInSequence = seqTime / viewQuantizeInterval
            val milliSecPerBeat = BpmUtils.getMilliSecondsPerBeatByBpm()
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
        // Other modes are ignored. Switching to minutes also computes the song's whole minutes
        // from its length.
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

    /**
     * Only 1, 2, 4 and 8 bars are accepted: with a time signature of 4, two bars give beatCount 8.
     * Other counts leave both fields unchanged, but the animator duration is still updated and the
     * layout refreshed.
     */
    private fun setBarMeasure(barCount: Int) {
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

    /**
     * Stops the play head. currentSongClockSeekPosition then holds the clock stored by
     * onAnimationCancel.
     */
    fun shutdown() {
        animator?.cancel()
        animatorIsAllReadyRunning = false
    }

    fun setTimeOfSequenceInMinutes(time: Double) {
        totalMilliSecTimeDurationOfSong =
            BpmUtils.convertMinutesIntoMilliSecs(time)
    }

    val timeOfSequenceInMilliSecs: Long
        get() =
            totalMilliSecTimeDurationOfSong

    /**
     * In bar mode one sweep lasts the whole pattern: 8 beats of 500 ms give 4000 ms. In minutes
     * mode it lasts from the seek start, converted to time, to the end of the song. Any other mode
     * gives 0, and there is no effect before an animator exists.
     */
    private fun updateAnimatorDuration() {
        animator?.let { valueAnimator ->
            val duration: Long =
                when (timeLineSignature) {
                    63 -> {
                        val milliSecBeatNote =
                            BpmUtils
                                .getMilliSecondsPerBeatByBpm()
                        beatCount * milliSecBeatNote
                    }

                    62 -> {
                        val startPoint = screenWidth?.let {
                            GraphicsUtils.convertPixelsToMilliSec(
                                markerX = playAnimatorSeekStart,
                                screenWidth = (it - leftColumnWidth).toInt(),
                                duration = totalMilliSecTimeDurationOfSong,
                            )
                        } ?: 0L
                        totalMilliSecTimeDurationOfSong - startPoint
                    }

                    else -> 0L
                }
            valueAnimator.duration = duration
        }
    }

    /**
     * Formats a clock as minutes, seconds and hundredths and sends it to the listener: 75430 ms
     * gives "01:15.43". Minutes are taken modulo 60.
     */
    @SuppressLint("DefaultLocale")
    open fun timeDurationFormat(duration: Long) {
        val ONE_SEC: Long = 1000
        val MILLISECONDS = (duration) % ONE_SEC
        val SECONDS = (duration / ONE_SEC) % 60
        val MINUTES = (duration / (ONE_SEC * 60) % 60)
        val HOURS = (duration / (ONE_SEC * 60 * 60))

        val result =
            String.format(
                "%02d:%02d.%02d",
                MINUTES,
                SECONDS,
                MILLISECONDS / 10,
            )
        callback.timeDuration(result)
    }

    /**
     * Starts only on a switch from stopped to playing, and cancels only on a switch from playing
     * to stopped. Repeated calls with the same state do nothing.
     */
    fun updatePlayState(isPlaying: Boolean) {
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

    /**
     * Animates the grid-relative play-head x from the seek start to the grid width, repeating
     * endlessly at constant speed. No animator is created before screenWidth is known.
     */
    private fun createAnimator() {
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
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener(createAnimatorUpdateListener(this@PianoRollView, newSongClock, valueAnimator))
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {}

                        override fun onAnimationCancel(animation: Animator) {
                            currentSongClockSeekPosition = newSongClock.element
                        }

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }
        }
    }

    /**
     * On every frame it formats and stores the clock (seek offset plus play time) and moves the
     * play head to the animated x. When rewindOnStop is false, it also moves the seek start with
     * the head.
     */
    private fun createAnimatorUpdateListener(
        view: PianoRollView,
        newSongClock: Ref.LongRef,
        animator: ValueAnimator
    ): ValueAnimator.AnimatorUpdateListener {
        return ValueAnimator.AnimatorUpdateListener {
            view.currentPlaytime = animator.currentPlayTime
            view.timeDurationFormat(view.currentSongClockSeekPosition + animator.currentPlayTime)
            newSongClock.element = view.currentSongClockSeekPosition + animator.currentPlayTime
            view.playHeadlineStartX = animator.animatedValue as Float
            view.playHeadlineEndX = animator.animatedValue as Float
            view.currentPlayHeadPositionInMilliSecs = animator.currentPlayTime
            if (view.rewindOnStop.not()) {
                view.playAnimatorSeekStart = view.playHeadlineStartX
            }
            view.refreshLayout()

        }
    }


    /**
     * Paint order decides what covers what: background, header, row stripes, label column, grid
     * lines, accent lines, clips, selection outlines, the selected row, the selection rectangle,
     * and the play head on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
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
        drawTimeLinePlayHead(canvas)

    }

    /**
     * Converts a size in sp to pixels with the display density (not the user's font scale) and
     * writes it into the paint: 12 * 2.0 gives 24 px.
     */
    fun drawScaledText(
        context: Context,
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        textSizeSp: Float,
        paint: Paint
    ) {
        paint.textSize = textSizeSp * context.resources.displayMetrics.density
        canvas.drawText(text, x, y, paint)
    }

    private fun drawClipSelectedStroke(canvas: Canvas?) {
        if (showClipSelection) {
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
        if (showMultipleClipSelection) {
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
        when (getViewMode()) {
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


    /**
     * Always draws 24 keyboard cells, whatever numberOfRows is, filled white or black according to
     * BririZaUtils' white-key indexes.
     */
    private fun drawBririZaColumn(canvas: Canvas?) {
        rowLabelCount?.let {
            for (i in 0 until 24) {

                if (BririZaUtils.getWhiteKeyIndexes().contains(i)) {
                    rowLabelBririZaPaint.color = bririZaWhiteColor
                } else {
                    rowLabelBririZaPaint.color = bririZaBlackColor
                }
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

    /**
     * Draws one label cell per row with the name of the kit sound whose pad equals the row number
     * plus one. If several sounds share a pad, the last one wins.
     */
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
                    (rowLabelBottomPosition!! - rowHeight / 2) - (rowLabelTextPaint.descent() + rowLabelTextPaint.ascent()) / 2,
                    textSizeSp,
                    rowLabelTextPaint
                )

                rowLabel = ""
            }
        }

    }


    /**
     * The line starts above the top of the view and is offset by leftColumnWidth because the
     * animated x is measured within the grid.
     */
    open fun drawTimeLinePlayHead(canvas: Canvas?) {
        if (showTimeLinePlayHead && canvas != null) {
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
        if (showRowSelected) {
            canvas?.drawRect(
                0f,
                selectedRowTopPosition,
                width.toFloat(),
                selectedRowBottomPosition,
                rowSelectedPaint
            )
        }

    }

    /**
     * Stripes rows 1, 3, 5 and so on, one more than half of numberOfRows. Each stripe extends past
     * both sides of the view.
     */
    private fun drawRows(canvas: Canvas?) {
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

    /**
     * Draws a thin line for every grid step. Every notesPerBeat-th step also gets a tall beat line
     * and, up to beatCount, a beat number: 16 steps at 4 per beat mark steps 0, 4, 8 and 12 as
     * beats 1 to 4.
     */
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
                if (noteLineOrder % notesPerBeat == 0 && currentBeatIndex < beatCount) {
                    currentBeatIndex += 1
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

    /**
     * In bar mode each bar gets the full available width: 1080 px, 4 bars and zoom 1.5 give 6480
     * px. Sampler views double the height. Any other mode turns beat text off and measures 100 px
     * wide (before zoom) and 100 px high.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = MeasureSpec.getSize(heightMeasureSpec)
        var updatedWidth = 100
        // Any other time signature falls back to a fixed 100px width and height
        if (timeLineSignature == 63) {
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
            when (getViewMode()) {
                CurrentView.DrumView -> {
                }

                CurrentView.AutomationView -> {
                }

                else -> {
                    desiredHeight *= 2
                }
            }
            updatedWidth = desiredWidth * currentBCD
        } else {
            showBeatText = false
            desiredHeight = 100
        }
        setMeasuredDimension(
            (updatedWidth * zoomScaleFactorX).toInt(),
            desiredHeight
        )

    }

    /**
     * Replaces the background bitmap at the new size, filled with the background colour, then
     * recomputes geometry.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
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
     * Recomputes geometry from the view's current width and height. The defaults reuse the last
     * known size, and nothing happens until both are known. If the size changed since notes were
     * plotted, they are plotted again. currentWidth is updated first, so the nested refreshLayout
     * finds equal sizes and stops.
     */
    private fun setUpLayoutParams(
        w: Float? = screenWidth,
        h: Float? = screenHeight
    ) {

        if (w != null) {
            if (h != null) {
                val newLeftColumnWidth = when (getViewMode()) {
                    CurrentView.DrumView -> {
                        (height * sizeOfLeftColumn)
                    }

                    CurrentView.AutomationView -> {
                        showBeatText = false
                        (height * sizeOfLeftColumn)
                    }

                    else -> {
                        height * (sizeOfLeftColumn / 2)
                    }
                }
                leftColumnWidth = newLeftColumnWidth
                minuteLineWidth = (width - leftColumnWidth) / numberOfMinutesInSequence
                quantizationViewNoteWidth = (width - leftColumnWidth) / (notesInSequence)

                rowHeight = (height - headerHeightBottom) / (numberOfRows)
                notes = Array<Int>(notesInSequence.toInt()) { 0 }
                rowLabelCount = Array<Long?>(numberOfRows) { null }
                selectedRowBottomPosition = headerHeightBottom + (rowHeight * (rowSelected))
                selectedRowTopPosition = (headerHeightBottom + (rowHeight * (rowSelected)) - rowHeight)
                screenWidth = w
                screenHeight = h
                sampleOptionMenuPopUpMenuX = leftColumnWidth
                sampleOptionMenuPopUpMenuY = headerHeightBottom

                if (((currentWidth != width) && noteCollection != null) || ((currentHeight != height) && noteCollection != null)) {
                    currentWidth = width
                    currentHeight = height
                    clearRows()
                    populateSequenceNotes(noteCollection!!, currentPattern)

                }
            }
        }

    }

    /**
     * Changes the row count. rowHeight and the label cells follow on the refresh.
     */
    fun setNumberOfTotalRows(totalRows: Int) {
        numberOfRows = totalRows
        refreshLayout()

    }

    //Keyboard handling
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    // Method for drawing individual clips
    open fun drawClips(canvas: Canvas?) {
        // Every clip uses the shared notePaint, so all clips take whatever colour it was last
        // given.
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
                    canvas?.drawLine(
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYStartPoint + noteEditedLineOffsetY,
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteEditedLinePaint
                    )
                }

                // Edit mode 3 draws two marker lines, mode 4 three and mode 6 four, each 15 px
                // further left than the one before.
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

                // Notes set to play in reverse get an "R" drawn left of any edit markers.
                if (noteListPositions[i].notIsPlayingInReverse) {
                    canvas?.drawText(
                        "R",
                        noteListPositions[i].squareXEndPoint - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX - noteEditedLineOffsetX,
                        noteListPositions[i].squareYEndPoint - noteEditedLineOffsetY,
                        noteReverseBlackPaint
                    )
                }

                // Notes with a repeat roll get a face whose diameter is 80% of the clip's shorter
                // side. A 62.5 x 52 clip gives 52 - 10.4 = 41.6, so radius 20.8, eyes of radius
                // 4.16 offset 6.93 px, and a mouth drawn as the lower half of an arc.
                if (noteListPositions[i].noteDetails?.noteRepeatRoll != null) {
                    noteListPositions[i].noteDetails?.let {
                        if (it.showNote) {
                            val centerX: Float = (noteListPositions[i].squareXStartPoint
                                    + noteListPositions[i].squareXEndPoint) / 2
                            val centerY: Float = (noteListPositions[i].squareYStartPoint
                                    + noteListPositions[i].squareYEndPoint) / 2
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

    /**
     * Sampler views map rows below 24 to that key index and its key string. The drum view, and any
     * row from 24 up, map to index 0 and "C1".
     */
    private fun setCurrentPianoKeyTouched(touchPointY: Int): PianoKeyTouched {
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
     * Moves the play head and seek start to the start and clears the clock offset.
     */
    fun resetPlayHead() {
        playHeadlineStartX = 0f
        playHeadlineEndX = 0f
        playAnimatorSeekStart = 0f
        currentSongClockSeekPosition = 0
        refreshLayout()
    }

    open fun handleActionMove(eventX: Float, eventY: Float, action: Int, event: MotionEvent) {
        if (eventX > leftColumnWidth) {
            processTouch(eventX, eventY, action)
        }
    }

    open fun handleActionUp(eventX: Float, eventY: Float, action: Int, event: MotionEvent) {
        if (allowActionUp && eventX > leftColumnWidth) {
            processTouch(eventX, eventY, action)
        }
    }

    /**
     * Turns a touch into a candidate clip one grid step wide in the touched row. With snapping on,
     * startX 200 and 62.5 px steps give step 3, so 375 ms at x 187.5 + leftColumnWidth. Without
     * snapping, time comes from the x past the label column and its 4 px inset. The clip is
     * committed only on ACTION_UP.
     */
    private fun processTouch(eventX: Float, eventY: Float, action: Int?) {
        val startX = eventX - leftColumnWidth
        // Rows are counted by the full row height: header 100, rowHeight 40 and eventY 190 give
        // 90 / 40 = 2.25, which is row 2. A
        // small negative offset truncates toward zero and counts as row 0.
        rowTouched = ((eventY - headerHeightBottom) / rowHeight).toInt()
        val keyDownNoteMillisecond =
            if (this.isSnapToGridEnabled) (startX / quantizationViewNoteWidth).toInt() * viewQuantizeInterval else getMilliSecTimeFromPixels(
                eventX - getLeftColumnSize()
            )
        val squareXStartPoint =
            if (this.isSnapToGridEnabled) (startX / quantizationViewNoteWidth).toInt() * quantizationViewNoteWidth + leftColumnWidth else getPixelsFromMillisec(
                keyDownNoteMillisecond
            )
        val squareXEndPoint = squareXStartPoint + quantizationViewNoteWidth
        val squareYStartPoint = headerHeightBottom + rowTouched * rowHeight
        val squareYEndPoint = squareYStartPoint + rowHeight
        notePopUpMenuX = squareXEndPoint
        notePopUpMenuY = squareYEndPoint
        rowId = rowTouched + 1
        rowIndex = rowTouched
        // Called for its side effect: a black-key row in a sampler view clears allowActionUp.
        filterBlackKeysForPianoRoll(rowTouched)
        val pianoKeyTouched: PianoKeyTouched = setCurrentPianoKeyTouched(rowTouched)
        if (eventX < leftColumnWidth) {
            sampleOptionMenuPopUpMenuY =
                headerHeightBottom + rowHeight * (1) + rowHeight
            if (labelRowTouched > 0) {
                rowIndex = labelRowTouched - 1
            }
        }
        // Any touch below the header selects its row and reports the matching pad to the listener.
        if (labelRowTouched > 0) {
            setSequenceRowSelected(labelRowTouched)
            setDrumPadSelected(
                Pad(
                    padId = labelRowTouched,
                    padIndex = rowIndex,
                    soundTypeName = getLoadedDrumKit(labelRowTouched)?.soundType ?: "",
                )
            )
        }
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
            listOf(),
            null,
            null,
            0,
            rowTouched,
            rowIndex,
            rowId
        )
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
     * True, and clears allowActionUp, for a sampler-view row that is a valid key index but not one
     * of the white keys. False in the drum and automation views.
     */
    private fun filterBlackKeysForPianoRoll(rowTouched: Int): Boolean {
        if (currentView != CurrentView.DrumView
            && currentView != CurrentView.AutomationView
            && rowTouched != -1
            && rowTouched < BririZaUtils.listOfAllKeys.size
            && !BririZaUtils.getWhiteKeyIndexes().contains(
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
        // Records where the finger went down and selects the clip under it, or clears the
        // selection when there is none.
        touchDownX = x1
        setSelectedNoteClip(touchingExistingNote(x1, y1))
    }

    /**
     * Stores the touched clip with its list index and original position, and sends the listener a
     * list of 0 or 1 notes.
     */
    private fun setSelectedNoteClip(clip: TouchingExistingNote?) {
        selectedNoteClip = clip
        clipPositionInList = clip?.positionInList
        originalClip = clip?.clipPosition
        callback.selectedNotes(listOfNotNull(selectedNoteClip))
        showClipSelected()
    }

    /**
     * Two clips overlap only when their tops are equal and their x ranges overlap strictly:
     * 100..160 and 160..220 share an edge and do not count.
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

    /**
     * Returns the first clip, in list order, whose rectangle strictly contains the point, so
     * touches on an edge miss it.
     */
    private fun touchingExistingNote(eventX: Float, eventY: Float): TouchingExistingNote? {
        for (i in noteListPositions.indices) {
            // if user is touching an existing note's x, y pixel coordinates
            if (eventX > noteListPositions[i].squareXStartPoint && eventX < noteListPositions[i].squareXEndPoint && eventY > noteListPositions[i].squareYStartPoint && eventY < noteListPositions[i].squareYEndPoint) {
                return TouchingExistingNote(
                    true, i, noteListPositions[i],
                    downX = touchDownX,
                    note = getNoteDetails(
                        noteListPositions[i].padOrKeyIndex,
                        noteListPositions[i].keyDownNoteMillisecond
                    )
                )
            }
        }
        return null
    }

    /**
     * Returns null for an empty kit, for pad ids above 10 and for -1. Otherwise it returns the
     * first sound on that pad, if any.
     */
    private fun getLoadedDrumKit(padId: Int): SoundDetails? {
        return if (loadedDrumKit.sounds.size <= 0 || padId > 10 || padId == -1) null else loadedDrumKit.sounds.firstOrNull { it.pad == padId }
    }

    /**
     * Label column width plus the 4 px clip inset.
     */
    private fun getLeftColumnSize(): Float {
        return leftColumnWidth + 4.0f
    }

    /**
     * Converts a time in milliseconds to a view x, mapping seqTime across the grid width left of
     * the inset and adding the offset back. Before screenWidth is known it returns only the
     * offset.
     */
    private fun getPixelsFromMillisec(keyUpTimeStamp: Long): Float {
        val finalX = if (screenWidth != null) {
            GraphicsUtils.convertMilliSecToPixels(
                clipMilliSecPosition = keyUpTimeStamp,
                screenWidth = (screenWidth!! - getLeftColumnSize()).toInt(),
                totalSequenceDurationInMilliseconds = seqTime
            )
        } else {
            0f
        }

        return finalX + getLeftColumnSize()
    }

    private fun getRowYPosition(padOrKeyIndex: Int): Float {
        return headerHeightBottom + (padOrKeyIndex * rowHeight)
    }

    /**
     * Returns 0 until screenWidth is known. The width passed excludes the left label column
     * (leftColumnWidth), so x positions map only across the grid area to a time within seqTime.
     */
    private fun getMilliSecTimeFromPixels(newSquareXEndPoint: Float): Long {
        return if (null != screenWidth) {
            GraphicsUtils.convertPixelsToMilliSec(newSquareXEndPoint, (screenWidth!! - leftColumnWidth).toInt(), seqTime)
        } else {
            0
        }
    }

    /**
     * Switches the view type. It sets the row count (10 or 24), the clip and outline colours and
     * the sampler track, and drops selection outlines. The drum and automation views leave
     * currentSamplerTrack as it was, and no clips are cleared.
     */
    fun setViewMode(viewMode: CurrentView){
        showClipSelection = false
        showMultipleClipSelection = false
        clipSelectedStrokePaint.color = noteColor
        when (viewMode) {
            CurrentView.DrumView -> {
                numberOfRows = 10
                currentView = CurrentView.DrumView
                notePaint.color = noteColor
                clipSelectedStrokePaint.color = bririZaWhiteColor
            }
            CurrentView.AutomationView -> {
                numberOfRows = 10
                currentView = CurrentView.AutomationView
                notePaint.color = noteColor
                showBeatText = false
            }
            CurrentView.SamplerViewTrackOne -> {
                currentSamplerTrack = 1
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackOne
                notePaint.color = track1NoteColor
            }
            CurrentView.SamplerViewTrackTwo -> {
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackTwo
                notePaint.color = track2NoteColor
                currentSamplerTrack = 2
            }
            CurrentView.SamplerViewTrackThree -> {
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackThree
                notePaint.color = track3NoteColor
                currentSamplerTrack = 3
            }
            CurrentView.SamplerViewTrackFour -> {
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackFour
                notePaint.color = track4NoteColor
                currentSamplerTrack = 4
            }
            CurrentView.SamplerViewTrackFive -> {
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackFive
                notePaint.color = track5NoteColor
                currentSamplerTrack = 5
            }
            CurrentView.SamplerViewTrackSix -> {
                numberOfRows = 24
                currentView = CurrentView.SamplerViewTrackSix
                notePaint.color = track6NoteColor
                currentSamplerTrack = 6
            }
        }
        refreshLayout()
    }

    private fun setDrumPadSelected(pad: Pad){
        callback.updateDrumPadSelected(pad)
    }

    /**
     * Accepts only 1-based rows within numberOfRows, and reports them to the listener. The
     * highlight moves on the next setUpLayoutParams.
     */
    fun setSequenceRowSelected(selection: Int) {
        if (selection > 0 && numberOfRows >= selection) {
            rowSelected = selection
            callback.updateRowSelected(selection)
        }
    }

    fun getViewMode(): CurrentView? {
        return currentView
    }

    /**
     * Recomputes geometry, redraws and asks for a new measure, so zoom and bar changes reach
     * onMeasure.
     */
    fun refreshLayout() {
        setUpLayoutParams()
        invalidate()
        requestLayout()
    }

    /**
     * Empty hooks that subclasses override to add drawing, automation points and touch or
     * long-press handling.
     */
    open fun drawVerticalAccentLines(canvas: Canvas?) {}

    /**
     * Only stores the kit. Labels and note metadata use it from the next draw or touch.
     */
    fun setRowLabels(loadedDrumKitSoundIds: DrumKit) {
        loadedDrumKit = loadedDrumKitSoundIds
    }

    private fun processActionMove(
        squareYStartPoint: Float,
        squareXStartPoint: Float,
        squareXEndPoint: Float,
        squareYEndPoint: Float,
        eventX: Float,
        eventY: Float
    ) {}

    open fun addForAutomationGraph(rowIndex: Int, circleXStartPoint: Float, remove: Boolean) {}

    open fun handleActionDown(x: Float, y: Float, action: Int, event: MotionEvent) {}

    open fun handleActionPointerDown(x: Float, y: Float, actionPointerDown: Int, event: MotionEvent) {}

    open fun handleActionPointerUp(x: Float, y: Float, actionPointerUp: Int, event: MotionEvent) {}

    open fun handleLongPress(e: MotionEvent) {}

    open fun setUpLeftSideMenu() {}

    private data class SequenceTouches(
        var noteCreated: Boolean = false,
        var newSquareXStartPoint: Float = 0F,
        var newSquareXEndPoint: Float = 0F,
        var newSquareYPoint: Int = 0,
        var yEndPoint: Float = 0F,
        var eventY: Float = 0F,
        var xEndPoint: Float = 0f,
        var multipleClipTouchesDeltaMilliSec: Long = 0
    )

    data class ConvertedXY(
            val x: Float,
            val y: Float
    )

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * handles.
     */
    interface SequenceListener {
        fun addNote(details: SequenceDetails) {}

        fun removeNote(details: SequenceDetails) {}

        fun timeDuration(duration: String) {}

        fun onPreviewSampleItemClicked(
                fileLocation: Sample,
                previewButton: Button?,
                position: Int?,
                loadingSpinner: ProgressBar?,
                previewSampleVolume: Float
        ) {}

        /**
         * Called by extendClip with the new key-up time and the fields that identify the note.
         */
        fun updateSamplerNoteKeyUpTime(newKeyUpTime: Long, noteMillisecond: Long, currentPattern: String, currentSamplerTrack: Int, padOrKeyIndex: Int) {}

        fun updateDrumPadSelected(pad: Pad) {}

        fun updateSeekTime(patternSeekTime: Long, pattern: String?, songClockSeekPosition: Long) {}

        fun updateRowSelected(selection: Int) {}

        fun openAudioRecordTrack(track: Int, currentSongClockSeekPosition: Long) {}

        fun adminPreLoadingDownLoadSampleCompleteFromFirebase(sample: Sample) {}

        fun loadAudioRecordingInPlayer(trackNumber: Int, absolutePath: String) {}

        fun onSelectRandom(sampleSelected: Sample) {}

        fun onSelectGenerate(padId: Pad, selectedSoundType: String?) {}

        fun onSelectClear(padIndex: Int, selectedSoundType: String?) {}

        fun updateSongAfterEdit(song: Song) {}

        fun onAddPatternClick(songPattern: Song?, startTime: Long?, initialAdd: Boolean, totalMilliSecTimeDurationOfSong: Long) {}

        /**
         * Receives 0 or 1 notes on each touch-down and the rectangle's results after each
         * rectangle selection.
         */
        fun selectedNotes(noteClip: List<TouchingExistingNote>) {}

        fun deleteAudioClip(audioClipSelectedKey: Long?, trackSelected: Int) {}

        fun adjustAudioClipStartTime(audioClipSelectedKey: Long?, trackSelected: Int, newStartTime: Long, newTrack: Int) {}

        fun automationGraphAdd(knob: EffectKnobs.Knobs, effect: EffectTypeAssets, writeAutomation: Boolean = true) {}

        /**
         * Called after each rectangle selection is gathered.
         */
        fun turnOffSelectionTool() {}
    }

    /**
     * Holds clip rectangles and waveform graphics, each keyed first by an Int and then by a Long.
     */
    data class AudioWaveClip(
            val audioClipBGListPositions: MutableMap<Int, MutableMap<Long, ClipPosition>> = mutableMapOf(),
            val audioWaveClipGraphics: MutableMap<Int, MutableMap<Long, AudioClipGraphics>> = mutableMapOf(),
            var radius: Float = 0f,
            var waveformPaint: Paint = Paint()
    )

    /**
     * Pairs a track's loop sample with its per-key chop settings, keyed by piano key string.
     * gatherNoteDetails builds one per sampler mode.
     */
    data class LoopHolderWrapper(
            val loopHolder: LoopHolder? = null,
            val choppedKeys: MutableMap<String, SamplerKeys> = mutableMapOf()
    )

    data class AudioClipGraphics(
        var bitmap: Bitmap?=null,
        var canvas: Canvas?=null,
        var trackWaveSpikes:List<WaveSpikes> = ArrayList()
    )

    data class WaveSpikes (
        var x:Float = 0f,
        var y: Float = 0f,
        var spikes: List<Float> = listOf()
    )

    /**
     * Wraps the NoteDetails that are passed to addNote and removeNote.
     */
    data class SequenceDetails(val note: NoteDetails)
}
