// Stand-in for SegmentedVerticalSeekBar (com.ss.svs): a vertical fader of ten segments (values 0 to 10), dragged up and down.
package com.ss.svs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class SegmentedVerticalSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnValuesChangeListener {
        fun onProgressChanged(segmentedPointsSeekBar: SegmentedVerticalSeekBar, progress: Int)

        fun onStartTrackingTouch(segmentedPointsSeekBar: SegmentedVerticalSeekBar)

        fun onStopTrackingTouch(segmentedPointsSeekBar: SegmentedVerticalSeekBar)
    }

    private var listener: OnValuesChangeListener? = null
    private val paint = Paint()

    /** The filled segments, kept within 0..10; the listener hears of every change, set here or by a drag. */
    var value = 0
        set(value) {
            val newValue = value.coerceIn(0, SEGMENTS)
            if (newValue == field) return
            field = newValue
            invalidate()
            listener?.onProgressChanged(this, newValue)
        }

    init {
        val density = resources.displayMetrics.density
        minimumWidth = (32 * density).toInt()
        minimumHeight = (160 * density).toInt()
    }

    fun setProgress(progress: Int) {
        value = progress
    }

    fun setOnBoxedPointsChangeListener(listener: OnValuesChangeListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || height == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this)
                value = valueAt(event.y)
            }
            MotionEvent.ACTION_MOVE -> value = valueAt(event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                value = valueAt(event.y)
                listener?.onStopTrackingTouch(this)
                performClick()
            }
        }
        return true
    }

    override fun performClick() = super.performClick()

    /** The top edge is the full value, the bottom edge zero. */
    private fun valueAt(y: Float) = ((height - y) / height * SEGMENTS).roundToInt()

    override fun onDraw(canvas: Canvas) {
        val segmentHeight = height / SEGMENTS.toFloat()
        for (segment in 0 until SEGMENTS) {
            paint.color = when {
                segment >= value -> Color.DKGRAY
                isEnabled -> Color.GREEN
                else -> Color.GRAY
            }
            val bottom = height - segment * segmentHeight
            canvas.drawRect(0f, bottom - segmentHeight + 2, width.toFloat(), bottom - 2, paint)
        }
    }

    private companion object {
        const val SEGMENTS = 10
    }
}
