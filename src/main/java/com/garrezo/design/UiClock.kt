/*
 * Shows a beat count and a millisecond counter as "BB : MMMM", with the beat digits in the accent
 * color. init sets placeholder text and a fixed width, and each update call rebuilds the whole
 * spannable text.
 */
package com.garrezo.design

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class UiClock(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var uiClockMilliSecPerBeat  = ""
    private var uiClockBeats  = ""

    fun init(){
        text = "00:0000"
        width = 75
    }
    fun updateUiClockEveryMilliSec(uIClockMilliSecondCounter: Long, beatCount : Long) {
        uiClockMilliSecPerBeat  = String.format("%04d", uIClockMilliSecondCounter)
        uiClockBeats = String.format("%02d", beatCount)
        val  stringBuilder =  android.text.SpannableStringBuilder(uiClockBeats).apply {
            // The span covers the first two characters. For example, beats 7 and counter 250 give
            // "07 : 0250" with "07" colored. Beat counts above 99 get a third digit, but only the
            // first two are colored.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            append(" : ")
            append(uiClockMilliSecPerBeat)
        }
        text = stringBuilder
    }
}
