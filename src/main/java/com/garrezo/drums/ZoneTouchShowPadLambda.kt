/*
 * Coroutine body that shows the playing state on the touched pad; the view must be a Button, or
 * the cast throws ClassCastException.
 */
package com.garrezo.drums

import android.view.View
import android.widget.Button
import kotlinx.coroutines.CoroutineScope

internal class ZoneTouchShowPadLambda(
    private val drums: Drums,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val button = view as Button
        drums.showPadPlaying(button)
    }
}
