/*
 * Bundles one drum pattern note with its pad, sequencer clock time in milliseconds and bar/beat
 * position. Track, quantization style, refresh kind and edit mode take defaults when omitted.
 */
package com.garrezo.models.drums

import project.NoteDetails
import project.UpdateRefresh

data class AddDrumPatternNote(
    val padIndex: Int,
    val pattern: String?,
    val noteDetails: NoteDetails,
    val sequenceMilliSecClock: Long,
    val barMeasure: Int,
    val beatCount: Int,
    val track: Int = 1,
    val quantizationStyle: Int = 1,
    val update: UpdateRefresh = UpdateRefresh.UpdateProjectDetails,
    var noteEditedMode: Int = 5
)
