/*
 * Builds a new ClipPosition from a touched existing note. It copies the bounds, snap setting,
 * release time and row fields of the current clip, and takes the key index and key name from the
 * note.
 */
package com.garrezo.design

import project.NoteDetails
import sequence.ClipPosition
import sequence.PianoKeyTouched
import sequence.TouchingExistingNote

fun TouchingExistingNote.createNewClip() : ClipPosition {
    return ClipPosition(
        squareYStartPoint = clipPosition.squareYStartPoint,
        squareXStartPoint = clipPosition.squareXStartPoint,
        squareXEndPoint = clipPosition.squareXEndPoint,
        squareYEndPoint = clipPosition.squareYEndPoint,
        isSnapToGridEnabled = clipPosition.isSnapToGridEnabled,
        noteDetails = note,
        pianoKeyTouched = PianoKeyTouched(note?.pianoKeyIndex ?: 0, note?.key?:"C1"),
        padOrKeyIndex = note?.pianoKeyIndex ?: 0,
        keyDownNoteMillisecond = clipPosition.targetKeyDownNoteMillisecond ?: 0,
        keyUpNoteMillisecond = clipPosition.keyUpNoteMillisecond,
        rowTouched = clipPosition.rowTouched,
        rowIndex = clipPosition.rowIndex,
        rowId = clipPosition.rowId,
    )
}
