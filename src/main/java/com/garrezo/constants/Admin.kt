package com.garrezo.constants

/**
 * Admin.kt includes all constants used in the Admin module.
 */
object Admin {
    const val ADMIN_DOWNLOAD_DRUM_SOUNDS = 1201
    /**
     * Negative, so it can never equal ADMIN_DOWNLOAD_DRUM_SOUNDS or any other positive code.
     */
    const val NONE_ID_DOWNLOAD_COMPLETE = -1
}
