/*
 * Measures the screen and converts between timeline milliseconds and horizontal pixels. Pixel
 * sizes come from an implementation picked once when the object initializes: current window
 * metrics on Android R and later, real display metrics before that. The inch measurement reads the
 * default display directly and does not go through that choice.
 */
package com.garrezo.utility

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import kotlin.math.pow
import kotlin.math.sqrt

object GraphicsUtils {

    private val api =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ApiLevel30() else Api()

    /**
     * Divides real pixel counts by the x and y dpi to get inches, then rounds the diagonal to one
     * decimal. For 1080x2400 at 400 dpi the sides are 2.7 and 6.0 inches, the diagonal is about
     * 6.58, and the result is "6.6".
     */
    fun getScreenSizeByInch(context: Context): String {
        val point = Point()
        (context.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager).defaultDisplay.getRealSize(point)
        val displayMetrics = context.resources.displayMetrics
        val screenWidth =
            point.x.toDouble() / displayMetrics.xdpi.toDouble()
        val screenHeight = point.y.toDouble() / displayMetrics.ydpi.toDouble()

        val diagonalDisplaySizeInches = sqrt((screenWidth.pow(2.0) + screenHeight.pow(2.0)))

        val roundedDiagonalDisplaySize = Math.round(diagonalDisplaySizeInches * 10) / 10.0
        return (roundedDiagonalDisplaySize).toString()
    }

    fun getScreenSize(context: Context): Size {
        return api.getScreenSize(context)
    }

    fun getScreenWidthByPercentage(context: Context, percentage: Double): Int {
        // toInt truncates, so width 1080 at 0.25 gives 270.
        return (api.getScreenSize(context).width * percentage).toInt()
    }

    fun getScreenHeightByPercentage(context: Context, percentage: Double): Int {
        return (api.getScreenSize(context).height * percentage).toInt()
    }

    fun convertMilliSecToPixels(
        clipMilliSecPosition: Long,
        screenWidth: Int,
        totalSequenceDurationInMilliseconds: Long
    ): Float {
        // This is pixels per millisecond: width 1000 over 4000 ms gives 0.25, so a position of
        // 1000 ms maps to 250f.
        val screenWidthToPixelRatio =
            screenWidth.toFloat() / totalSequenceDurationInMilliseconds
        return (clipMilliSecPosition * screenWidthToPixelRatio)
    }

    fun convertPixelsToMilliSec(markerX: Float, screenWidth: Int, duration: Long): Long {
        // Inverse of convertMilliSecToPixels: 250 / 0.25 gives 1000, truncated to a Long.
        return ((markerX / (screenWidth.toDouble() / duration))).toLong()
    }

    private open class Api {
        @Suppress("DEPRECATION")
        open fun getScreenSize(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)
            val mainDisplay = windowManager.defaultDisplay
            // Falls back to the system resources metrics when there is no default display.
            val displayMetrics = if (mainDisplay != null) {
                DisplayMetrics().also { mainDisplay.getRealMetrics(it) }
            } else {
                Resources.getSystem().displayMetrics
            }

            return Size(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }
    }

    private class ApiLevel30 : Api() {
        override fun getScreenSize(context: Context): Size {
            // Uses the bounds of the current window, so the result is the window's size rather
            // than the physical display's.
            val windowMetrics = context.getSystemService(WindowManager::class.java)
                .getCurrentWindowMetrics()
            return Size(windowMetrics.bounds.width(), windowMetrics.bounds.height())
        }
    }

}
