/*
 * Immutable pair of selected instrument and drum track numbers, both starting at 1.
 */
package project

data class CurrentTrack(
    val instrumentTrack: Int = 1,
    val drumTrack: Int = 1,
)
