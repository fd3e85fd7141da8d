/*
 * Bundles pad, track (default 1), optional pattern, note and clock time in milliseconds.
 */
package com.garrezo.models.drums

import project.NoteDetails

data class RemoveDrumPatternNote(
    val pad: Int,
    val track: Int = 1,
    val pattern: String?,
    val sequenceDetailsDrum: NoteDetails,
    val sequenceMilliSecClock: Long
)
