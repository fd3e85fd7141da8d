/*
 * Draws a sample's amplitude values as a row of vertical bars and lets the user set a start and an
 * end chop marker over them, storing those positions in milliseconds in a SampleChop per track
 * channel and key. Pixel and millisecond positions convert through the measured width divided by
 * duration, so zooming changes bar spacing and onSizeChanged re-derives marker pixels from the
 * stored milliseconds. A touch moves whichever marker the current mode selects, and each move
 * writes the new time into the chop and hands the whole SampleChop to the WaveformListener. A
 * ValueAnimator sweeps a preview playhead between the markers at real-time speed, while each draw
 * darkens everything outside the selection and can add a colour overlay. Callers must set the
 * listener, duration and chop data before markers are moved or drawn.
 */
package views

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieProperty
import com.garrezo.design.R
import com.garrezo.utility.BpmUtils
import dagger.hilt.android.AndroidEntryPoint
import sampler.SampleChop
import sampler.SamplerKeys

@AndroidEntryPoint
open class SampleEditView(context: Context, attrs: AttributeSet) :
    Hilt_SampleEditView(context, attrs), GestureDetector.OnGestureListener {

    /**
     * Horizontal pixel of the start chop marker, set by updateMarkers from the stored start time
     * or by a touch in start mode.
     */
    open var markerStartX: Float = 0f

    /**
     * Selects which marker touches move: SAMPLE_START_CHOP (15) or SAMPLE_END_CHOP (16). The
     * initial 17 matches neither, so touches move nothing and onUpdateMarkers sends no seek until
     * one of those modes is set.
     */
    private var mode = 17
    /**
     * Multiplied by 30 in moveChopLine, giving a 900 px reach on either side of a marker within
     * which a touch is accepted.
     */
    private val tabRadius = 30
    private var isOneShotSampleEnabled = true
    private val alpha = 60
    val value = 155
    var animator: ValueAnimator? = null
    var red = 0
    var green = 0
    var blue = 0

    // Follows the colour last passed to setColorFilter
    private val dragAndDropARGB: Int
        get() = Color.argb(60, red, green, blue)
    /**
     * Rebuilt on every draw while showTint is set, so it always uses the RGB that is current at
     * that draw.
     */
    private var dragAndDropTintPaint = Paint()
    /**
     * Both tint paints pair this mode with their own ARGB as a colour filter.
     */
    private val porterDuffMode = PorterDuff.Mode.ADD
    private var darkTintPaint = Paint()
    /**
     * Read once when the view is built, while red, green and blue are still 0, so this stays black
     * at alpha 60 whatever setColorFilter sets later.
     */
    private val darkTintARGB = Color.argb(60, red, green, blue)

    /**
     * When true, drawMarker1Start also draws the preview playhead at previewStartX. Marker drags
     * and zoom hide it; playback and key selection show it again.
     */
    open var showPreviewPlayHeadMarker = true
    private var previewStartX = 0f
    private var previewEndX = 0f
    private var isChopSampleEnabled = false
    /**
     * When false, the markers span the full width and playback covers the whole sample instead of
     * the stored chop.
     */
    private var isPreChoppedEnabled = true

    private var isReverseSampleEnabled = false
    private var markerPaint = Paint()
    /**
     * The 350 is only a starting pixel. updateMarkers replaces it and falls back to 350 ms, not
     * pixels, when the key has no chop.
     */
    open var markerEndX = 350f

    fun setUpListener(listener: WaveformListener) {
        this.callBack = listener
    }

    /**
     * Because this is lateinit, setUpListener must run before any zoom, marker, key or chop call
     * that reaches callBack, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var callBack: WaveformListener

    val percentageWidth = 0.95f
    val percentageHeight = 0.3f
    private var duration = 0
    private var originalBpm = 0.0
    /**
     * Keyed by track channel. Each SampleChop holds the per-key SamplerKeys that every edit reads
     * and writes through trackChannel and currentSelectedKey.
     */
    val sampleChops = mutableMapOf<Int, SampleChop>()
    private var currentSelectedKey = "C2"
    private var trackChannel = 1
    private var loadedSampleFileName = ""

    /**
     * Zoom rises in 0.5 steps from the default 2 up to MAX_ZOOM_WIDTH. For example, at 3.5 one
     * step reaches 4, and further calls do nothing.
     */
    fun onZoomIn() {
        if (zoomWidth < MAX_ZOOM_WIDTH) {
            zoomWidth += 0.5f
            // Re-measures so the width follows the new bar spacing. Marker pixels are derived
            // again in onSizeChanged once the new width lands.
            refreshViewLayout()
            refreshMarkerPositions()
        }
    }

    /**
     * Stops preview playback, lets the listener refresh its chop view for the current key, then
     * re-applies the current mode so the seek matches the marker.
     */
    private fun refreshMarkerPositions() {
        showPreviewPlayHeadMarker = false
        shutdownPlayHeadAnimator()
        sampleChops[trackChannel]?.keyChops?.get(currentSelectedKey)?.let {
            callBack.refreshScrollChopView(it)
        }
        onUpdateMarkers(mode)
    }

    fun onZoomOut() {
        if (zoomWidth > MIN_ZOOM_WIDTH) {
            zoomWidth -= 0.5f
            refreshViewLayout()
            refreshMarkerPositions()
        }
    }

    /**
     * Turns the stored millisecond positions into pixels. For example, width 1000 and duration
     * 2000 give 0.5 px per ms, so a start of 400 ms draws at 200 px.
     */
    open fun updateMarkers() {
        markerStartX =
            if (!isPreChoppedEnabled)
                0f
            else
                convertMilliSecToPixels(
                    sampleChops[trackChannel]?.keyChops?.get(
                        currentSelectedKey
                    )?.playStartPosition?.toInt() ?: 0
                )
        markerEndX =
            if (!isPreChoppedEnabled)
                width.toFloat()
            else
                convertMilliSecToPixels(
                    sampleChops[trackChannel]?.keyChops?.get(
                        currentSelectedKey
                    )?.playStopPosition?.toInt() ?: 350
                )
        invalidate()
    }

    /**
     * Shows the preview head and sends the key's stored reverse flag to the listener, if the key
     * has one. Markers are not recomputed here.
     */
    fun setSelectedKey(key: String) {
        showPreviewPlayHeadMarker = true
        currentSelectedKey = key
        setReverseViewStateForSelectedKey(key)
    }

    private fun setReverseViewStateForSelectedKey(key: String) {
        val isReverseSelected = sampleChops[trackChannel]?.keyChops?.get(key)?.playReverse
        isReverseSelected?.let { callBack.setReverseChoice(it) }
    }

    /**
     * Any mode other than start or end only recomputes and redraws. The two chop modes also report
     * the active marker's time as the edit seek.
     */
    fun onUpdateMarkers(mode: Int) {
        this.mode = mode
        updateMarkers()
        when (mode) {
            SAMPLE_START_CHOP -> {
                callBack.setEditSeek(convertPixelsToMilliSec(markerStartX))
            }
            SAMPLE_END_CHOP -> {
                callBack.setEditSeek(convertPixelsToMilliSec(markerEndX))
            }
        }
    }

    /**
     * The touch must lie within 900 px of the active marker and on its own side of the other
     * marker. With start 100 and end 600, x 250 moves start to 250, while x 700 is refused. The
     * new position is x - dx truncated to a whole pixel.
     */
    fun moveChopLine(x: Float, dx: Float) {
        when (mode) {
            SAMPLE_START_CHOP -> {
                if (x > markerStartX - tabRadius * 30 && x < markerEndX && x < markerStartX + tabRadius * 30) {
                    showPreviewPlayHeadMarker = false
                    markerStartX = (x - dx).toInt().toFloat()
                    invalidate()
                }
                // Runs even when the touch was refused, so the unchanged position is still
                // reported and written.
                updateChopStartPosition(convertPixelsToMilliSec(markerStartX).toDouble())
            }
            SAMPLE_END_CHOP -> {
                if (x > markerEndX - tabRadius * 30 && x > markerStartX && x < markerEndX + tabRadius * 30) {
                    showPreviewPlayHeadMarker = false
                    markerEndX = (x - dx).toInt().toFloat()
                    invalidate()
                }
                updateChopEndPosition(convertPixelsToMilliSec(markerEndX).toDouble())
            }
        }
    }

    /**
     * Needs duration set first. With duration 0 the ratio divides by zero and the result is not a
     * usable pixel.
     */
    fun convertMilliSecToPixels(milliSecSeekDuration: Int): Float {
        val widthPerMilliSec: Double = width.toDouble() / duration
        return (milliSecSeekDuration * widthPerMilliSec).toFloat()
    }

    /**
     * Inverse of convertMilliSecToPixels, truncated to whole milliseconds. At 0.5 px per ms, 200
     * px gives 400 ms.
     */
    private fun convertPixelsToMilliSec(markerX: Float): Int {
        val widthPerMilliSec: Double = width.toDouble() / duration
        return (markerX / widthPerMilliSec).toInt()
    }

    /**
     * Uses the system display metrics rather than this view's resources.
     */
    fun getDp2px(dp: Float): Float {
        val dm = Resources.getSystem().displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            dm
        )
    }

    /**
     * Bar thickness of 2 dp. Multiplied by zoomWidth it is also the step between bars: 4 px on a
     * density-2 screen at zoom 2 gives 8 px per bar.
     */
    private val PAINT_W: Float = getDp2px(2f)

    /**
     * Holds one amplitude per bar, scaled against view height in onDraw. Its size sets the
     * measured width.
     */
    private var values: List<Float> = emptyList()

    private var zoomWidth = DEFAULT_ZOOM_WIDTH

    private val mainHighLightColor =
        ResourcesCompat.getColor(resources, R.color.colorAccent, null)

    private val darkHighLightColor =
        ResourcesCompat.getColor(resources, R.color.piano_key_black, null)

    /**
     * Calls requestLayout because the bar count decides the measured width.
     */
    open fun processValues(sampleValues: List<Float>) {
        this.values = sampleValues
        requestLayout()
    }

    private val timeLineMainPaint: Paint = Paint().apply {
        color = timeLineHeadColor
        isAntiAlias = true
        isDither = true
        style = Paint.Style.FILL
        strokeWidth = LottieProperty.STROKE_WIDTH
    }

    private val paint2: Paint = Paint().apply {
        strokeWidth = PAINT_W
        style = Paint.Style.STROKE
        color = mainHighLightColor
        isAntiAlias = true
    }

    private val centerPaint = Paint().apply {
        color = Color.BLUE
        style = Paint.Style.FILL
        strokeWidth = PAINT_W
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Keeps the end marker at the right edge when the sample is not pre-chopped, even if a
        // touch moved it.
        if (!isPreChoppedEnabled) {
            markerEndX = width.toFloat()
        }
        if (isChopSampleEnabled) {
            canvas?.run {
                Log.d("JJJJ", "start draw")
                // Because run is inline, this return leaves onDraw itself, so no markers, tint or
                // drag overlay are drawn while values is empty.
                if (values.isEmpty()) return
                save()
                val centerY = height / 2f
                var offsetX = 0f
                // Moves the origin to the vertical centre so each bar can span -h/2 to h/2.
                translate(0f, centerY)

                val cpx = 0f
                val cpy = 0f
                drawPoint(cpx, cpy, centerPaint)

                // A value of 1 gives a bar of full view height; values above 1 run past the top
                // and bottom edges.
                values.forEachIndexed { _, value ->
                    val h = height * value
                    Log.d("JJJ", "$value, $h")
                    drawLine(
                        offsetX, -h / 2f,
                        offsetX, h / 2f, paint2
                    )
                    // Uses the same step as onMeasure's width, so the last bar ends one step short
                    // of the measured right edge.
                    offsetX += (PAINT_W * zoomWidth)
                }
                restore()
                Log.d("JJJJ", "draw finish")
            }
            drawMarker1Start(canvas)
            drawMarker1End(canvas)
        }
        // Drawn after the waveform and markers so the tint and overlay cover them.
        onDrawMarkersBGTint(canvas)
        onDrawDragAndDropOverlay(canvas)
    }

    /**
     * Both branches build a fresh animator from the current markers. A running one is cancelled
     * first, so only one sweeps at a time.
     */
    fun updatePlayState(playReverse: Boolean = false) {
        showPreviewPlayHeadMarker = true
        if (animator != null && animator!!.isRunning) {
            animator?.cancel()
            createAnimator(playReverse)
            animator?.start()
        } else {
            createAnimator(playReverse)
            animator?.start()
        }
    }

    fun shutdownPlayHeadAnimator() {
        animator?.cancel()
    }

    /**
     * Sweeps the preview head linearly from the start marker to the end marker, or to full width
     * when not pre-chopped, over the chop's real length. For example, 200 px to 600 px at 0.5 px
     * per ms lasts 800 ms.
     */
    private fun createAnimator(playReverse: Boolean) {
        animator = ValueAnimator.ofFloat(
            markerStartX,
            if (!isPreChoppedEnabled) width.toFloat() else markerEndX
        )
        val durationDifference: Long =
            if (isPreChoppedEnabled) {
                (convertPixelsToMilliSec(markerEndX) - convertPixelsToMilliSec(markerStartX)).toLong()
            } else {
                convertPixelsToMilliSec(width.toFloat()).toLong()
            }
        animator?.apply {
            // Clamped at 0 so a start marker past the end marker cannot give a negative duration.
            duration = if (durationDifference < 0) 0 else durationDifference
            repeatCount = 0
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                previewStartX = animation.animatedValue as Float
                previewEndX = animation.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    this@apply.cancel()
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationRepeat(animation: Animator?) {}
            })
        }
    }

    /**
     * Stores the reverse flag on the current key's chop and writes the chop out.
     */
    fun setReverseEnabled(choice: Boolean) {
        updateChopReverse(choice)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
    }

    /**
     * Clips out the span between the markers, then fills the rounded rect with darkTintPaint, so
     * only the unselected parts darken.
     */
    private fun onDrawMarkersBGTint(canvas: Canvas?) {
        if (isChopSampleEnabled) {
            // clipOutRect exists from API 26. Older versions get the same result through clipRect
            // with Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas?.clipOutRect(
                    RectF(
                        markerStartX,
                        0f,
                        markerEndX,
                        height.toFloat()
                    )
                )
            } else {
                canvas?.clipRect(
                    RectF(
                        markerStartX,
                        0f,
                        markerEndX,
                        height.toFloat()
                    ),
                    Region.Op.DIFFERENCE
                )
            }
            // The clip is not restored, so the drag overlay that onDraw draws next also leaves the
            // selected span uncovered.
            canvas!!.drawRoundRect(
                RectF(2f, 2f, width.toFloat() - 2, height.toFloat()),
                25f,
                25f,
                darkTintPaint
            )
        }
    }

    var showTint = false
    /**
     * Draws a full-view rounded rect in the setColorFilter colour at alpha 60 while showTint is
     * true.
     */
    private fun onDrawDragAndDropOverlay(canvas: Canvas?) {
        if (showTint) {
            dragAndDropTintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                .apply {
                    color = dragAndDropARGB
                    colorFilter = PorterDuffColorFilter(
                        dragAndDropARGB,
                        porterDuffMode
                    )
                }
            canvas!!.drawRoundRect(
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                15f,
                15f,
                dragAndDropTintPaint
            )
        }
    }

    /**
     * Declared before init, so the markerPaint built in init gets this loaded colour.
     */
    private val timeLineHeadColor =
        ResourcesCompat.getColor(resources, R.color.piano_roll_view_play_head_line, null)

    /**
     * Both marker draws use markerPaint, which is set up in init.
     */
    private fun drawMarker1End(canvas: Canvas?) {
        canvas?.save()
        canvas?.drawLine(markerEndX, 0f, markerEndX, height.toFloat(), markerPaint)
        canvas?.restore()
    }

    private fun drawMarker1Start(canvas: Canvas?) {
        canvas?.save()
        canvas?.drawLine(markerStartX, 0f, markerStartX, height.toFloat(), markerPaint)
        if (showPreviewPlayHeadMarker) {
            canvas?.drawLine(
                previewStartX,
                0f,
                previewStartX,
                height.toFloat(),
                markerPaint
            )
        }
        canvas?.restore()
    }

    /**
     * Later reads and writes of sampleChops go to this channel.
     */
    fun setTrackChannel(trackChannel: Int) {
        this.trackChannel = trackChannel
    }

    fun setSampleFileName(fileName: String) {
        this.loadedSampleFileName = fileName
    }

    /**
     * Also copies the duration into the current channel's chop when one exists. Call this before
     * initializeSampleChopKeys, which reads it.
     */
    fun setLoopSampleDuration(duration: Int) {
        this.duration = duration
        this.sampleChops[trackChannel]?.duration = duration
    }

    fun setLoopSampleOriginalBpm(bpm: Double) {
        this.originalBpm = bpm
        this.sampleChops[trackChannel]?.originalBpm = bpm
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> moveChopLine(ev.x, 0f)
        }
        invalidate()
        return true
    }

    private fun clearAmplitudeSpikes() {
        values = emptyList()
    }

    /**
     * Width comes from the bar count, not the spec: 100 values at 4 px and zoom 2 give 800 px.
     * Height is 30% of the default size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var w = values.size * PAINT_W * zoomWidth
        val h = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        Log.d("JJJJ", "onMeasure: $w $h")
        setMeasuredDimension(w.toInt(), (h * percentageHeight).toInt())
    }

    private var screenWidthTest = 0
    private var screenWidth = 0f

    /**
     * Runs after the property initialisers above it, so timeLineHeadColor and darkTintARGB already
     * hold their values.
     */
    init {
        markerPaint = Paint().apply {
            color = timeLineHeadColor
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL
            strokeWidth = LottieProperty.STROKE_WIDTH
        }
        screenWidth = resources.displayMetrics.widthPixels.toFloat()
        darkTintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                colorFilter = PorterDuffColorFilter(
                    darkTintARGB,
                    porterDuffMode
                )
                color = darkTintARGB
            }
    }

    /**
     * Re-derives marker pixels from the stored milliseconds after each resize, keeping the markers
     * on the same sample time across zoom changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMarkers()
    }

    fun setChopEnabled(choice: Boolean) {
        this.isChopSampleEnabled = choice
    }

    /**
     * Each update edits only the chop for the current channel and key, then sends the whole
     * SampleChop. With no chop for the channel, nothing is stored.
     */
    private fun updateChopReverse(choice: Boolean) {
        sampleChops[trackChannel]?.keyChops?.get(currentSelectedKey)?.playReverse = choice
        writeSampleChopToProjectDataStore()
    }

    /**
     * The listener hears the new start even when there is no chop to store it in.
     */
    private fun updateChopStartPosition(milliSecStartPosition: Double) {
        callBack.startPositionInMillis(milliSecStartPosition)
        sampleChops[trackChannel]?.keyChops?.get(currentSelectedKey)?.playStartPosition =
            milliSecStartPosition
        writeSampleChopToProjectDataStore()
    }

    private fun updateChopEndPosition(milliSecStopPosition: Double) {
        callBack.endPositionInMillis(milliSecStopPosition)
        sampleChops[trackChannel]?.keyChops?.get(currentSelectedKey)?.playStopPosition =
            milliSecStopPosition
        writeSampleChopToProjectDataStore()
    }

    /**
     * Persistence happens through the listener; this class keeps only the in-memory map.
     */
    private fun writeSampleChopToProjectDataStore() {
        sampleChops[trackChannel]?.let { callBack.writeSampleChopToTrack(it, trackChannel) }
    }

    fun setPositionOfSelectedSample(position: Int) {
        sampleChops[trackChannel]?.listPosition = position
        writeSampleChopToProjectDataStore()
    }

    /**
     * Builds the channel's chop from the duration, bpm and file name set earlier, replaces any
     * existing entry, then writes it out.
     */
    fun initializeSampleChopKeys(
        keyChops: MutableMap<String, SamplerKeys>
    ) {
        sampleChops[trackChannel] = SampleChop(
            originalBpm = originalBpm,
            duration = duration,
            sampleFileName = loadedSampleFileName,
            trackChannel = trackChannel,
            keyChops = keyChops
        )
        writeSampleChopToProjectDataStore()
        println("stopAndSTart= getProjectTempo=" + BpmUtils.getProjectTempo())
        println("stopAndSTart= originalBpm=" + originalBpm)
    }

    /**
     * Stores the values only; the caller must invalidate for the overlay to change.
     */
    fun setColorFilter(showTint: Boolean, red: Int, green: Int, blue: Int) {
        this.red = red
        this.green = green
        this.blue = blue
        this.showTint = showTint
    }


    fun clearAudioWaves() {
        clearAmplitudeSpikes()
        invalidate()
    }

    fun refreshViewLayout() {
        invalidate()
        requestLayout()
    }

    companion object {
        /**
         * Zoom bounds and starting value, stepped by 0.5 in onZoomIn and onZoomOut.
         */
        private const val MAX_ZOOM_WIDTH = 4f
        private const val MIN_ZOOM_WIDTH = 1f
        private const val DEFAULT_ZOOM_WIDTH = 2f
        /**
         * Mode values checked by moveChopLine and onUpdateMarkers.
         */
        private const val SAMPLE_START_CHOP = 15
        private const val SAMPLE_END_CHOP = 16
    }

    /**
     * Every method has an empty default, so a listener overrides only what it needs.
     */
    interface WaveformListener {

        fun startPositionInMillis(milliSecStartPosition: Double) {}

        fun setEditSeek(milliSecSeek: Int) {}

        fun endPositionInMillis(milliSecStopPosition: Double) {}

        fun refreshScrollChopView(samplerKeys: SamplerKeys) {}

        fun writeSampleChopToTrack(sampleChop: SampleChop, trackChannel: Int) {}

        fun setReverseChoice(choice: Boolean) {}

        fun setSampleChop(sampleChop: SampleChop) {}

    }

    /**
     * Takes effect on the next updateMarkers, draw or playback start.
     */
    fun setIsSamplePreChopped(checked: Boolean) {
        isPreChoppedEnabled = checked
    }

    /**
     * Each gesture callback consumes the event and does nothing else. Markers move only through
     * onTouchEvent.
     */
    override fun onDown(p0: MotionEvent): Boolean {
        return true
    }

    override fun onShowPress(p0: MotionEvent) {
    }

    override fun onSingleTapUp(p0: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        p0: MotionEvent?,
        p1: MotionEvent,
        p2: Float,
        p3: Float
    ): Boolean {
        return true
    }

    override fun onLongPress(p0: MotionEvent) {
    }

    override fun onFling(
        p0: MotionEvent?,
        p1: MotionEvent,
        p2: Float,
        p3: Float
    ): Boolean {
        return true
    }

}
