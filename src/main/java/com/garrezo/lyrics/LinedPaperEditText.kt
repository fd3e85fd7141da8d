/*
 * An editable text view that draws ruled lines behind its text and turns each word from the edit
 * point onward into a clickable span. After each change, a text watcher calls setClickableWords,
 * which removes spans in the changed range and adds a new span for each word.
 * isSettingClickableWords is set while that runs. Touches go to ClickableSpanTouchListener, whose
 * callback passes the touched word to the ClickedWordListener.
 */
package com.garrezo.lyrics

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import java.util.regex.Matcher
import java.util.regex.Pattern

class LinedPaperEditText(context: Context, attrs: AttributeSet): AppCompatEditText(context, attrs) {
    /**
     * Must be set through setClickedWordListener before the first word is touched, because reading
     * a lateinit property fails until it has been assigned.
     */
    private lateinit var clickedWordListener: ClickedWordListener
    private var isSettingClickableWords = false

    private val clickableSpanTouchListener = ClickableSpanTouchListener().apply {
        listener = object : ClickableSpanTouchListener.OnClickableSpanTouched {
            override fun onClickableSpanTouched(span: ClickableSpan) {
                // The span's bounds in the current text give the tapped word; for example, a span
                // over 3..6 in "hi you" yields "you".
                val start = text?.getSpanStart(span)
                val end = text?.getSpanEnd(span)
                val word = text?.subSequence(start ?: 0, end ?: 0).toString()
                clickedWordListener.selectedWord(word)
            }
        }
    }

    init {
        // Removing the default background leaves only the lines from onDraw behind the text.
        background = null
        setOnTouchListener(clickableSpanTouchListener)

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!isSettingClickableWords) setClickableWords(s, start, before, count)
            }
        })
    }

    fun setClickedWordListener(listener: ClickedWordListener) {
        clickedWordListener = listener
    }

    interface ClickedWordListener {
        fun selectedWord(clickedWord: String)
    }

    private val paperLinePaint = Paint().apply { color = 0x80CCCCCC.toInt() }

    private val lines = mutableListOf<Float>()

    override fun onDraw(canvas: Canvas) {
        lines.clear()

        val lineHeight = lineHeight
        var y = paddingTop.toFloat()

        // Lines start one lineHeight below paddingTop and stop before the bottom padding. With
        // paddingTop 10, lineHeight 50, height 200 and paddingBottom 10, y takes 60, 110 and 160,
        // and 210 fails the check against 190.
        while (true) {
            y += lineHeight
            if (!(y < height - paddingBottom)) break
            lines.add(y)
        }

        lines.forEach { y ->
            canvas.drawLine(paddingLeft.toFloat(), y, (width - paddingRight).toFloat(), y, paperLinePaint)
        }

        // Drawing the lines first lets the text paint over them.
        super.onDraw(canvas)
    }

    private fun setClickableWords(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s == null || s.isEmpty()) return
        val end = start + count
        val spannable: Spannable? = text
        val regex = Pattern.compile("\\b\\w+\\b")
        isSettingClickableWords = true

        // Remove spans within the changed range
        spannable?.getSpans(start, end, ClickableSpan::class.java)?.forEach { span ->
            spannable.removeSpan(span)
        }

        // Set spans for each word from the start of the change to the end of the text
        val matcher: Matcher = regex.matcher(s)

        var lastEnd = start
        // find(lastEnd) resets the matcher and searches from that index, so each pass takes the
        // next word. For "hi you" with a change at 3, it spans 3..6 and then stops.
        while (matcher.find(lastEnd)) {
            val wordStart = matcher.start()
            val wordEnd = matcher.end()

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    requestFocus()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this@LinedPaperEditText, InputMethodManager.SHOW_IMPLICIT)
                }

                // Not calling super stops the span from restyling the word, so it looks like plain
                // text with no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }

            spannable?.setSpan(clickableSpan, wordStart, wordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            lastEnd = wordEnd
        }

        isSettingClickableWords = false
    }
}
