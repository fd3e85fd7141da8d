package com.garrezo.constants

/**
 * Networking.kt includes all network constants.
 */
object Networking {
    /* In milliseconds (15 seconds) */
    const val DOWNLOADING_TIME_OUT = 15000L
    /* In milliseconds (1 second) */
    const val DOWNLOADING_COUNT_DOWN_INTERVAL = 1000L
}
