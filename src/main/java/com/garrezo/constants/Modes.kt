package com.garrezo.constants

/**
 * Modes.kt includes all constants used in Modes managed by the App.
 */
object Modes {
    /**
     * Each mode value must be unique, since a mode is identified by its number alone.
     */
    const val NORMAL_COPY_MODE = 11
    const val EXTEND_COPY_MODE = 32
    const val INSERT_CLIP_MODE = 200
    const val REPLACE_CLIP_MODE = 100
    const val EXTEND_BAR_PASTE_MODE = 42
    const val PERFORM_MODE = 142
    const val SONG_MODE = 422
    const val GENERATE_NOTE_MODE = 545
    const val GENERATE_PATTERN_MODE = 546
}
