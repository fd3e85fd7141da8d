/*
 * Hides the count-in view when its animation ends, but only if this listener's count matches the
 * stored count-in preference.
 */
package com.garrezo.blacksquare

import android.view.animation.Animation
import androidx.core.view.isGone

internal class CountInAnimationListener(private val countInCount: Int, private val base: HomeBase) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        // A listener built with any other count leaves the view visible and animating.
        if (countInCount == base.projectStateDataStore.countInCountPreference) {
            base.binding.countInView.clearAnimation()
            base.binding.countInView.isGone = true
        }
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

}
