/*
 * Holds one clip's mutable screen bounds, pad or key index and key-down time, with defaults for
 * pattern, track, row and timing fields.
 */
package sequence

import project.NoteDetails

/**
 * Data-class equality and hashing include every var here, so changing a field can break set or map
 * lookups.
 */
data class ClipPosition(
    var isAdded: Boolean = false,
    var squareXStartPoint: Float,
    var squareXEndPoint: Float,
    var squareYStartPoint: Float,
    var squareYEndPoint: Float,
    val noteDetails: NoteDetails? = null,
    var isSnapToGridEnabled: Boolean = true,
    val pianoKeyTouched: PianoKeyTouched? = null,
    var padOrKeyIndex: Int,
    var keyDownNoteMillisecond: Long,
    var targetKeyDownNoteMillisecond: Long? = null,
    var keyUpNoteMillisecond: Long? = null,
    val editMode: Int = 5,
    val notIsPlayingInReverse: Boolean = false,
    var soundPlayTimeStampCollection: List<Long> = listOf(),
    var pattern: String? = "P1",
    var clipListKey: Long? = -1,
    var track: Int = 1,
    var rowTouched: Int = 0,
    var rowIndex: Int = 0,
    var rowId: Int = 0
)
