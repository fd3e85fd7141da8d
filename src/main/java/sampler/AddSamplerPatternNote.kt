/*
 * Carries the values for adding one note to a sampler pattern.
 */
package sampler

import project.NoteDetails
import project.UpdateRefresh

/**
 * Only track (1) and update (UpdateProjectDetails) have defaults; quantizationStyle is nullable
 * but must still be passed.
 */
data class AddSamplerPatternNote(
    val playerChannel: Int,
    val pattern: String,
    val track: Int = 1,
    val sequenceNoteDetailsInstrument: NoteDetails,
    val sequenceMilliSecClock: Long,
    val barMeasure: Int,
    val beatCount: Int,
    val quantizationStyle: Int?,
    val update: UpdateRefresh = UpdateRefresh.UpdateProjectDetails
)
