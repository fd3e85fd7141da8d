package views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.R
import com.garrezo.models.drums.DrumKit

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import project.NoteCollection
import project.Song

import sequence.ClipPosition
import sequence.TouchingExistingNote

// Enables Hilt field injection in this View
@AndroidEntryPoint
open class PianoRollView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var callback: SequenceListener

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    private val DRAG_THRESHOLD = 30f

    private var showMultipleClipSelection = false

    private var showClipSelection = false
    private var showAudioClipSelection = false
    private var clipPositionInList: Int? = null
    private var originalClip: ClipPosition? = null
    private var selectedNoteClip: TouchingExistingNote? = null
    private var selectedNoteClips: List<TouchingExistingNote> = ArrayList()
    private var isTouchingExistingNote: Boolean = false

    private var animatorIsAllReadyRunning = false

    // Quantize state
    private var isSnapToGridEnabled: Boolean = true

    private var linePositions: List<Float> = emptyList()

    /**
     * lateinit, so it must be assigned before its first use or the read throws.
     */
    private lateinit var animator: ValueAnimator
    private var isSelectionToolEnabled: Boolean = false

    open var shouldBeReplaceModeActive: Boolean = false

    private var selectionToolRect: RectF? = null
    private var showTimeLinePlayHead = true

    private var currentPlayHeadPositionInMilliSecs: Long = 0
    private var currentSongClockSeekPosition: Long = 0

    private var deltaX = 0f
    private var initialX = 0f
    private var initialY = 0f
    private var isDragging = false
    private var lastX = 0f
    private var lastY = 0f
    private var touchDownX = 0f
    private var noteCollection: NoteCollection? = null
    private var notePopUpMenuX = 0f
    private var notePopUpMenuY = 0f
    private var sampleOptionMenuPopUpMenuX = 0f
    private var sampleOptionMenuPopUpMenuY = 0f
    private var oldKeyDown: Long = 0
    private var oldPadIndex = 0
    private var patternStrokeSquareXStartPoint = 0f
    private var patternStrokeSquareXEndPoint = 0f
    private var patternStrokeSquareYStartPoint = 0f
    private var patternStrokeSquareYEndPoint = 0f
    private var playAnimatorSeekStart = 0f
    private var playHeadlineStartX = 0f
    private var playHeadlineEndX = 0f
    private var quantizationViewNoteWidth = 0f
    private var selectedRowTopPosition = 0f
    private var selectedRowBottomPosition = 0f
    private var seqTime: Long = 0

    /**
     * value holds the sampler track number, 1 to 6. DrumView and AutomationView have no track and
     * carry null.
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
    private var viewQuantizeInterval = 0L
    private var viewQuantizationStyle = 1

    /**
     * Null when the view is built without a context, so every read must handle null.
     */
    private val maxBeatsCountNumbers: Array<String>? =
        context?.resources?.getStringArray(R.array.piano_roll_beat_per_minute)
    private val beatLineTextExtraSpacing = 4
    private val textSizeSp = 12f

    private var leftColumnWidth = -1f
    private var allowActionUp = true

    private var rowHeight = 0f

    private var rowSelected = 1
    private var rowLabelTopPosition = 0f
    private var rowLabelCount: Array<Long?> = arrayOf()
    private val rowLabelTextSize = 25f
    private var rowLabelBottomPosition: Float? = 0f
    private var rowLabel = ""
    private var labelRowTouched = 0
    private var rowIndex = 0
    private var nextTouched = -1f
    private var rowTouched = 0
    /**
     * Evaluated once at construction, so it starts at 1. It does not follow later changes to
     * rowTouched.
     */
    private var rowId = rowTouched + 1

    /**
     * Pinch zoom is clamped to this range, from half size to double size.
     */
    private val MIN_ZOOM = 0.5f
    private val MAX_ZOOM = 2f
    private var shouldAdToList = true

    private var tsize = 25f
    private var addPatternTextSize = 30f
    /**
     * Evaluated once from the starting tsize: 4 * 25 / 2 = 50. Changing tsize later does not
     * update this value.
     */
    private var headerHeightBottom = 4 * tsize / 2


    private var beatCount = 4
    private var currentBarMeasure = 1

    private var notesInSequence: Long = 16
    private var notes = arrayOf<Int?>()
    private var numberOfRows = 0

    private var showHorizontalMoreMenu = true
    private var extraBitmap: Bitmap? = null
    private var extraCanvas: Canvas? = null
    private var showRowSelected = true
    private val noteListPositions: MutableList<ClipPosition> = ArrayList()
    private var zoomScaleFactorX = 1f
    private var zoomScaleFactorY = 1f
    private val sizeOfLeftColumn = 0.2f

    private val noteEditedLineOffsetX = 15
    private val noteEditedLineOffsetY = 14

    private var currentWidth = 0
    private var currentHeight = 0
    private var currentPattern = ""
    private var originalRemainingClips = mutableListOf<TouchingExistingNote>()

    private var screenHeight: Float? = null
    private var screenWidth: Float? = null
    private var song: Song? = null
    private var numberOfMinutesInSequence: Int = 0
    private var totalMilliSecTimeDurationOfSong = 0L
    private var beatLineWidth: Float = 0f

    private var minuteLineWidth: Float = 0f
    private var timeLineSignature = 63
    private var showBeatText = true
    private var currentSamplerTrack = 0
    private var currentView = CurrentView.DrumView
    private var rewindOnStop = true
    private var loadedDrumKit = DrumKit()

    /**
     * resources is read during property initialization, after the View constructor has finished. A
     * null theme means theme attributes inside the colour resource are not resolved.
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

    @ColorInt
    private var noteColor = ResourcesCompat.getColor(resources, R.color.colorAccent, null)

    @ColorInt
    private val track1NoteColor = ResourcesCompat.getColor(resources, R.color.track1lecolor, null)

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
     * The paint copies noteColor once, at construction. Reassigning noteColor later does not
     * recolour this paint or clipSelectedStrokePaint.
     */
    private var notePaint = Paint().apply {
        color = noteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    private val timeLineRowPaint = Paint().apply {
        color = timeLineBackgroundRowColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        // STROKE_WIDTH is a compile-time constant from the companion object, so it is already set
        // while these property initializers run.
        strokeWidth = STROKE_WIDTH
    }

    private val timeLineMainPaint = Paint().apply {
        color = timeLineHeadColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = STROKE_WIDTH
    }
    private val smileyPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 4f
    }
    private val beatLinesPaint = Paint().apply {
        color = beatLineColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = 4f
    }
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
    private val rowSelectedPaint = Paint().apply {
        color = headerColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = ROW_SELECTED_STROKE_WIDTH
    }
    private val clipSelectedStrokePaint = Paint().apply {
        color = noteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.STROKE
        strokeWidth = CLIP_SELECTED_STROKE_WIDTH
    }

    private val rowLabelPaint = Paint().apply {
        color = headerBoarderColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }
    private val rowLabelBririZaPaint = Paint().apply {
        color = bririZaWhiteColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
    }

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

    private val beatTextPaint = Paint().apply {
        color = textColor
        textSize = tsize
    }

    private val minuteTextPaint = Paint().apply {
        color = textColor
        textSize = addPatternTextSize
    }
    private val rowLabelTextPaint = Paint().apply {
        color = textColor
        textSize = 25f
        textAlign = Paint.Align.CENTER
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = translucentColorPrimaryDark
    }

    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = headerColor
        strokeWidth = 4f
    }

    private val gestureDetector: GestureDetector = GestureDetector(
        object : GestureDetector.SimpleOnGestureListener() {
            // Long presses are passed straight to handleLongPress. The detector itself only
            // recognises the gesture.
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
                    if (e2.x > getLeftColumnWidth() && distanceY > 0f) {
                        e2.action
                    }
                }
                // Returning false never reports the scroll as consumed by this listener.
                return false
            }
        })
    private val mScaleDetector: ScaleGestureDetector

    /**
     * Property initializers above this block run first, in declaration order, so the paints and
     * colours are ready before the row count is set.
     */
    init {

        val attributes = (context?.theme?.obtainStyledAttributes(
            attrs, R.styleable.PianoRollView, 0, 0

        ))
        attributes?.also { typedArray ->
            try {
                // 10 rows are used when the layout does not set NumberOfRows.
                setNumberOfRows(typedArray.getInteger(R.styleable.PianoRollView_NumberOfRows, 10))

            } finally {
                // Recycling in finally returns the TypedArray even if setNumberOfRows throws. When
                // context is null, attributes is null and this whole block is skipped, so
                // numberOfRows stays 0 instead of taking the default of 10.
                typedArray.recycle()
            }
        }

        // The val declared without a value must be assigned exactly once here, or the class does
        // not compile.
        mScaleDetector =
            ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    // ScaleGestureDetector reports each scale factor relative to the previous
                    // event, so multiplying builds up the total zoom. For example, 1.5 then 1.6
                    // gives 2.4, which the next line clamps to 2. Only the X factor changes here,
                    // and zoomScaleFactorY keeps its value.
                    zoomScaleFactorX *= detector?.scaleFactor!!
                    // Don't let the object get too small or too large.
                    zoomScaleFactorX = max(MIN_ZOOM, min(zoomScaleFactorX, MAX_ZOOM))
                    invalidate()
                    return true
                }

                override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
                    // Stops the parent from intercepting the rest of the pinch, so an enclosing
                    // scroller cannot take over partway through. It also clears allowActionUp,
                    // which starts out true.
                    parent.requestDisallowInterceptTouchEvent(true)
                    setAllowActionUp(false)
                    return true
                }

                override fun onScaleEnd(detector: ScaleGestureDetector?) {
                    // Lets the parent intercept touches again. allowActionUp is not set back to
                    // true here, so it stays false after the pinch.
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
    }
}
