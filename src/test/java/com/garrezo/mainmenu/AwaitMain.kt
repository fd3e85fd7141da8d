package com.garrezo.mainmenu

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (where viewModelScope works) until the condition holds. */
internal fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
