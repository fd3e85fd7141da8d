/*
 * Wraps a click handler so that presses closer together than debounceTime are ignored. After each
 * accepted press the view is disabled, then re-enabled disableDuration later through postDelayed.
 */
package com.garrezo.helpers

import android.view.View

fun View.setDebounceClickListener(
    debounceTime: Long = 500L,
    disableDuration: Long = 2000L, // 2 seconds
    onClick: (View) -> Unit
) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()

            // lastClickTime starts at 0, so the first click always passes.
            if (currentTime - lastClickTime >= debounceTime) {
                lastClickTime = currentTime
                v.isEnabled = false
                onClick(v)

                // Re-enable the view after the specified duration
                v.postDelayed({ v.isEnabled = true }, disableDuration)
            }
        }
    })
}
