package com.garrezo.profile

import android.os.Looper
import androidx.lifecycle.LiveData
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until this LiveData holds a value that [until] accepts: the view models
 * launch on the main thread and their repositories answer from Dispatchers.IO.
 */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000, until: (T) -> Boolean): T {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { if (until(it)) return it }
        if (System.currentTimeMillis() > deadline) throw AssertionError("no matching state; last: $value")
        Thread.sleep(20)
    }
}

/** Waits, as [await] does, for any condition the view models reach through the server. */
fun awaitThat(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not reached")
        Thread.sleep(20)
    }
}
