package com.garrezo.lyrics

import android.content.Context
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Handles taps on ClickableSpans in a TextView. Down and up over a span are handled directly;
 * other events go to a GestureDetector.
 */
class ClickableSpanTouchListener : GestureDetector.SimpleOnGestureListener(), View.OnTouchListener {

    private lateinit var textView: TextView
    private lateinit var gestureDetector: GestureDetector

    var listener: OnClickableSpanTouched? = null

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v !is TextView || event == null) return false
        // Kept for onSingleTapUp, which reads the view from the most recent touch.
        textView = v

        // Create the gesture detector once, so it sees each gesture from down to up
        if (!::gestureDetector.isInitialized) {
            gestureDetector = GestureDetector(textView.context, this)
        }

        // Adjust the event coordinates to take padding into account
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    // Get the x and y coordinates of the touch event
                    val x = it.x.toInt()
                    val y = it.y.toInt()

                    // Adjust for padding and scrolling
                    val adjustedX = x - textView.totalPaddingLeft + textView.scrollX
                    // Layout coordinates exclude padding and include scroll, so a touch maps to
                    // the right line and character.
                    val adjustedY = y - textView.totalPaddingTop + textView.scrollY

                    val textView = v as TextView
                    val layout = textView.layout
                    // getLineForVertical clamps to the first or last line, so a touch below the
                    // text still yields a line.
                    val line = layout.getLineForVertical(adjustedY)
                    val adjustedXFloat = adjustedX.toFloat()
                    val offset = layout.getOffsetForHorizontal(line, adjustedXFloat)

                    // Check if there is a ClickableSpan at the touch point
                    val spannable = v.text as? Spannable ?: return false
                    val links = spannable.getSpans(offset, offset, ClickableSpan::class.java)

                    // Check if the touch event is within the bounds of the text
                    val left = layout.getLineLeft(line)
                    val right = layout.getLineRight(line)
                    val top = layout.getLineTop(line)
                    val bottom = layout.getLineBottom(line)

                    // getOffsetForHorizontal also clamps to the line's ends. These bounds show
                    // whether the touch was really on text. For example, a touch right of the
                    // line's right edge fails the test.
                    if (adjustedXFloat < left || adjustedXFloat > right || adjustedY < top || adjustedY > bottom) {
                        // Touched outside of the text, set the cursor at the touched position
                        val editText = v as LinedPaperEditText
                        editText.setSelection(offset)
                        v.requestFocus()

                        // Get the InputMethodManager
                        val imm =
                            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                        // Show the keyboard
                        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                        // Returning false lets the view's own touch handling run after the cursor
                        // is placed.
                        return false
                    }

                    // When spans overlap, only the first one returned is used.
                    if (links.isNotEmpty()) {
                        // Handle the touch event
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                // Select the span's text while it is pressed down
                                Selection.setSelection(
                                    spannable,
                                    spannable.getSpanStart(links[0]),
                                    spannable.getSpanEnd(links[0])
                                )
                            }
                            MotionEvent.ACTION_UP -> {
                                // Report the click when the ClickableSpan is released
                                val span = links[0]
                                handleClickOnSpan(span)
                            }
                        }
                        // Consuming the event keeps it from the gesture detector, so a span tap is
                        // reported once, on release.
                        return true
                    }
                }

            }
        }

        // Pass the touch event to the gesture detector for handling other gestures
        return gestureDetector.onTouchEvent(event)
    }

    /**
     * Only reached for events not consumed above. Unlike onTouch, the offset here does not include
     * scroll.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Use the TextView from the last touch event
        val textView = this.textView
        val spannable = textView.text as Spannable

        // Get the x and y coordinates of the touch event
        val x = e.x.toInt()
        val y = e.y.toInt()

        // Adjust for padding
        val adjustedX = x - textView.totalPaddingLeft
        val adjustedY = y - textView.totalPaddingTop

        val layout: Layout = textView.layout
        val line = layout.getLineForVertical(adjustedY)
        val adjustedXFloat = adjustedX.toFloat()
        val offset = layout.getOffsetForHorizontal(line, adjustedXFloat)

        // Check if there is a ClickableSpan at the touch point
        val links = spannable.getSpans(offset, offset, ClickableSpan::class.java)
        if (links.isNotEmpty()) {
            // Handle the click event
            val span = links[0]
            listener?.onClickableSpanTouched(span)
            return true
        }

        return false
    }

    fun handleClickOnSpan(span: ClickableSpan) {
        // Notify the listener
        listener?.onClickableSpanTouched(span)
    }

    interface OnClickableSpanTouched {
        fun onClickableSpanTouched(span: ClickableSpan)
    }
}
