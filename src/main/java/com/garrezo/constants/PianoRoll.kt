/*
 * Lists beat counts, bar measure lengths, note edit mode codes, view codes and track numbers for
 * the piano roll as plain integers.
 */
package com.garrezo.constants

/**
 * PianoRoll.kt includes all constants used in the Piano Roll.
 */
object PianoRoll {
    const val SIXTEEN_BEAT_COUNT = 16
    const val EIGHT_BEAT_COUNT = 8
    const val THIRTY_TWO_BEAT_COUNT = 32
    const val BEAT_TIME = 63
    const val MINUTE_TIME = 62
    const val EIGHT_BAR_MEASURE = 8
    const val FOUR_BAR_MEASURE = 4
    const val TWO_BAR_MEASURE = 2
    /**
     * Edit mode codes differ from one another but do not run in roll order. Some equal track
     * values, such as 5 for both NORMAL and TRACK_FIVE.
     */
    const val NOTE_EDIT_MODE_DOTTED = 9
    const val NOTE_EDIT_MODE_NORMAL = 5
    const val NOTE_EDIT_MODE_ROLL_ONE = 3
    const val NOTE_EDIT_MODE_ROLL_TWO = 4
    const val NOTE_EDIT_MODE_ROLL_THREE = 6
    const val NOTE_EDIT_MODE_PITCH = 7
    const val NOTE_EDIT_MODE_REVERSE = 10
    const val NOTE_EDIT_MODE_ROLL_FOUR = 11
    const val NOTE_EDIT_MODE_ROLL_FIVE = 12
    const val DRUM_VIEW = 0
    const val AUTOMATION_VIEW = 7
    const val PIANO_VIEW = 100
    /**
     * Aliases the normal edit mode, so it equals 5.
     */
    const val NO_MULTI_EDIT_MODE = NOTE_EDIT_MODE_NORMAL
    const val TRACK_FIVE = 5
    const val TRACK_SIX = 6
    const val TRACK_FOUR = 4
    const val TRACK_THREE = 3
    const val TRACK_TWO = 2
    const val TRACK_ONE = 1
    /**
     * Equals EIGHT_BAR_MEASURE at 8 but is a separate literal.
     */
    const val MAX_BAR_MEASURE = 8
    /*
        Note: The value of the selected velocity item.
     */
    const val NUMBER_OF_NOTES = 3
}
