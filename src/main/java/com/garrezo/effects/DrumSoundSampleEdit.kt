/*
 * Places a drum sample's start and end markers from millisecond times, converted to pixel
 * positions across the view's width; updateMarkers copies the stored positions into the markers
 * only on its first call.
 */
package com.garrezo.effects

import android.content.Context
import android.util.AttributeSet
import com.garrezo.utility.GraphicsUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DrumSoundSampleEdit @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : Hilt_DrumSoundSampleEdit(context, attrs) {

    var initialTimesSet = false
    var startTime : Float?  = null
    var endTime  : Float?  = null

    fun setStartAndEndMarkerTimesFromMilliSecs(start: Double?, end: Double?, duration: Int) {

        // A null time leaves that marker and its stored pixel value unchanged.
        end?.toLong()?.let { milliSecs ->
            endTime = GraphicsUtils.convertMilliSecToPixels(milliSecs, width, duration.toLong())
            markerEndX = endTime ?: width.toFloat()
        }
        start?.toLong()?.let { milliSecs ->
            startTime = GraphicsUtils.convertMilliSecToPixels(milliSecs, width, duration.toLong())
            markerStartX = startTime ?: 0f
        }
        invalidate()
    }

    override fun updateMarkers() {
        // Until pixel times arrive, markers default to the view's full span, 0 to width.
        if (!initialTimesSet) {
            markerStartX = startTime ?: 0F
            markerEndX = endTime ?: width.toFloat()
            initialTimesSet = true
        }
        invalidate()
    }

}
