package com.garrezo.lyrics

import android.text.style.ClickableSpan
import androidx.appcompat.app.AppCompatActivity
import com.garrezo.lyrics.databinding.WrittingLyricsLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinedPaperEditTextTest {

    @Test
    fun aWordTouchedInTheLyricsIsTheWordReported() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = WrittingLyricsLayoutBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val editText = binding.editText
        var clicked = ""
        editText.setClickedWordListener(object : LinedPaperEditText.ClickedWordListener {
            override fun selectedWord(clickedWord: String) {
                clicked = clickedWord
            }
        })
        editText.setText("sing the night")
        editText.append(" away")

        // Robolectric's text layout can't map a touch point to a character, so the span under
        // "night" is handed to the editor's touch listener as its release would.
        val text = editText.text!!
        val span = text.getSpans(11, 11, ClickableSpan::class.java).single()
        (shadowOf(editText).onTouchListener as ClickableSpanTouchListener).handleClickOnSpan(span)
        assertEquals("night", clicked)

        // The word typed after the first text has a span of its own.
        val typed = text.getSpans(16, 16, ClickableSpan::class.java).single()
        assertEquals(15 to 19, text.getSpanStart(typed) to text.getSpanEnd(typed))
    }
}
