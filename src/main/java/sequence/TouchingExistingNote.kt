/*
 * Touch state on an existing note: flag, list index, ClipPosition, down X and optional
 * NoteDetails.
 */
package sequence

import project.NoteDetails

data class TouchingExistingNote(
    var isTouching: Boolean = false,
    var positionInList: Int = 0,
    var clipPosition: ClipPosition,
    val downX: Float,
    val note: NoteDetails? = null
)
