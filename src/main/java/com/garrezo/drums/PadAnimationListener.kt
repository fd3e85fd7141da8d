/*
 * Chains two pad animations: when the animation this listener is attached to ends, padAnimationEnd
 * starts on the same pad view; start and repeat events are ignored.
 */
package com.garrezo.drums

import android.view.View
import android.view.animation.Animation

class PadAnimationListener internal constructor(
    private val pad: View,
    private val padAnimationEnd: Animation?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        pad.startAnimation(padAnimationEnd)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
