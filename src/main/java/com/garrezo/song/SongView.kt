/*
 * Draws a song arrangement timeline and turns touches on it into edit and playback requests. The
 * top row shows pattern blocks and the rows below show audio recordings, along with minute lines,
 * a play head, an add-pattern button and a mic label per track. The populate methods turn
 * millisecond start and end times into pixel rectangles with the getSquare* helpers, and onDraw
 * paints those stored rectangles. A pointer-down hit-tests the button, blocks, clips and labels. A
 * move drags the waveform clip found at the down point, and an up reports that clip's new start
 * time through callback. Edits from onEditAction re-time the pattern map and pass a new Song to
 * callback instead of changing the drawn blocks. onSizeChanged must run before touches are
 * handled, because it places the button and the labels.
 */
package com.garrezo.song

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator

import androidx.core.content.res.ResourcesCompat

import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.AudioFileUtils
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.GraphicsUtils
import com.garrezo.utility.exhaustive

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.sqrt

import project.AudioRecording
import project.AudioTrack
import project.Song

import sequence.ClipPosition

import song.SongPattern

import timber.log.Timber

/**
 * Displays single Song to the user
 * It shows the following
 * [populatePatternsInSequence]: Song Pattern list blocks timeline layout
 * [populateAudioTracks]: Displays new audio track recorded, [newpopulateAudioTracks]: Displays new audio track recorded
 * [initializeSongPatternList]: Clears Pattern list blocks
 * [clearAudioTrackTimeline]: Clears audio tracks
 *
 * @property projectTimingDetails: Contains Project Timing and settings information
 *
 */
@AndroidEntryPoint
class SongView(context: Context?, attrs: AttributeSet?) : Hilt_SongView(context, attrs) {

    /**
     * Where one track's mic icon is drawn and hit-tested: x and y are its top-left corner. Every
     * label shares the same drawable, so drawTrackLabels resets the bounds before each draw.
     */
    data class MicTrackLabel(var x: Float = 0F, var y: Float = 0F, var micDrawable: Drawable)

    /**
     * Gives the bar count and quantize style for a pattern name. Every edit path reads it, so it
     * must be injected before onEditAction is called.
     */
    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    /**
     * Stores which kind of clip was last touched and the list key of the selected clip.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Play-head x measured from the start of the timeline, with leftColumnWidth already
     * subtracted. animatePlayHeadOnTouch writes it and calculateSeekTimes reads it.
     */
    private var currentXPlayPosition = 0F

    /**
     * These four coordinates of the add button and its text stay 0 until onSizeChanged computes
     * them.
     */
    var addPatternX = 0f

    var addPatternY = 0f

    var addPatternTextX = 0f

    var addPatternTextY = 0f

    /**
     * When true, a touch on a pattern cancels the running play-head animator, and playback state
     * is restored when the new animation ends.
     */
    var isPlaying = false

    override var showHorizontalMoreMenu = false

    /**
     * A spike's line length is its amplitude times the full view height times this value. Example:
     * amplitude 0.5 in a 1000px view gives a 150px line, centred on the row.
     */
    private val audioWaveHeightPercentage = 0.3f

    /**
     * The drawable's minimum width and height set both its drawn bounds and its touch hit box.
     */
    val addPattern = resources.getDrawable(R.drawable.ic_baseline_add_box_24)

    val micDrawable = resources.getDrawable(R.drawable.ic_round_mic_24)

    /**
     * Shared between getSquareYStartPoint and getSquareYEndPoint: the end point is only right when
     * it is read straight after the start point has been computed for the same row.
     */
    private var squareYStartPoint = 0f

    /**
     * The add-pattern text starts twice this offset, 40px, to the right of the icon.
     */
    val addPatternStartOffset = 20

    /**
     * Length in milliseconds of the haptic pulse given when an audio clip is touched.
     */
    private val VIBRO_TIME = 30L

    private val vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * Pixel rectangles of the pattern blocks, rebuilt from song.patternList by
     * populatePatternsInSequence. drawPatterns and onPatternTouched both use them.
     */
    val patternListPositions: MutableList<ClipPosition> = mutableListOf()

    /**
     * The waveform clip under the finger at pointer-down, or null. A move drags it and an up
     * reports its new position.
     */
    private var selectedClip: WaveformClip? = null

    /**
     * Pointer position at the last drag step. It changes only while dragging, so until the
     * threshold is crossed, distance is measured from the down point.
     */
    private var lastX = 0f

    var audioWaveClip = AudioWaveClip()

    private var lastY = 0f

    private var initialTouchX = 0f

    private var initialTouchY = 0f

    /**
     * Becomes true once the pointer moves more than DRAG_THRESHOLD from its last recorded point.
     * It is reset on every pointer-up.
     */
    private var isDragging = false

    /**
     * Keyed by track number 1..numberOfAudioTracks and filled in onSizeChanged.
     */
    private val audioTrackLabels: MutableMap<Int, MicTrackLabel> = mutableMapOf()

    private var lastMoveX = 0f

    /**
     * Track number taken from the last touched audio clip or mic label. A label touch passes it to
     * openAudioRecordTrack.
     */
    private var trackSelected = 0

    /**
     * How many mic labels onSizeChanged creates. A change only takes effect at the next size
     * change.
     */
    var numberOfAudioTracks = 4

    /**
     * Movement in pixels a clip must pass before it starts to drag, so a plain tap does not move
     * it.
     */
    private val DRAG_THRESHOLD = 30f

    /**
     * 2dp converted with the system display metrics. It is the spike stroke width, and with
     * spaceInBetween each spike advances 4dp (8px at density 2).
     */
    private val PAINT_W = getDp2px(2f)

    private val spaceInBetween = getDp2px(2f)

    private val clipBgtColor = ResourcesCompat.getColor(resources, com.garrezo.design.R.color.colorPrimary, null)

    private val mainHighLightColor = ResourcesCompat.getColor(resources, com.garrezo.design.R.color.colorAccent, null)

    /**
     * Row height used to place waveform clips vertically. Row n starts at n * yOffset +
     * headerHeightBottom.
     */
    val yOffset get() = rowHeight

    /**
     * Set on every pointer-down to the clip under the finger, or null. This is the clip outlined
     * in drawWaveClips and the one DeleteAudioClipMode removes.
     */
    private var lastSelectedAudioClip: WaveformClip? = null

    private var lastSelectedClip: WaveformClip? = null

    /**
     * Waveform clips built by newpopulateAudioTracks. Hit-testing walks it in order, so the first
     * matching clip wins.
     */
    private var clipList: MutableList<WaveformClip> = mutableListOf()

    /**
     * Caps the drag row at trackCount - 1, which is 4. A dragged clip's track stays in 1..4.
     */
    private val trackCount = 5


    /**
     * Internal edit modes. onEditAction maps each public EditAction to one of them for
     * editPatternInSongArrangement.
     */
    sealed class SongArrangementEditMode {
        object DeleteMode : SongArrangementEditMode()
        object DeleteAudioClipMode : SongArrangementEditMode()
        object ReplaceMode : SongArrangementEditMode()
        object AdjustMode : SongArrangementEditMode()
        object InsertMode : SongArrangementEditMode()
        object ClearMode : SongArrangementEditMode()
    }

    /**
     * Stroke used to draw waveform spikes into each recording's offscreen bitmap.
     */
    val paint2 = Paint().apply {
        strokeWidth = PAINT_W
        style = Paint.Style.STROKE
        color = mainHighLightColor
        // antialias will make the lines appear smooth
        // otherwise they will be jagged
        isAntiAlias = true
    }

    companion object {
        const val REPLACE_CLIP_MODE = 100
        const val INSERT_CLIP_MODE = 200
    }


    /**
     * Edit commands received from outside. positionOfClip is a key of song.patternList, which
     * after any re-timing is the block's start time in milliseconds.
     */
    sealed class EditAction {
        data class DeletePatternClip(val positionOfClip: Long) : EditAction()
        data class DeleteAudioClipInArrangement(val positionOfClip: Long) : EditAction()
        data class ReplaceClip(val positionOfClip: Long, val ClipReplacement: String) : EditAction()
        data class InsertClip(
            val positionOfClip: Long,
            val ClipReplacement: String
        ) : EditAction()

        object ClearArrangement : EditAction()
        object NotifySongPatternBarChange : EditAction()
    }


    /**
     * Function that populates Song Clip Block Positions in memory
     *
     * @param song Contains song mapping of pattern blocks in timeline
     * @return Unit
     */
    fun populatePatternsInSequence(
        song: Song
    ) {
        // Stores the song before rebuilding, because drawAddBox and the edit paths read this
        // stored reference.
        this@SongView.song = song
        this@SongView.song?.let {
            // Both branches clear the old rectangles, so an empty pattern list leaves no blocks on
            // screen.
            if (song.patternList.isEmpty()) {
                patternListPositions.clear()
            } else {
                patternListPositions.clear()
                it.patternList.forEach { (i, pattern) ->
                    val posIndex = i
                    // A pattern missing either its start or its end time is skipped and gets no
                    // block.
                    val startTime = pattern.milliSecStartTime ?: return@forEach
                    val endTime = pattern.milliSecEndTime ?: return@forEach
                    val squareXStartPoint = getSquareXStartPoint(startTime)
                    val squareXEndPoint = getSquareXEndPoint(endTime)
                    // A null track puts pattern blocks in row 0. This call also sets
                    // squareYStartPoint, which the next line reads.
                    val squareYStartPoint = getSquareYStartPoint(null)
                    val squareYEndPoint = getSquareYEndPoint()
                    patternListPositions.add(
                        ClipPosition(
                            isAdded = true, padOrKeyIndex = 0,
                            squareXStartPoint = squareXStartPoint,
                            squareXEndPoint = squareXEndPoint,
                            squareYStartPoint = squareYStartPoint,
                            squareYEndPoint = squareYEndPoint,
                            pattern = pattern.pattern
                        , keyDownNoteMillisecond = startTime
                        , clipListKey = posIndex)
                    )
                }
            }
        }
        // Redraws the view with the new rectangles.
        refreshLayout()
    }

    /**
     * Clears only the older spike-based audio graphics. clipList is left alone, so
     * newpopulateAudioTracks clears it separately.
     */
    fun clearAudioTrackTimeline() {
        audioWaveClip.audioWaveClipGraphics.clear()
        audioWaveClip.audioClipBGListPositions.clear()
        refreshLayout()
    }

    /**
     * Removes every pattern block from the display without touching the stored song.
     */
    fun initializeSongPatternList() {
        patternListPositions.clear()
        refreshLayout()
    }

    /**
     * Edits go only to the callback. patternListPositions changes only when
     * populatePatternsInSequence is called again.
     */
    private fun updateSong(song: Song) {
        callback.updateSongAfterEdit(song)
    }

    /**
     * Handles a touch on the add pattern button and asks the callback
     * to add a Pattern Clip to the Sequence
     *
     * @param x measured X position of touch event from onTouch
     * @param y measured Y position of touch event from onTouch
     */
    private fun onAddPattern(
        x: Float,
        y: Float
    ) {
        // Strict comparisons, so a touch exactly on the icon's edge does not count.
        if (x > addPatternX && x < addPatternX + addPattern.minimumWidth) {
            if (y > addPatternY && y < addPatternY + addPattern.minimumHeight) {
                // The helper works out the start time and whether this is the first pattern. Its
                // result becomes the receiver for the callback arguments below.
                SongHelper.calculateAddPatternDetails(
                    arrangementSequence = this@SongView.song,
                    totalMilliSecTimeDurationOfSequence = totalMilliSecTimeDurationOfSong
                ).run {
                    callback.onAddPatternClick(
                        songPattern = song,
                        startTime = startTime,
                        initialAdd = initialAdd,
                        totalMilliSecTimeDurationOfSong = totalMilliSecTimeDurationOfSong
                    )
                }
            }
        }
    }

    /**
     * Carries the song, the start time of a new pattern and whether it is the first pattern added.
     */
    data class SongViewAddPatternDetails(
        val song: Song,
        val startTime: Long?,
        val initialAdd: Boolean
    )

    /**
     * Translates each EditAction into a mode and its arguments. The exhaustive call forces a
     * branch for every EditAction subtype.
     */
    fun onEditAction(editAction: EditAction) {
        when (editAction) {
            is EditAction.DeletePatternClip -> {
                editPatternInSongArrangement(
                    editAction.positionOfClip,
                    null,
                    SongArrangementEditMode.DeleteMode
                )
            }
            is EditAction.ReplaceClip -> {
                editPatternInSongArrangement(
                    editAction.positionOfClip,
                    editAction.ClipReplacement,
                    SongArrangementEditMode.ReplaceMode
                )
            }
            EditAction.ClearArrangement -> {
                editPatternInSongArrangement(
                    null,
                    null,
                    SongArrangementEditMode.ClearMode
                )
            }
            EditAction.NotifySongPatternBarChange -> {
                editPatternInSongArrangement(
                    null,
                    null,
                    SongArrangementEditMode.AdjustMode
                )

            }
            is EditAction.InsertClip -> {
                editPatternInSongArrangement(
                    editAction.positionOfClip,
                    editAction.ClipReplacement,
                    SongArrangementEditMode.InsertMode
                )
            }
            is EditAction.DeleteAudioClipInArrangement -> {
                editPatternInSongArrangement(
                    editAction.positionOfClip,
                    null ,
                    SongArrangementEditMode.DeleteAudioClipMode
                )
            }
        }.exhaustive

    }

    /**
     * Does nothing when no song is set. Every mode except DeleteAudioClipMode ends in
     * adjustSongArrangement, which repacks the pattern map and sends a new Song to the callback.
     */
    private fun editPatternInSongArrangement(
        keyOfSelectedClip: Long?,
        patternReplacement: String?,
        mode: SongArrangementEditMode
    ) {

        this@SongView.song?.let {

            // Hides the pattern selection outline, since the selected block's position may change.
            showClipSelection = false

            var pattern = SongPattern(
                originalBpm = BpmUtils.projectTempo
            )

            // A null replacement (delete, clear and adjust) looks up the bars for "P1". Only
            // insert and replace use the resulting bar count and duration.
            val bar = projectTimingDetails.getBarForPattern(patternReplacement ?: "P1")

            val quantizeStyle =
                projectTimingDetails.getQuantizeStyleForPattern(patternReplacement)

            // Duration in milliseconds of the bar count found above, used for the length of the
            // inserted or replaced block.
            var l =BpmUtils.getSequenceTimeInMilliSecs(
                bar
            )

            when (mode) {
                SongArrangementEditMode.DeleteMode -> {
                    // Removes the block, and the repack closes the gap. Example: blocks keyed 0,
                    // 2000 and 4000, each 2000ms long; deleting 2000 leaves blocks keyed 0 and
                    // 2000.
                    it.patternList.remove(keyOfSelectedClip)
                    adjustSongArrangement(it.patternList)
                }

                SongArrangementEditMode.DeleteAudioClipMode -> {
                    // Ignores keyOfSelectedClip and deletes the audio clip picked by the last
                    // pointer-down. It does nothing if that was null.
                    deleteAudioClip(lastSelectedAudioClip)

                }
                // Builds a new map. Entries up to the selected one are copied, the new pattern is
                // keyed at the selected block's end time, and every later entry is shifted to
                // follow it.
                SongArrangementEditMode.InsertMode -> {
                    var insertBarStartTime = 0L
                    var replacedStartTime: Long? = 0L
                    val convertedList = mutableMapOf<Long, SongPattern>()
                    var toggle = false
                    // end time of the last re-timed clip, carried across iterations
                    var end = 0L

                    // A missing key gives 0 here and null for the start time below. The new
                    // pattern is then never added, and every entry is copied unchanged.
                    insertBarStartTime = it.patternList[keyOfSelectedClip]?.milliSecEndTime ?: 0

                    replacedStartTime = it.patternList[keyOfSelectedClip]?.milliSecEndTime
                    val startTime = insertBarStartTime + l
                    // Example: the selected block ends at 2000 and l is 2000, so the new pattern
                    // spans 2000..4000 and later blocks start at 4000.
                    pattern = SongPattern(
                        milliSecStartTime = replacedStartTime,
                        milliSecEndTime = startTime,
                        pattern = patternReplacement,
                        barMeasure = bar,
                        quantization = quantizeStyle,
                        originalBpm = BpmUtils.projectTempo
                    )

                    // Depends on the map's iteration order matching the timeline order, since
                    // toggle marks every entry after the selected one.
                    it.patternList.forEach { listOfClips ->

                        var start = 0L

                        val clip = listOfClips.key

                        // The new pattern is only added when the selected block has an end time.
                        // toggle is set either way, so later entries are still shifted.
                        if (keyOfSelectedClip != null && clip == keyOfSelectedClip) {

                            convertedList[listOfClips.key] = listOfClips.value
                            listOfClips.value.milliSecEndTime?.let { endTime ->
                                convertedList[endTime] = pattern
                            }
                            toggle = true
                            pattern.milliSecEndTime?.let { endTime ->
                                end = endTime
                            }

                        } else if (!toggle) {

                            // Entries before the selected block keep their keys and times.
                            convertedList[listOfClips.key] = listOfClips.value

                        } else {

                            // Each shifted block starts where the previous one ended. end carries
                            // that value across iterations, starting from the inserted pattern's
                            // end.
                            start = end

                            // A null barMeasure counts as 0 bars and gives a zero-length block,
                            // which the repack below replaces anyway.
                            end = end + BpmUtils.getSequenceTimeInMilliSecs(
                                listOfClips.value.barMeasure ?: 0
                            )

                            convertedList[start] =
                                listOfClips.value.copy(milliSecStartTime = start, milliSecEndTime = end)

                        }
                    }
                    // The repack recomputes every time from each pattern's bar count, so the times
                    // set above only decide the order.
                    adjustSongArrangement(convertedList)
                }
                // Re-times the current list in place, for example after a pattern's bar count has
                // changed in projectTimingDetails.
                SongArrangementEditMode.AdjustMode -> {
                    adjustSongArrangement(it.patternList)
                }
                // Rewrites the selected entry in place with the new pattern and an end time of
                // start + l. An unknown key changes nothing, but the list is still repacked.
                SongArrangementEditMode.ReplaceMode -> {
                    var replacedStartTime = 0L

                    replacedStartTime = it.patternList[keyOfSelectedClip]?.milliSecStartTime ?: 0L
                    val startTime = replacedStartTime + l

                    it.patternList[keyOfSelectedClip]?.pattern = patternReplacement
                    it.patternList[keyOfSelectedClip]?.milliSecEndTime = startTime
                    it.patternList[keyOfSelectedClip]?.barMeasure = bar
                    it.patternList[keyOfSelectedClip]?.quantization = quantizeStyle
                    it.patternList[keyOfSelectedClip]?.originalBpm = BpmUtils.projectTempo
                    // Times of blocks after the replaced one come out of the repack, so a longer
                    // replacement pushes them later.
                    adjustSongArrangement(it.patternList)


                }

                // An empty map produces a Song with no patterns.
                SongArrangementEditMode.ClearMode -> {
                    adjustSongArrangement(mutableMapOf())
                }

            }.exhaustive
        }

    }

    /**
     * Lays the patterns end to end from 0 in map order and keys each one by its new start time.
     * Example: P1 lasting 4000ms then P2 lasting 2000ms become 0..4000 keyed 0 and 4000..6000
     * keyed 4000.
     */
    private fun adjustSongArrangement(
        patternsList: MutableMap<Long, SongPattern>
    ) {
        var startTime = 0L
        var endTime = 0L
        val newMapSongList: MutableMap<Long, SongPattern> = mutableMapOf()

        patternsList.forEach { pattern ->

            val pat = pattern.value.pattern ?: "P1"
            // A null pattern name is timed with P1's bar count, but the copy keeps its null name.
            val bar = projectTimingDetails.getBarForPattern(pat)

            endTime = BpmUtils.getSequenceTimeInMilliSecs(bar) + startTime

            // Each copy also takes the current bar count and project tempo, so stored values
            // follow the current project settings.
            newMapSongList[startTime] =
                pattern.value.copy(
                    milliSecStartTime = startTime,
                    milliSecEndTime = endTime,
                    pattern = pattern.value.pattern,
                    barMeasure = bar,
                    originalBpm = BpmUtils.projectTempo
                )
            // Each block starts exactly at the previous block's end, so no gaps remain.
            startTime = endTime
        }

        // Only patternList is passed, so every other Song property takes its constructor default.
        val newSong = Song(patternList = newMapSongList)

        updateSong(newSong)

    }

    /**
     * Returns null while screenWidth is unknown. The X-point helpers then fall back to the view
     * width minus the left column.
     */
    private fun getTimeLineWidth(): Int? {
        val screenWidth = this@SongView.screenWidth
        return if (screenWidth == null) null else (screenWidth - leftColumnWidth).toInt()
    }

    /**
     * Uses the system display metrics rather than the view's own resources.
     */
    fun getDp2px(dpIn: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpIn, Resources.getSystem().displayMetrics
        )
    }

    /**
     * Later draws cover earlier ones, so the play head ends up on top of blocks and clips.
     * Waveform clips from clipList are drawn in drawClips, not here.
     */
    override fun onDraw(canvas: Canvas?) {

        super.onDraw(canvas)
        if (canvas != null) {
            drawAddBox(canvas)
            drawTrackLabels(canvas)
            drawMinuteLines(canvas)
            drawPatterns(canvas)
            drawAudioClips(canvas)
            drawTimeLinePlayHead(canvas)
        }


    }


    // Vertical note lines are not drawn in this view
    override fun drawVerticalNoteLines(canvas: Canvas?) {

    }

    /**
     * Extra pointers going up or down have no effect on this view.
     */
    override fun handleActionPointerUp(
        x: Float,
        y: Float,
        actionPointerUp: Int,
        event: MotionEvent
    ) {
        //nothing to Do for now
    }

    override fun setUpLeftSideMenu() {
        return
    }

    override fun handleActionPointerDown(
        x: Float,
        y: Float,
        actionPointerDown: Int,
        event: MotionEvent
    ) {
        // Nothing to Do for now
    }

    /**
     * Override that paints the waveform clips from clipList.
     */
    override fun drawClips(canvas: Canvas?) {
        if (canvas != null) {
            drawWaveClips(canvas)
        }
    }

    /**
     * All four hit-tests run on every down, so one touch can trigger several of them where their
     * areas overlap.
     */
    override fun handleActionDown(x: Float, y: Float, action: Int, event: MotionEvent) {
        onAddPattern(x, y)
        onPatternTouched(x, y)
        onAudioClipTouched(x, y)
        onTrackLabelTouched(x, y)

        // Only the first pointer selects a waveform clip and starts the drag tracking.
        if (event.actionIndex == 0) {
            initialTouchX = x
            initialTouchY = y
            lastX = x
            lastY = y

            // A touch on empty space gives null, which also clears the highlight, because
            // lastSelectedAudioClip follows it.
            selectedClip = findClipAt(x, y)
            lastSelectedAudioClip = selectedClip
            showRowSelected = false

             // Any touch below the pattern row marks an audio clip selection and shows the row
             // highlight, even where no clip is hit.
             if (y > headerHeightBottom + rowHeight) {
                 setClipType("songArrangmentAudioClip")
                 showRowSelected = true
            }
            invalidate()
        }
    }

    /**
     * Inverse of getSquareXStartPoint: x minus the left inset, divided by pixels per millisecond.
     * Example: leftColumnWidth 196, width 1200, 60000ms: left is 200, 1000/60000 px per ms, so x
     * 700 gives 30000ms.
     */
    private fun clipPositionInMillis(xPosition: Int): Long {
        val left = leftColumnWidth + 4
        return ((xPosition - left) / ((width - left) / (totalMilliSecTimeDurationOfSong))).toLong()
    }


    /**
     * Reports a dragged clip only when one pointer is down at the up event. The drag state is
     * cleared either way.
     */
    override fun handleActionUp(
        eventX: Float,
        eventY: Float,
        action: Int,
        event: MotionEvent
    ) {
        if (event.pointerCount == 1) {
            if (isDragging && selectedClip != null) {
                val clipPositionInMillis = clipPositionInMillis(selectedClip!!.x)
                // Sends the recording's original trackNumber and also the row the clip now
                // occupies, which can differ after a vertical drag.
                callback.adjustAudioClipStartTime(selectedClip!!.key, selectedClip!!.audioRecording.trackNumber, clipPositionInMillis, selectedClip!!.track)
                println("SongClock -> TrackNumber-StartTime For audio playback=$clipPositionInMillis")
            }
        }
        isDragging = false
    }

    override fun handleLongPress(e: MotionEvent) {
    }

    /**
     * Moves the clip picked at pointer-down. Nothing happens when no clip was under the finger.
     */
    override fun handleActionMove(x: Float, y: Float, action: Int, event: MotionEvent) {
        val left = leftColumnWidth + 4
        val right =  width
        selectedClip?.let { clip ->
            val dx = x - lastX
            val dy = y - lastY
            // Because lastX changes only while dragging, the first drag step covers all movement
            // since the down point, for example 35px at once.
            val distance = sqrt((dx * dx + dy * dy).toDouble())

            if (!isDragging && distance > DRAG_THRESHOLD) {
                isDragging = true
            }

            if (isDragging) {
                // Clamped so the whole bitmap stays inside the view's right edge where it fits;
                // a clip wider than the timeline keeps its left edge at the first column.
                val newX = (clip.x + dx).coerceIn(left, (right - clip.bitmap.width).toFloat().coerceAtLeast(left))
                // Example: with a 50px header and a row height of 100, y = 250 lands on track 2.
                // The range is capped at trackCount - 1.
                val newY = ((y - headerHeightBottom) / rowHeight).toInt().coerceIn(0, trackCount - 1)

                // The clip's new position is kept only in memory until handleActionUp reports it.
                clip.x = newX.toInt()
                // Row 0 is the pattern row, so a dragged waveform clip always lands in row 1 or
                // below.
                clip.track = newY.coerceAtLeast(1)
                lastX = x
                lastY = y
                invalidate()
            }
        }
    }


    /**
     * Removes the clip by data-class equality and reports its key and current row, which may
     * differ from its recording's track after a drag.
     */
    private fun deleteAudioClip(
        clip: WaveformClip?) {
        if(clip != null ) {
            clipList.remove(clip)
            callback.deleteAudioClip(clip.key, clip.track)
            invalidate()
        }
    }

    /**
     * Invalidates after each clip, so every added clip requests a redraw.
     */
    private fun addWaveformClip(bitmap: Bitmap, startX: Int, track: Int, audioRecording: AudioRecording, key: Long) {
        val clip = WaveformClip(bitmap, startX, track, audioRecording, key)
        clipList.add(clip)
        invalidate()
    }

    /**
     * Rebuilds clipList from scratch. Nothing is added while screenWidth is null, and recordings
     * without audioData are skipped.
     */
    fun newpopulateAudioTracks (audioTracks : MutableMap<Int, AudioTrack>) {
        try {
            clearAudioTrackTimeline()
            clipList.clear()

            // Each clip's x uses the same millisecond-to-pixel mapping as the pattern blocks, so
            // it lines up with the timeline. Its row is the recording's track number.
            audioTracks .forEach { track ->
                this@SongView.screenWidth?.let { width ->
                    track.value.audioRecordings.forEach { (key, recording) ->
                        recording.audioData?.let { audioData ->
                            addWaveformClip(
                                bitmap = AudioFileUtils.createWaveformBitmap(
                                    audioData.samples,
                                    screenWidth = width.toInt(),
                                    recordingDuration = recording.recordingDuration.toInt(),
                                    sequenceTime = totalMilliSecTimeDurationOfSong.toInt(),
                                    height = rowHeight.toInt(),
                                    lineColor = mainHighLightColor
                                ),
                                startX = getSquareXStartPoint(recording.songTimeLineStartTime).toInt(),
                                track = recording.trackNumber,
                                recording,
                                key
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged, and the clips added before it stay in the list.
            Timber.d(e)
        }
    }

    /**
     * Fills the clip's whole row height behind the bitmap, then draws the bitmap centred in the
     * row. The clip picked at the last pointer-down also gets an outline.
     */
    private fun drawWaveClips(canvas: Canvas) {
        clipList.forEach { clip ->
            // Calculate the starting X position of the clip
            val startX = clip.x
            // Centres the bitmap vertically in its row, yOffset (the row height) high. Example: an
            // 80px-high bitmap in a 116px row starts (116 - 80) / 2 = 18px below the row top.
            val startY = ((clip.track) * yOffset) + headerHeightBottom + (yOffset - clip.bitmap.height) / 2

            // Calculate the destination rect for the bitmap
            val dstRectWidth = startX + clip.bitmap.width
            val dstRectHeight = startY + clip.bitmap.height

            // A new Paint is allocated for each clip on every draw.
            val paint = Paint().apply {
                color = clipBgtColor
            }

            canvas.drawRect(startX.toFloat(),
                ((clip.track) * yOffset) + headerHeightBottom,
                dstRectWidth.toFloat(),
                ((clip.track +1) * yOffset) + headerHeightBottom, paint
            )
            // Source rectangle covering the whole bitmap; rect is where it is drawn on the canvas
            val dstRect =
                Rect(0, 0, clip.bitmap.width, clip.bitmap.height)
            val rect = Rect(startX,
                startY.toInt(), dstRectWidth, dstRectHeight.toInt())

            canvas.drawBitmap(clip.bitmap, dstRect, rect, null)

            // Data-class equality compares all five fields, and the outline surrounds only the
            // bitmap, not the full row background.
            if (clip == lastSelectedAudioClip) {
                val highlightPaint = Paint().apply {
                    color = track1NoteColor
                    style = Paint.Style.STROKE
                    strokeWidth = 4f
                }
                canvas.drawRect(startX.toFloat(), startY.toFloat(), dstRectWidth.toFloat(), dstRectHeight.toFloat(), highlightPaint)
            }
        }
    }

    /**
     * Uses the same geometry as drawWaveClips, with inclusive edges. A touch on the row background
     * above or below the bitmap does not count.
     */
    private fun findClipAt(x: Float, y: Float): WaveformClip? {
        for (clip in clipList) {
            val startX = clip.x
            val startY = ((clip.track) * yOffset) + headerHeightBottom + (yOffset - clip.bitmap.height) / 2

            val dstRectWidth = startX + clip.bitmap.width
            val dstRectHeight = startY + clip.bitmap.height

            if (x in startX.toDouble()..dstRectWidth.toDouble() &&
                y in startY.toDouble()..dstRectHeight.toDouble()
            ) {
                return clip
            }
        }
        return null
    }
    /**
     * x and track are mutable so a drag can move the clip. key identifies the recording in delete
     * and start-time callbacks.
     */
    private data class WaveformClip(val bitmap: Bitmap, var x: Int, var track: Int, val audioRecording: AudioRecording, val key: Long)


    /**
     * Function Draws Minute Time Text and Line To display Timeline difference to the user in a humam readable way
     * through each layouts onDraw Function
     *
     * @param canvas Instance of [Canvas] provided by onDraw function to draw everything necessary on Canvas
     */
    private fun drawMinuteLines(canvas: Canvas?) {
        /**
         * Draws numberOfMinutesInSequence labels and lines, starting with minute 0 at the left
         * column's edge. Each following one is minuteLineWidth further right.
         */
        if (canvas != null) {
            val numberOfMinutes = numberOfMinutesInSequence
            for (i in 0 until numberOfMinutes) {
                // draw time text over lines
                val text = " $i minutes"
                // The label sits slightly right of its line and above the header's bottom edge.
                drawScaledText(
                    context = context,
                    canvas = canvas,
                    text = text,
                    x = (i * minuteLineWidth) + beatLineTextExtraSpacing + leftColumnWidth,
                    y = (headerHeightBottom - beatLineTextExtraSpacing * 2),
                    textSizeSp = textSizeSp,
                    paint = beatTextPaint
                )
                // draw line from border of height-wise screen
                canvas.drawLine(
                    leftColumnWidth + (i * minuteLineWidth),
                    50f - height,
                    leftColumnWidth + (i * minuteLineWidth),
                    height.toFloat(),
                    beatLinesPaint
                )
            }
        }
    }

    /**
     * Function draws Pattern blocks in Timeline to represent the Sequence [Song]
     *
     * @param canvas Instance of [Canvas] provided by onDraw function to draw everything necessary on Canvas
     */
    private fun drawPatterns(canvas: Canvas?) {
        // draw pattern squares
        for (position in patternListPositions) {
            // The fill colour is chosen by pattern name. A null name is drawn as "P1".
            canvas?.drawRect(
                position.squareXStartPoint,
                position.squareYStartPoint,
                position.squareXEndPoint,
                position.squareYEndPoint,
                getPatternPaintColor(position.pattern ?: "P1")
            )
        }
        // draw selected pattern stroke
        if (showClipSelection && canvas != null) {
            // The outline uses the coordinates stored by showClipSelectedStroke, which pattern and
            // audio selections share.
            canvas.drawRect(
                patternStrokeSquareXStartPoint,
                patternStrokeSquareYStartPoint,
                patternStrokeSquareXEndPoint,
                patternStrokeSquareYEndPoint,
                clipSelectedStrokePaint
            )
        }
    }

    /**
     * Function:
     * Draws a more visible vertical line to represent a PlayHead in the timeline to show that
     * user is seeking to a specific time in the overall sequence multiple tracks timeline
     *
     */
    override fun drawTimeLinePlayHead(canvas: Canvas?) {
        // draw timeline
        if (showTimeLinePlayHead) {
            // Play-head x values are relative to the timeline, so leftColumnWidth is added. The
            // line runs from above the top of the view to its bottom.
            canvas?.drawLine(
                playHeadlineStartX + leftColumnWidth,
                100f - height,
                playHeadlineEndX + leftColumnWidth,
                height.toFloat(),
                timeLineMainPaint
            )
        }
    }

    /**
     * Function displays Audio tracks already recorded  as single note squares in Timeline to represent
     * recorded audios being played to the user in the timeline in a simpler way
     *
     * @param audioTracks Collection of Multiples of [AudioRecording] in a double data type that match a specific track
     */
    fun populateAudioTracks(audioTracks: MutableMap<Int, AudioTrack>) {
        // Spike-based audio display: gives each recording a bitmap as tall as the view, with its
        // own canvas, plus a background rectangle. drawAudioClips fills both in later.
        clearAudioTrackTimeline()
        audioTracks.forEach { (_, track) ->
            val audioClipGraphics = mutableMapOf<Long, AudioClipGraphics>()
            val audioWaveClipsBG = mutableMapOf<Long, ClipPosition>()
            track.audioRecordings.forEach { recording ->
                audioClipGraphics[recording.key] = AudioClipGraphics()
                // Frees the bitmap previously held for the same track and recording key before a
                // new one replaces it.
                audioWaveClip.audioWaveClipGraphics[track.trackNumber]?.get(recording.key)?.bitmap?.let {
                    audioWaveClip.audioWaveClipGraphics[track.trackNumber]?.get(recording.key)?.bitmap!!.recycle()
                }
                // Width is the recording's duration in timeline pixels minus the left column, so
                // the bitmap covers the length of the recording.
                audioClipGraphics[recording.key]?.bitmap =
                    Bitmap.createBitmap(
                        (getSquareXEndPoint(recording.value.recordingDuration) - leftColumnWidth).toInt(),
                        height, Bitmap.Config.ARGB_8888
                    )
                audioClipGraphics[recording.key]?.bitmap?.let {
                    audioClipGraphics[recording.key]?.canvas = Canvas(it)
                }
                // The same map object is stored on every pass for a track, so it ends up holding
                // all of that track's recordings.
                audioWaveClip.audioWaveClipGraphics[track.trackNumber] = audioClipGraphics
                // Adds the spike data and background rectangle for this recording.
                processRecordedTrack(
                    recording.value.maxAmplitudes,
                    recording.value.songTimeLineEndTime,
                    recording.value.songTimeLineStartTime,
                    track.trackNumber,
                    recording.key,
                    audioWaveClipsBG
                )
            }
        }
    }

    /**
     * Places one recording on its track row: appends its amplitudes as WaveSpikes at the clip's
     * origin and stores its background rectangle under the recording key.
     */
    private fun processRecordedTrack(
        maxAmplitudes: List<Float>,
        endTime: Long,
        startTime: Long,
        trackNumber: Int,
        audioRecordingKey: Long,
        clipBackground: MutableMap<Long, ClipPosition>
    ) {
        val squareXStartPoint = getSquareXStartPoint(startTime)
        val squareXEndPoint = getSquareXEndPoint(endTime)
        // Sets squareYStartPoint for the track row, which the end-point call on the next line
        // depends on.
        val squareYStartPoint = getSquareYStartPoint(trackNumber)
        val squareYEndPoint = getSquareYEndPoint()
        // Adds the spikes only when a graphics entry already exists for this track and key, as
        // populateAudioTracks creates first.
        audioWaveClip.audioWaveClipGraphics[trackNumber]?.get(audioRecordingKey)?.let { it.trackWaveSpikes = it.trackWaveSpikes.plus(
            WaveSpikes(
                x = squareXStartPoint,
                y = squareYStartPoint,
                spikes = maxAmplitudes
            )
        ) }
        clipBackground[audioRecordingKey] =
            ClipPosition(
                isAdded = true, padOrKeyIndex = 0,
                squareXStartPoint = squareXStartPoint,
                squareXEndPoint = squareXEndPoint,
                squareYStartPoint = squareYStartPoint,
                squareYEndPoint = squareYEndPoint,
                pattern = null,
                keyDownNoteMillisecond = startTime,
                clipListKey = audioRecordingKey,
                track = trackNumber,
            )
        // The caller passes one map per track, so storing it again each time keeps every recording
        // of that track.
        audioWaveClip.audioClipBGListPositions[trackNumber] = clipBackground
        requestLayout()
    }

    /**
     * Paints in three passes: track-coloured backgrounds, the shared selection outline, then each
     * recording's spikes drawn into its own bitmap and blitted at the clip's x.
     */
    private fun drawAudioClips(canvas: Canvas?) {
        // draw audio clip backgrounds and selection stroke
        for (trackNumber in audioWaveClip.audioClipBGListPositions) {
            for (position in trackNumber.value) {
                // Colour is chosen by the track number, which is the outer map's key.
                canvas?.drawRect(
                    position.value.squareXStartPoint,
                    position.value.squareYStartPoint,
                    position.value.squareXEndPoint,
                    position.value.squareYEndPoint,
                    getAudioTrackPaintColor(trackNumber.key)
                )
            }
        }
        if (showAudioClipSelection && canvas != null) {
            canvas?.drawRect(
                patternStrokeSquareXStartPoint,
                patternStrokeSquareYStartPoint,
                patternStrokeSquareXEndPoint,
                patternStrokeSquareYEndPoint,
                clipSelectedStrokePaint
            )
        }
        for (waveClip in audioWaveClip.audioWaveClipGraphics) {
            for (clipGraphics in waveClip.value) {
                for (spikes in clipGraphics.value.trackWaveSpikes) {
                    // An empty spike list is skipped, and the remaining clips are still drawn.
                    if (spikes.spikes.isEmpty()) {
                        continue
                    }
                    // Each spike list restarts at the bitmap's left edge, which is drawn at the
                    // clip's start x.
                    var offsetX = 0f
                    // save and restore keep the translation from adding up across repeated onDraw
                    // calls on the same offscreen canvas.
                    audioWaveClip.audioWaveClipGraphics[waveClip.key]?.get(clipGraphics.key)?.canvas?.save()
                    // Moves the zero line to the row's centre. Example: spikes.y 304 with
                    // rowHeight 200 puts it at 304 + 100 - 4 = 400.
                    audioWaveClip.audioWaveClipGraphics[waveClip.key]?.get(clipGraphics.key)?.canvas?.translate(0f, spikes.y + (rowHeight / 2) - 4f)
                    for (spike in spikes.spikes) {
                        // Uses the whole view height rather than the row height, so tall views
                        // give tall spikes.
                        val height =
                            spike * getHeight() * audioWaveHeightPercentage
                        Log.d("JJJ", "$spike, $height")
                        val startY = -height / 2
                        val stopY = height / 2
                        audioWaveClip.audioWaveClipGraphics[waveClip.key]?.get(clipGraphics.key)?.canvas?.drawLine(
                            offsetX,
                            startY,
                            offsetX,
                            stopY,
                            paint2
                        )
                        // Each spike advances by one stroke width plus the gap.
                        offsetX += PAINT_W + spaceInBetween
                    }
                    audioWaveClip.audioWaveClipGraphics[waveClip.key]?.get(clipGraphics.key)?.canvas?.restore()
                    // Drawn at y 0 because the bitmap is as tall as the view and the row offset
                    // was applied inside it.
                    audioWaveClip.audioWaveClipGraphics[waveClip.key]?.get(clipGraphics.key)?.bitmap?.let {
                        canvas?.drawBitmap(it, spikes.x, 0f, null)
                    }
                }
            }
        }

    }

    /**
     * Translates to each label's corner so the drawable can keep bounds starting at 0,0. save and
     * restore keep later draws unshifted.
     */
    private fun drawTrackLabels(canvas: Canvas) {

        for(label in audioTrackLabels){
            // Draw the icon at the calculated position
            canvas?.save()
            label.value.micDrawable?.setBounds(
                0, 0,
                label.value.micDrawable.minimumWidth,
                label.value.micDrawable.minimumHeight
            )
            canvas?.translate(label.value.x, label.value.y)
            label.value.micDrawable.draw(canvas!!)
            canvas?.restore()
        }
    }

    /**
     * The icon is always drawn. The "Add Pattern" text appears only while no song is set.
     */
    private fun drawAddBox(canvas: Canvas?) {
        if (canvas != null) {
            canvas?.save()
            addPattern?.setBounds(
                0, 0,
                addPattern.minimumWidth,
                addPattern.minimumHeight
            )
            canvas?.translate(addPatternX, addPatternY)
            addPattern.draw(canvas!!)
            canvas?.restore()
        }
        // An empty branch: with a song set, no text is drawn.
        this@SongView.song?.let {

        } ?: run {
            if (canvas != null) {
                canvas.drawText("Add Pattern", addPatternTextX, addPatternTextY, minuteTextPaint)
            }
        }

    }

    /**
     * Computes every touch and draw position that depends on the size of the header, rows and left
     * column.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        squareYStartPoint = headerHeightBottom + 4f
        // Centres the icon in the left column, using its minimum height for both axes.
        addPatternX = leftColumnWidth / 2 - (addPattern.minimumHeight / 2)
        addPatternY = rowHeight / 2 - (addPattern.minimumHeight / 2) + headerHeightBottom
        addPatternTextX = addPatternX + addPattern.minimumWidth + addPatternStartOffset * 2
        // Baseline that roughly centres the text on the icon. Example: icon 48, text size 30 gives
        // a baseline of addPatternY + 30 + 24 - 15 = addPatternY + 39.
        addPatternTextY = addPatternY + addPatternTextSize +
            (addPattern.minimumHeight / 2 - addPatternTextSize / 2)

        // Label k is centred in row k, below the pattern row. Example: row 100, header 50, icon 48
        // gives track 1 a y of 50 - 24 + 50 + 100 = 176.
        for(track in 1..numberOfAudioTracks) {
            val xAxis = leftColumnWidth / 2 - (micDrawable.minimumHeight / 2)

            val yAxis = rowHeight / 2 - (micDrawable.minimumHeight / 2) +
                    headerHeightBottom + (rowHeight * track)

            val audioLabel = MicTrackLabel(xAxis, yAxis, micDrawable)

            audioTrackLabels[track] = audioLabel

        }

    }

    /**
     * Where blocks overlap, each one that contains the touch runs these steps, and the last one
     * sets the outline.
     */
    private fun onPatternTouched(x: Float, y: Float){
        if(!patternListPositions.isEmpty()){
            patternListPositions.forEach { clipPosition ->
                if (x > clipPosition.squareXStartPoint && x < clipPosition.squareXEndPoint) {
                    if (y > clipPosition.squareYStartPoint && y < clipPosition.squareYEndPoint) {
                        // Must run before calculateSeekTimes, which reads the currentXPlayPosition
                        // set here.
                        animatePlayHeadOnTouch(x, y)
                        // show clip selection when touched
                        showClipSelection = true
                        showClipSelectedStroke(clipPosition)
                        // Overwrites the seek position set during the animation, using the song's
                        // total duration.
                        calculateSeekTimes(clipPosition)
                        setClipType("songArrangmentPatternClip")

                    }
                }
            }
        }
    }

    /**
     * Every background rectangle that contains the touch vibrates, sets the outline and sets
     * trackSelected.
     */
    private fun onAudioClipTouched(x: Float, y: Float){
        if(!audioWaveClip.audioClipBGListPositions.isEmpty()){
            audioWaveClip.audioClipBGListPositions.forEach{ clipPositionList ->
                clipPositionList.value.forEach { clipPosition ->
                    if (x > clipPosition.value.squareXStartPoint && x < clipPosition.value.squareXEndPoint) {
                        if (y > clipPosition.value.squareYStartPoint && y < clipPosition.value.squareYEndPoint) {
                            vibrate()
                            showClipSelectedStroke(clipPosition.value)
                            showAudioClipSelection = true
                            trackSelected = clipPosition.value.track
                            setClipType("songArrangmentAudioClip")
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores a fixed string telling a pattern selection from an audio one. Readers must match it
     * exactly, spelling included.
     */
    private fun setClipType(clipType : String) {
        sharedPrefManager.setClipTypeSelected(clipType)
    }

    /**
     * Opens recording for the touched track at the current seek position.
     */
    private fun onTrackLabelTouched(x: Float, y: Float){
        audioTrackLabels.forEach { trackLabel ->
            if (x > trackLabel.value.x && x < trackLabel.value.x + trackLabel.value.micDrawable.minimumWidth) {
                if (y > trackLabel.value.y && y < trackLabel.value.y + trackLabel.value.micDrawable.minimumHeight) {
                    trackSelected = trackLabel.key
                    callback.openAudioRecordTrack(
                        trackSelected,
                        currentSongClockSeekPosition
                    )
                }
            }
        }

    }

    /**
     * Converts the play-head x into a song time, then tells the callback how far into the touched
     * block that time falls.
     */
    private fun calculateSeekTimes(clipPosition: ClipPosition){
        val timeLineWidth = getTimeLineWidth()

        if (timeLineWidth != null) {
            val toPoint = GraphicsUtils.convertPixelsToMilliSec(
                currentXPlayPosition, timeLineWidth, totalMilliSecTimeDurationOfSong
            )
            currentSongClockSeekPosition = toPoint

            // Example: a seek of 7500ms into a block starting at 6000ms gives 1500ms into the
            // pattern.
            val adjustedSeek = toPoint - clipPosition.keyDownNoteMillisecond

            playAnimatorSeekStart = currentXPlayPosition
            callback.updateSeekTime(
                adjustedSeek,
                clipPosition.pattern ?: "P1",
                toPoint
            )
            println("calculateSeekTimes= $toPoint")
        }
    }

    /**
     * Moves the play head straight to the touch when it falls right of the left column and
     * rowTouched is 0.
     */
    private fun animatePlayHeadOnTouch(x: Float, y: Float){
        if (isPlaying) {
            // A running animator is stopped first, so the play head does not keep moving from its
            // old position.
            animator?.cancel()
            animatorIsAllReadyRunning = false
        }

        if (x > leftColumnWidth) {
            if (rowTouched == 0) {
                // True for any x except exactly the current start, so nearly every touch moves the
                // play head.
                if (x > playHeadlineStartX || x < playHeadlineStartX) {
                    // Reset to 0 so toPoint equals the touch x itself.
                    playHeadlineStartX = 0f
                    val toPoint = playHeadlineStartX + x
                    currentXPlayPosition = toPoint - leftColumnWidth
                    // A zero-duration animation from 0 to the touch, so the update listener jumps
                    // the play head there in one step.
                    animator = ValueAnimator.ofFloat(
                            0f,
                            toPoint - leftColumnWidth
                        )
                    val timeLineWidth = getTimeLineWidth()

                    if (timeLineWidth != null) {
                        // Uses timeOfSequenceInMilliSecs, while calculateSeekTimes then uses
                        // totalMilliSecTimeDurationOfSong for the same position.
                        currentSongClockSeekPosition = GraphicsUtils.convertPixelsToMilliSec(
                                currentXPlayPosition,
                                timeLineWidth,
                                timeOfSequenceInMilliSecs
                            )
                        timeDurationFormat(currentSongClockSeekPosition)
                    }

                    animator?.apply {
                        duration = 0
                        repeatCount = 0
                        interpolator = AccelerateInterpolator()
                        addUpdateListener {
                            playHeadlineStartX = it.animatedValue as Float
                            playHeadlineEndX = it.animatedValue as Float
                            refreshLayout()
                        }
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // Resumes playback state once the play head has moved, if it was
                                // playing.
                                if (isPlaying) updatePlayState(true)
                            }

                            override fun onAnimationCancel(animation: Animator) {
                            }

                            override fun onAnimationRepeat(animation: Animator) {
                            }
                        })
                    }
                    animator?.start()
                }
            } else {
                return
            }
        }
    }

    /**
     * Copies the rectangle into the outline coordinates drawn by both drawPatterns and
     * drawAudioClips.
     */
    private fun showClipSelectedStroke(clipPosition: ClipPosition) {
        patternStrokeSquareXStartPoint = clipPosition.squareXStartPoint
        patternStrokeSquareXEndPoint = clipPosition.squareXEndPoint
        patternStrokeSquareYStartPoint = clipPosition.squareYStartPoint
        patternStrokeSquareYEndPoint = clipPosition.squareYEndPoint
        // Saves the clip's list key only when it has one.
        clipPosition.clipListKey?.let { sharedPrefManager.setSongModeClipSelectionPositionInList(it)}
    }

    /**
     * Function                                         : Handles millisecond start time scaling of of Songs Pattern   \n
     *                                                      Sequence Blocks to be drawns out in a user friendly way on   \n
     *                                                      timeline
     * @param startTime                                 : [Long] value representing start time of specif pattern block
     * @return [Float] Representing Start location on X axis to correctly show start time of pattern block in timeline
     */
    private fun getSquareXStartPoint(startTime: Long): Float {
        // The +4 here and the -4 in getSquareXEndPoint leave an 8px gap where one block ends and
        // the next begins.
        return GraphicsUtils.convertMilliSecToPixels(
            startTime,
            getTimeLineWidth() ?: (width - leftColumnWidth).toInt(),
            totalMilliSecTimeDurationOfSong
        ) + 4f + leftColumnWidth
    }

    /**
     * Function                                         : Handles millisecond end time scaling of of Songs Pattern   \n
     *                                                      Sequence Blocks to be drawns out in a user friendly way on   \n
     *                                                      timeline
     * @param endTime                                 : [Long] value representing end time of specif pattern block
     * @return [Float] Representing End time location on X axis to correctly show end time of pattern block in timeline
     */
    private fun getSquareXEndPoint(endTime: Long): Float {
        // Same mapping as the start point, inset 4px from the right.
        return GraphicsUtils.convertMilliSecToPixels(
            endTime,
            getTimeLineWidth() ?: (width - leftColumnWidth).toInt(),
            totalMilliSecTimeDurationOfSong
        ) - 4f + leftColumnWidth
    }

    /**
     * A null track means row 0. Example: rowHeight 100, header 50, track 2 gives 254, and the
     * matching end point is 350.
     */
    private fun getSquareYStartPoint(trackNumber: Int?): Float {
        squareYStartPoint = rowHeight * (trackNumber ?: 0) + headerHeightBottom + 4f
        return squareYStartPoint
    }

    private fun getSquareYEndPoint(): Float {
        // Reads the value set by the last getSquareYStartPoint call, so the two must be called in
        // that order.
        return squareYStartPoint + rowHeight - 4f
    }

    /**
     * Does nothing on devices without a vibrator.
     */
    private fun vibrate() {
        if (vibrator.hasVibrator()) {
            // From API 26 a one-shot VibrationEffect is used with sonification attributes. Older
            // versions use the plain duration call.
            if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.O
            ) {
                val audioAttributes =
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build()
                val vibe =
                    VibrationEffect.createOneShot(VIBRO_TIME, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.vibrate(vibe, audioAttributes)
            } else {
                vibrator.vibrate(VIBRO_TIME)
            }
        }
    }

}
