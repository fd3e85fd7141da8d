package views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat.getColor
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import project.NoteCollection
import project.NoteDetails
import project.Song
import sequence.ClipPosition
import sequence.PianoKeyTouched

// This file shows part 2 of 9 of the PianoRollView class: its state fields, their accessors,
// the CurrentView enum, paint selection by pattern or track, and the populating and plotting of notes.
// Members used here but declared in other parts:
//   private fun getNoteWidthAndInterval(quantizeStyle: Int): Pair<Float, Long>
//   private fun addNoteToPositionList(newClip: ClipPosition)
//   fun clearRows()
//   fun setQuantizationStyleView(style: Int?, barMeasure: Int?)
//   private fun getPixelsFromMillisec(keyUpTimeStamp: Long): Float
//   val viewMode: CurrentView
//   fun refreshLayout()
//   interface SequenceListener
@AndroidEntryPoint
open class PianoRollView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Filled by Hilt; populateSequenceNotes reads pattern attributes from it.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    /**
     * Must be set through setUpListener before any code reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: SequenceListener

    /**
     * Assigned only in populateSequenceNotes; reading it earlier throws.
     */
    private lateinit var noteCollection: NoteCollection

    var showAudioClipSelection: Boolean = false
    var labelRowTouched = 0

    var screenWidth: Float? = null
    var currentWidth: Int = 0
    var currentHeight: Int = 0
    var numberOfMinutesInSequence: Int = 0
    var song: Song? = null
    var isTouchingExistingNote: Boolean = false
    var addPatternTextSize = 0f

    val textSizeSp = 12.toFloat()

    /**
     * value is the sampler track number 1 to 6; DrumView and AutomationView carry null.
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

    // Getters and setters
    open var numberOfRows = 0
    var rowTouched = 0
    var rowHeight: Float = 0f
    var rowLabelTopPosition = 0f
    var allowActionUp : Boolean = false
    var rowLabelBottomPosition: Float? = 0f
    open var showClipSelection : Boolean = false
    open var showMultipleClipSelection : Boolean = false
    open var leftColumnWidth: Float = 0f
    open var headerHeightBottom: Float = 0f

    open var totalMilliSecTimeDurationOfSong: Long = 0

    open var showRowSelected:Boolean = false
    var selectedRowTopPosition:Float = 0f
    var selectedRowBottomPosition:Float = 0f

    /**
     * Plotted note rectangles are added here through addNoteToPositionList; clearRows runs before
     * each repopulation.
     */
    val noteListPositions = mutableListOf<ClipPosition>()

    open val sizeOfLeftColumn: Float = 0f

    var currentPlaytime: Long = 0

    var playHeadlineEndX: Float = 0f
    var playHeadlineStartX: Float = 0f
    open var showTimeLinePlayHead: Boolean = false

    var minuteLineWidth : Float = 0f
    var beatLineWidth : Float = 0f

    open var currentSongClockSeekPosition : Long = 0

    private var currentPattern = ""

    // Used to expand the text spacing for beat counter text
    val beatLineTextExtraSpacing = 10

    open var beatCount = 0

    open var notesInSequence = 0L

    open var showHorizontalMoreMenu : Boolean = false

    var showBeatText = false

    var patternStrokeSquareXStartPoint = 0f

    var patternStrokeSquareYStartPoint = 0f

    var patternStrokeSquareXEndPoint = 0f

    var patternStrokeSquareYEndPoint = 0f



    /**
     * A var, so changing it alters the fallback colour returned by getPatternPaintColor on later
     * calls.
     */
    var noteColor = getColor(context, R.color.colorPrimary)
    val track1NoteColor = getColor(context, R.color.tracks)
    private val p1Color = getColor(context, R.color.pad_color_one)
    private val p2Color = getColor(context, R.color.pad_color_two)
    private val p3Color = getColor(context, R.color.pad_color_three)
    private val p4Color = getColor(context, R.color.pad_color_four)
    private val p5Color = getColor(context, R.color.pad_color_five)
    private val p6Color = getColor(context, R.color.pad_color_six)
    private val p7Color = getColor(context, R.color.pad_color_seven)
    private val p8Color = getColor(context, R.color.pad_color_eight)
    private val p9Color = getColor(context, R.color.pad_color_nine)
    private val p10Color = getColor(context, R.color.pad_color_ten)
    val p11Color = getColor(context, R.color.pad_color_eleven)
    val p12Color = getColor(context, R.color.pad_color_twelve)
    val t1Color = getColor(context, R.color.track_color_one)
    val t2Color = getColor(context, R.color.track_color_two)
    val t3Color = getColor(context, R.color.track_color_three)
    val t4Color = getColor(context, R.color.track_color_four)
    var notePaint = Paint().apply {
        color = noteColor
        isAntiAlias = true
        strokeWidth = 6f
        style = Paint.Style.FILL
    }

    /**
     * Both branches assign t1Color, so every track number yields the same colour on the shared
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
                    color = t1Color
                }
                return notePaint
            }
        }
    }

    /**
     * Every branch recolours and returns the one shared notePaint, so the caller gets the same
     * instance each time and the colour stays set until the next call. Names are matched against
     * string resources in order; an unmatched name falls back to noteColor as it is at call time.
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

    val timeLineMainPaint = Paint().apply {
        color = Color.LTGRAY
        isAntiAlias = true
        strokeWidth = 1f
        style = Paint.Style.FILL
    }

    val smileyPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        strokeWidth = 10f
        style = Paint.Style.FILL
    }

    val beatLinesPaint = Paint().apply {
        color = Color.LTGRAY
        isAntiAlias = true
        strokeWidth = 7f
        style = Paint.Style.STROKE
    }

    val clipSelectedStrokePaint = Paint().apply {
        // The theme is read once, when the view is constructed; later theme changes do not alter
        // this stroke colour.
        val sideColor = if (MyApplication().appTheme == "light") Color.BLACK else Color.WHITE
        color = sideColor
        isAntiAlias = true
        strokeWidth = 9f
        style = Paint.Style.STROKE
    }

    val beatTextPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        // 12 + 10 gives a 22 px text size, set directly with no density scaling.
        textSize = textSizeSp + beatLineTextExtraSpacing
        style = Paint.Style.STROKE
    }

    val minuteTextPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        textSize = 25f
        style = Paint.Style.STROKE
    }

    val rowLabelTextPaint = Paint().apply {
        color = Color.BLACK
        isAntiAlias = true
        textSize = textSizeSp
        style = Paint.Style.FILL
    }

    fun setUpListener(listener: SequenceListener) {
        callback = listener
    }

    fun populateSequenceNotes(noteCollection: NoteCollection, pattern: String){
        this.showClipSelection = false
        this.showMultipleClipSelection = false
        // Rows are cleared and the selection flags reset before plotting, so notes from a previous
        // pattern never mix with this one.
        clearRows()
        this.noteCollection = noteCollection
        this.currentPattern = pattern

        // Both settings are looked up per pattern; a pattern with no attributes passes null for
        // each.
        setQuantizationStyleView(projectStateDataStore.projectState.patternAttributes[pattern]?.quantizeStyleView, projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure)

        // noteIndex restarts at 0 for each map in patternNoteCollection.
        for (noteTimeStamps in noteCollection.patternNoteCollection){
            var noteIndex = 0
            for((key, value) in noteTimeStamps){
                plotNoteOnGrid(key.toLong(), value, noteIndex)
                noteIndex += 1
            }
        }
        // Layout is refreshed once, after every note has been plotted.
        refreshLayout()
    }

    var playAnimatorSeekStart = 0f

    var animatorIsAllReadyRunning = false

    var animator: ValueAnimator? = null


    /**
     * Any exception thrown here is swallowed, so a failing note is simply not added and the caller
     * moves on to the next one.
     */
    fun plotNoteOnGrid(millisecondTimeStamp: Long, noteDetails: NoteDetails, noteIndex: Int? = null) {
        try{
            // current pixel size per grid square
            val vStepW = getNoteWidthAndInterval(noteDetails.quantizeStyle).first
            // starting position to draw the grid relative to the current offset of the grid the first note begins

            val adjustedNoteTime = millisecondTimeStamp / getNoteWidthAndInterval(noteDetails.quantizeStyle).second
            // Grid-locked notes snap down to a whole interval: with a 250 ms interval and 40 px
            // steps, 1100 ms gives 1100 / 250 = 4 by integer division, so 160 px. Unlocked notes
            // keep their converted pixel position.
            val startLeft = if (noteDetails.lockNoteToGrid) vStepW * adjustedNoteTime else getPixelsFromMillisec(millisecondTimeStamp)

            // Drum and automation rows come from the pad index; sampler track views use the piano
            // key index.
            val row = when (viewMode) {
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
            val endTime = if (noteDetails.keyUpTimeStamp != null && viewMode != CurrentView.DrumView) {
                // convert millisec to pixel
                getPixelsFromMillisec(noteDetails.keyUpTimeStamp!!)
            } else {
                // Drum notes, and notes without a key-up time, are always exactly one grid step
                // wide.
                startLeftFinal + vStepW
            }

            // The 4 px inset on every side leaves a visible gap between adjacent notes and rows; a
            // one-step note is drawn vStepW - 8 px wide.
            val left = startLeftFinal + 4f
            val right = endTime - 4f
            // With rowHeight 60, row 2 and headerHeightBottom 100, rowTop is 220, so the note
            // spans 224 to 276.
            val rowTop = (rowHeight * row) + headerHeightBottom
            val top = rowTop + 4f
            val bottom = rowHeight + rowTop - 4f

            // now add the note rect into the list of all drawn notes for the current row
            if (row != -1 && noteDetails.showNote) {

                addNoteToPositionList(
                    ClipPosition(
                        true,
                        left,
                        right,
                        top,
                        bottom,
                        noteDetails,
                        pianoKeyTouchDetails = PianoKeyTouched(row),
                        row = row,
                        timeStampInMillisec = millisecondTimeStamp,
                        keyUpTimeStamp = noteDetails.keyUpTimeStamp,
                        noteEditedMode = noteDetails.noteEditedMode,
                        playReverse = noteDetails.playReverse,
                        keyDownTimeStampCollection = noteDetails.keyDownTimeStampCollection
                    )
                )
            }

        }catch (e:Exception){
        }
    }

}
