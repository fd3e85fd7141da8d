package com.garrezo.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Retrieves the next value of the LiveData object wrapping the specified type T.
 *
 * @param time amount of time to wait for the new value before returning.
 * @param timeUnit TimeUnit to use for the [time] parameter.
 * @param afterObserve invoked once the observer has been attached.
 * @return <T> New assigned value type T if set within the allocated [time] period.
 * @throws java.util.concurrent.TimeoutException if blocking time is exceeded.
 */
fun <T> LiveData<T>.getOrAwaitValue(
    time: Long = 2,
    timeUnit: TimeUnit = TimeUnit.SECONDS,
    afterObserve: () -> Unit = {}
): T {
    // data stays null only if the timeout fires first, and the method throws in that case.
    var data: T? = null
    val latch = CountDownLatch(1)
    val observer = object : Observer<T> {
        override fun onChanged(element: T) {
            data = element
            latch.countDown()
            // Detaching after the first value keeps data at that value; later emissions are not
            // recorded.
            this@getOrAwaitValue.removeObserver(this)
        }
    }

    // If a value is already set, LiveData delivers it to this observer right away.
    this.observeForever(observer)

    // Runs after attaching, so a value it sets is caught.
    afterObserve.invoke()

    // Don't wait indefinitely if the LiveData is not set.
    if (!latch.await(time, timeUnit)) {
        // The observer is detached on timeout as well.
        this.removeObserver(observer)
        throw TimeoutException("LiveData value was never set.")
    }

    @Suppress("UNCHECKED_CAST")
    return data as T
}

fun <T> LiveData<T>.captureValues(block: LiveDataValueCapture<T>.() -> Unit) {
    val capture = LiveDataValueCapture<T>()
    val observer = object: Observer<T> {
        override fun onChanged(o: T) {
            capture.addValue(o)
        }
    }
    observeForever(observer)
    try {
        capture.block()
    } finally {
        removeObserver(observer)
    }
}
