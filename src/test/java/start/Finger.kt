package start

import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The phone's touch screen under the start: a finger put down at a point of a window, held or moved
 * and lifted, each step a MotionEvent dispatched to that window's root (so the view under the point
 * takes it, as on the phone), with the main looper and its frames run on as the time passes, and
 * the time passing for the app's other threads too.
 */
object Finger {
    private const val FRAME = 16L

    /** How far a finger moves between two of the touch screen's reports, at most (pixels). */
    private const val STEP = 4f

    /**
     * Down at [from], then [millis] of holding (when [to] is [from]) or of moves towards [to], one a
     * frame or, on a fast drag, several, each at most [STEP] on, then up at [to]. Points are in the
     * coordinates of the [window] root.
     */
    fun stroke(window: View, from: PointF, to: PointF, millis: Long) {
        val down = SystemClock.uptimeMillis()
        send(window, down, MotionEvent.ACTION_DOWN, from)
        val moves = from != to
        val steps = maxOf((millis / FRAME).toInt(), Math.ceil(Math.hypot((to.x - from.x).toDouble(), (to.y - from.y).toDouble()) / STEP).toInt())
        for (i in 1..steps) {
            val wait = millis * i / steps - millis * (i - 1) / steps
            // The app's own threads (timers, executors) keep the real clock: the hold lasts as long for them.
            Thread.sleep(wait)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait))
            if (moves) send(window, down, MotionEvent.ACTION_MOVE,
                PointF(from.x + (to.x - from.x) * i / steps, from.y + (to.y - from.y) * i / steps))
        }
        send(window, down, MotionEvent.ACTION_UP, to)
    }

    private fun send(window: View, down: Long, action: Int, at: PointF) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        event.source = InputDevice.SOURCE_TOUCHSCREEN
        window.dispatchTouchEvent(event)
        event.recycle()
    }
}
