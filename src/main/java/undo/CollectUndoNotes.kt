/*
 * Immutable record bundling timestamps, an optional pattern name and an index.
 */
package undo

data class CollectUndoNotes(
    val quantizedTimeStampNote: Long,
    val keyDownTimeStampCollection: List<Long>,
    val currentPatternSelected: String?,
    val padOrKeyIndex: Int
)
