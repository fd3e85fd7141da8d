// Stand-in for the Knob view (it.beppi.knoblibrary.Knob): a rotary switch of numberOfStates states; a tap turns it one state on.
package it.beppi.knoblibrary

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

class Knob @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnStateChanged {
        fun onState(state: Int)
    }

    var state = 0
        private set
    private var markerContinuous = false
    private var onStateChanged: OnStateChanged? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }

    var numberOfStates = 10
        set(value) {
            field = value.coerceAtLeast(1)
            state = state.coerceAtMost(field - 1)
            invalidate()
        }

    init {
        isClickable = true
        minimumWidth = (48 * resources.displayMetrics.density).toInt()
        minimumHeight = minimumWidth
    }

    /** Moves to [state] (kept within the states); the listener hears of every change. */
    fun setState(state: Int, animate: Boolean) {
        val newState = state.coerceIn(0, numberOfStates - 1)
        if (newState == this.state) return
        this.state = newState
        invalidate()
        onStateChanged?.onState(newState)
    }

    /** Continuous: the marker is an arc from the first state to the current one; otherwise a single line. */
    fun setSelectedStateMarkerContinuous(continuous: Boolean) {
        markerContinuous = continuous
        invalidate()
    }

    fun setOnStateChanged(listener: OnStateChanged?) {
        onStateChanged = listener
    }

    override fun performClick(): Boolean {
        if (isEnabled) setState((state + 1) % numberOfStates, true)
        return super.performClick()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f - paint.strokeWidth
        if (radius <= 0) return
        val cx = width / 2f
        val cy = height / 2f
        // States spread over 270 degrees, starting at the lower left.
        val sweep = if (numberOfStates > 1) 270f * state / (numberOfStates - 1) else 0f
        paint.color = if (isEnabled) Color.LTGRAY else Color.DKGRAY
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = if (isEnabled) Color.CYAN else Color.GRAY
        if (markerContinuous) {
            canvas.drawArc(RectF(cx - radius, cy - radius, cx + radius, cy + radius), 135f, sweep, false, paint)
        } else {
            val angle = Math.toRadians(135.0 + sweep)
            canvas.drawLine(cx, cy, cx + radius * cos(angle).toFloat(), cy + radius * sin(angle).toFloat(), paint)
        }
    }
}
