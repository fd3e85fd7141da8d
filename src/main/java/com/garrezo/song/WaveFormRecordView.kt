/*
 * Draws a live bar waveform. Each amplitude passed to processLiveRecoding is scaled and stored,
 * and the newest width's worth is rebuilt as centred rounded rectangles, which onDraw paints.
 */
package com.garrezo.song

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat

class WaveFormRecordView(context: Context?,  attrs:AttributeSet? ) : View(context, attrs) {
    private var liveRecordingX = 0f
    private var liveAmplitudes = ArrayList<Float>()
    private  var  liveSpikes = ArrayList<RectF>()
    private var waveformPaint = Paint()
    private var radius = 4f
    var liveMaxSpikes = 0
    private var spikeWidth = 4f
    private var distanceBetweenSpikes = 6f
    private val mainHighLightColor =  ResourcesCompat.getColor(resources, R.color.colorAccent, null)

    init {

        waveformPaint.color = mainHighLightColor
    }



    fun  processLiveRecoding(amplitude: Float){
        liveRecordingX=0f
        // This is recomputed each call from the current width. Each bar takes 4 + 6 = 10 px, so a
        // 1080 px view shows 108 bars.
        liveMaxSpikes = (width / (spikeWidth + distanceBetweenSpikes)).toInt()
        // Integer-divides by 95 and caps at the height: 9500 becomes 100 px, and anything under 95
        // becomes 0.
        val amplitudeLiveValue =  Math.min((amplitude.toInt() / 95), height).toFloat()
        liveAmplitudes.add(amplitudeLiveValue)
        println("amps inside loop liveAmplitudes= $amplitudeLiveValue")
        liveSpikes.clear()
        //take the last spikes
        val lastVisibleSpikes = liveAmplitudes.takeLast(liveMaxSpikes)

          for (i in lastVisibleSpikes.indices){
              println(" amps inside loop = ${lastVisibleSpikes[i]}")

              // Index 0, the oldest visible value, ends at x = width, and each later one steps 10
              // px left.
              val spikeX = width - spikeWidth - i * (spikeWidth + distanceBetweenSpikes)
              // With height 200 and value 100, top is 50 and bottom 150.
              val top = height / 2 - lastVisibleSpikes[i] / 2
              val bottom = lastVisibleSpikes[i] + top
              val rectF = RectF(spikeX, top , spikeX + spikeWidth, bottom)
              liveSpikes.add(rectF)
          }
        invalidate()
    }

    /**
     * liveAmplitudes keeps its history, so the next processLiveRecoding call redraws the earlier
     * values.
     */
    fun clearAudioWavesSpikes() {
        liveSpikes.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        liveSpikes.forEach {
            canvas?.drawRoundRect(it, radius, radius, waveformPaint)
        }

    }
}
