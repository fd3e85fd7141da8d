/*
 * Immutable description of a sampler pattern note to remove; track defaults to 1.
 */
package sampler

import project.NoteDetails

data class RemoveSamplerPatternNote(
    val playerChannel:Int,
    val track:Int = 1,
    val pattern:String?,
    val sequenceDetailsDrum:NoteDetails,
    val sequenceMilliSecClock:Long,
)
