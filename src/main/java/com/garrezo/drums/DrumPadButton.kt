/*
 * Turns touches on a button into a pitch playback rate and a note-repeat quantization for a drum
 * pad. The pad is split into a middle circle and one angular slice per zone value. onTouchEvent
 * asks getTouchZone which slice or the middle was hit, then performClick looks up that slice's
 * value, maps it to a Quantize through getRange and hands both to the registered listener.
 * getTouchZone stores isMiddleTouched, which getRange reads later, so the zone lookup has to run
 * before the quantization lookup.
 */
package com.garrezo.drums

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import project.Quantize
import kotlin.math.atan2
import kotlin.math.sqrt

class DrumPadButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    interface OnZoneTouchListener {
        fun onZoneTouch(view: View?, motionEvent: MotionEvent?, pitchPlaybackRate: Double, noteRepeatQuantization: Quantize)
    }

    private val paint: Paint
    private var onZoneTouchListener: OnZoneTouchListener? = null
    /**
     * The values are sorted in init, so their order here does not matter. After sorting, index 5
     * holds 1.0 and index 7 holds 1.3.
     */
    private var zoneValues = doubleArrayOf(1.0, 1.2, 1.3, 1.4, 1.5, 1.6, 1.7, 1.8, 1.9, 2.0, 0.9,0.8, 0.7, 0.6, 0.5) // Customizable zone values
    private var zoneIndices: IntArray
    private var isMiddleTouched = false
    private var lastTriggeredZone = -1

    /**
     * onDraw and getTouchZone both use this factor. With 15 values, the middle circle's radius is
     * 3.5 / (14 + 3.5) = 0.2 of half the width.
     */
    private val middleSizeFactor: Double = 3.5

    companion object {
        /**
         * getRange splits the sorted zone values into this many groups.
         */
        const val MAX_NUMBER_OF_QUANTIZATION_OPTIONS = 5
    }

    init {
        zoneIndices = IntArray(zoneValues.size) { it }
        paint = Paint()
        paint.color = Color.BLUE
        paint.style = Paint.Style.STROKE
        // getRange's group range checks only work on sorted values.
        zoneValues.sort()
    }

    fun setOnZoneTouchListener(listener: OnZoneTouchListener) {
        onZoneTouchListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val angle = 360f / zoneValues.size
        // For example, a width of 350 gives a middle radius of 175 * 0.2 = 35, and each ring after
        // it adds 140 / 14 = 10.
        val baseMiddleCircleRadius = (width / 2f) * middleSizeFactor / (zoneValues.size - 1 + middleSizeFactor)
        val availableSpace = (width / 2f) - baseMiddleCircleRadius
        val valueStep = availableSpace / (zoneValues.size - 1)

        zoneValues.forEachIndexed { index, _ ->
            val zoneRadius = if (index == 0) baseMiddleCircleRadius else (index * valueStep) + baseMiddleCircleRadius
            val previousZoneRadius = if (index == 0) 0f else zoneRadius - valueStep

            val path = Path().apply {
                moveTo(centerX, centerY)
                arcTo(
                    (centerX - zoneRadius).toFloat(), (centerY - zoneRadius).toFloat(),
                    (centerX + zoneRadius).toFloat(), (centerY + zoneRadius).toFloat(),
                    index * angle, angle, false
                )
                lineTo(centerX, centerY)
                close()
            }
            paint.color = if (index % 2 == 0) Color.LTGRAY else Color.GRAY
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // A value is reported only when the touch enters a different zone, so dragging inside
            // one slice fires once. The size check drops index 15, which getTouchZone returns when
            // atan2 gives exactly PI.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val currentZone = getTouchZone(event.x, event.y)
                if (currentZone != lastTriggeredZone && currentZone < zoneValues.size) {
                    val valueInZone = zoneValues[currentZone]
                    performClick(this, event, valueInZone)
                    lastTriggeredZone = currentZone
                }
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastTriggeredZone = -1 // Reset when the touch is released
                // isMiddleTouched keeps its value from the last DOWN or MOVE event, so getRange
                // may treat this 1.0 as the middle.
                performClick(this, event, 1.0) // Default click when the touch ends
                true
            }
            else -> true
        }
    }

    private fun getTouchZone(x: Float, y: Float): Int {
        val centerX = width / 2f
        val centerY = height / 2f
        val distance = sqrt(((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY)).toDouble())

        var angle = atan2((y-centerY).toDouble(), (x-centerX).toDouble())
        // Slice index from the angle around the center, shifted into 0..2*PI
        val index = ((angle + Math.PI) / (2 * Math.PI) * zoneValues.size).toInt()
        val zoneRadius = distance / (width / 2f)

        // Ring index; 0 means the touch is inside the middle circle
        val ringIndex = (zoneRadius * (zoneValues.size-1+ middleSizeFactor) / middleSizeFactor).toInt()
        isMiddleTouched = ringIndex == 0
        return if (isMiddleTouched) {
            // Return the index of 1.0 if the middle is touched
            zoneValues.toList().indexOf(1.0)
        } else {
            if (ringIndex == 0) {
                0
            } else {
                index
            }
        }
    }

    private fun getRange( value: Double): Int {
        // A middle touch maps to group 5, but 1.0 from a slice falls in chunk 2.
        if (value == 1.0 && isMiddleTouched) return MAX_NUMBER_OF_QUANTIZATION_OPTIONS // Middle range if middle is touched and the value is exactly 1.0

        val sublistSize = zoneValues.size / MAX_NUMBER_OF_QUANTIZATION_OPTIONS
        // With 15 values, this makes chunks [0.5-0.7], [0.8-1.0], [1.2-1.4], [1.5-1.7] and
        // [1.8-2.0]. A value between two chunks, such as 1.1, gets -1.
        val sublists = zoneValues.toList().chunked(sublistSize)

        sublists.forEachIndexed { index, subList ->
            if(value >= subList.first() && value <= subList.last()) {
                return index + 1
            }
        }

        return -1
    }
    // Prints the touched value and notifies the listener with the matching quantization
    private fun performClick(v: View, event: MotionEvent, value: Double) {
        println("Touched zone value: $value")
        val noteRepetitionQuantization = getRange(value)
        // Any group outside 1..5, including -1, falls back to SixTenthNote.
        val quantization = when(noteRepetitionQuantization){
            1 -> Quantize.SixTenthNote
            2 -> Quantize.ThirtyTwoNote
            3 -> Quantize.SixtyFour
            4 -> Quantize.DottedSixteen
            5 -> Quantize.EightNote
            else -> Quantize.SixTenthNote
        }
        onZoneTouchListener?.onZoneTouch(v, event, value, quantization)
    }


}
