package views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.garrezo.models.drums.DrumKit
import com.garrezo.utility.GraphicsUtils
import dagger.hilt.android.AndroidEntryPoint
import effects.EffectKnobs
import effects.EffectTypeAssets
import project.Pad
import project.Song
import sample.Sample
import sampler.LoopHolder
import sampler.SamplerKeys
import sequence.ClipPosition
import sequence.TouchingExistingNote

@AndroidEntryPoint
open class PianoRollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays 0 until a sampler view is chosen. Drum and automation modes never reset it.
     */
    private var currentSamplerTrack = 0

    private var currentView: CurrentView? = null

    private var screenWidth: Float? = null
    private var seqTime: Long = 0

    // Drum kit used for the row labels
    private var loadedDrumKit = DrumKit()
    private var rowSelected = 0
    private var currentPattern: String? = null
    private var showBeatText = false

    // Colors, assigned during construction
    private val bririZaWhiteColor: Int
    private var noteColor: Int
    private val track1NoteColor: Int
    private val track2NoteColor: Int
    private val track3NoteColor: Int
    private val track4NoteColor: Int
    private val track5NoteColor: Int
    private val track6NoteColor: Int

    // Paints
    private var notePaint = Paint()
    private val clipSelectedStrokePaint: Paint

    /**
     * Returns 0 until screenWidth is known. The width passed excludes the left label column
     * (leftColumnSize), so x positions map only across the grid area to a time within seqTime.
     */
    private fun getMilliSecTimeFromPixels(newSquareXEndPoint: Float): Long {
        return if (null != screenWidth) {
            GraphicsUtils.convertPixelsToMilliSec(newSquareXEndPoint, (screenWidth!! - leftColumnSize).toInt(), seqTime)
        } else {
            0
        }
    }

    /**
     * Switching views always clears single and multiple clip selection, so a selection never
     * carries over into a view with a different row count.
     */
    fun setViewMode(viewMode: CurrentView){
        showClipSelection = false
        showMultipleClipSelection = false
        // Default stroke colour for every mode. Only DrumView overrides it with the white piano
        // key colour.
        clipSelectedStrokePaint.color = noteColor
        when (viewMode) {
            CurrentView.DrumView -> {
                // Drum and automation views use 10 rows and sampler tracks use 24. These bounds
                // also limit setSequenceRowSelected.
                numberOfRows = 10
                currentView = CurrentView.DrumView
                notePaint.color = noteColor
                clipSelectedStrokePaint.color = bririZaWhiteColor
            }
            // Leaves currentSamplerTrack at its previous value and hides the beat text, which no
            // other mode turns back on.
            CurrentView.AutomationView -> {
                numberOfRows = 10
                currentView = CurrentView.AutomationView
                notePaint.color = noteColor
                showBeatText = false
            }
            // Each sampler mode sets currentSamplerTrack to 1–6, matching its CurrentView.value,
            // and takes that track's note colour.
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
        // Runs last, so the layout is rebuilt with the new row count and paints.
        refreshLayout()
    }

    private fun setDrumPadSelected(pad: Pad){
        callback.updateDrumPadSelected(pad)
    }

    /**
     * Rows are 1-based. A selection outside 1..numberOfRows is ignored without calling the
     * listener.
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
     * Layout params are rebuilt first, so the redraw and the relayout both use the current row
     * setup.
     */
    fun refreshLayout() {
        setUpLayoutParams()
        invalidate()
        requestLayout()
    }

    open fun drawVerticalAccentLines(canvas: Canvas) {}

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

    /**
     * Holds the state of one touch gesture while a note is created or dragged. It includes the
     * time offset applied when several selected clips move together.
     */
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

    /**
     * value is the sampler track number, 1–6. It is null for views that are not tied to a sampler
     * track.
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

    companion object

    data class ConvertedXY(
            val x: Float,
            val y: Float
    )

    /**
     * Every method has an empty default body, so a listener overrides only the events it handles.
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

        fun selectedNotes(noteClip: List<TouchingExistingNote>) {}

        fun deleteAudioClip(audioClipSelectedKey: Long?, trackSelected: Int) {}

        fun adjustAudioClipStartTime(audioClipSelectedKey: Long?, trackSelected: Int, newStartTime: Long) {}

        fun automationGraphAdd(knob: EffectKnobs.Knobs, effect: EffectTypeAssets, writeAutomation: Boolean = true) {}

        fun turnOffSelectionTool() {}
    }

    /**
     * Both maps are keyed first by track and then by a clip key of type Long.
     */
    data class AudioWaveClip(
            val audioClipBGListPositions: MutableMap<Int, MutableMap<Long, ClipPosition>> = mutableMapOf(),
            val audioWaveClipGraphics: MutableMap<Int, MutableMap<Long, AudioClipGraphics>> = mutableMapOf(),
            var radius: Float = 0f,
            var waveformPaint: Paint = Paint()
    )

    /**
     * The start and end points describe the drawn note shape. eventX and eventY are mutable so
     * they can follow the touch as it moves.
     */
    data class SequenceDetails(
            val rowIndex: Int,
            val tappedTime: Long,
            val circleXStartPoint: Float,
            val circleYStartPoint: Float,
            val circleXEndPoint: Float,
            val circleYEndPoint: Float,
            var eventX: Float,
            var eventY: Float,
            val pianoRowSequencer: PianoRollView,
            val soundId: Int = 0,
            var songPattern: Song? = null,
            var endTime: Long = 0,
            var multipleClipTouchesDeltaMilliSec: Long? = null
    )

    data class LoopHolderWrapper(
            val loopHolder: LoopHolder? = null,
            val choppedKeys: MutableMap<String, SamplerKeys> = mutableMapOf()
    )

    /**
     * Each position list starts with the clip's own xStart or xEnd, so the first entry is always
     * the original edge.
     */
    data class AudioClipGraphics(
            val xStart: Float,
            val xEnd: Float,
            val id: Long?,
            var positionXStartPoint: MutableList<Float> = mutableListOf(xStart),
            val positionXEndPoint: MutableList<Float> = mutableListOf(xEnd)
    )
}
