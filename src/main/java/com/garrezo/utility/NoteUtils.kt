/*
 * Places notes on a sequencer grid: it shifts a note and its repeat timestamps, snaps a coordinate
 * to the nearest line, finds the first free beat after a selection on the selected rows, and turns
 * clip positions into touch records. The functions share no state, and only findNextEmptyBeatLine
 * reads outside its arguments, taking beat length from BpmUtils.
 */
package com.garrezo.utility

import kotlin.math.abs
import project.NoteDetails
import sequence.ClipPosition
import sequence.TouchingExistingNote

object NoteUtils {
    fun noteMoveAdjustment(
        noteDetails: NoteDetails,
        newNoteTimeStamp: Long
    ): NoteDetails {
        // Every repeat timestamp moves by the same delta as the main key-down; for example,
        // key-down 1000 moved to 1500 shifts [1000, 1250] to [1500, 1750].
        val differenceBetweenTwoTimestamps = newNoteTimeStamp - noteDetails.keyDownTimeStamp

        val newKeyDownTimeStampCollection = noteDetails.keyDownTimeStampCollection
            .map { it + differenceBetweenTwoTimestamps }.toMutableList()

        val newPitchValues = mutableMapOf<Long, Double>()
        // Pitch values are re-keyed by position: the i-th value in the map's iteration order goes
        // to the i-th shifted timestamp, and any timestamps beyond the last value get no entry.
        newKeyDownTimeStampCollection.forEachIndexed { index, timeStamp ->
            noteDetails.noteRepeatRoll?.pitchValues?.values?.elementAtOrNull(index)
                ?.let { newPitchValues[timeStamp] = it }
        }

        return noteDetails.copy(
            keyDownTimeStamp = newNoteTimeStamp,
            keyDownTimeStampCollection = newKeyDownTimeStampCollection,
            noteRepeatRoll = noteDetails.noteRepeatRoll?.copy(
                pitchValues = newPitchValues,
            )
        )
    }

    fun closestLineInfo(value: Float, linePositions: List<Float>): Pair<Float, Int> {
        val lineCount = linePositions.size
        var closestDistance = Float.MAX_VALUE
        var closestIndex = -1

        // Strict less-than keeps the first of two equally close lines; for example, value 12
        // against [0, 10, 20] gives distances 12, 2 and 8 and returns (10, 1). An empty list
        // returns the value itself with index 0.
        for (i in 0 until lineCount) {
            val distance = abs(value - linePositions[i])
            if (distance < closestDistance) {
                closestDistance = distance
                closestIndex = i
            }
        }

        return if (closestIndex != -1) Pair(linePositions[closestIndex], closestIndex)
        else Pair(value, 0)
    }

    fun findNextEmptyBeatLine(
        allNotes: List<TouchingExistingNote>,
        selectedNotes: List<TouchingExistingNote>,
        noteMilliSecEndTime: Long
    ): Long {
        val selectedItemsSorted = selectedNotes.sortedBy { it.note?.keyDownTimeStamp }
        // Rows come from the selected notes' rowIndex and are matched against each note's
        // clipPosition.padOrKeyIndex.
        val selectedRows = selectedItemsSorted.map { it.note?.rowIndex }.distinct()
        val higherRowItems = allNotes.filter { noteItem ->
            noteItem.clipPosition.padOrKeyIndex in selectedRows
        }
        val higherRowItemsSorted = higherRowItems.sortedBy { it.note?.keyDownTimeStamp }
        val millisecondsPerBeat = BpmUtils.getMilliSecondsPerBeatByBpm()
        val lastNoteItemKeyDownTimeStamp = selectedItemsSorted.last().note?.keyDownTimeStamp ?: 0L
        val selectedDuration = noteMilliSecEndTime + (lastNoteItemKeyDownTimeStamp)
        // Rounds down to whole beats and adds one, so the search starts at the beat line strictly
        // after the selection; with 500 ms per beat and selectedDuration 1200, it starts at 1500.
        val startCursor = millisecondsPerBeat * ((selectedDuration / millisecondsPerBeat).toInt() + 1)
        var selectionStart = startCursor.toLong()

        while (true) {
            val selectionEnd = (selectionStart + millisecondsPerBeat).toLong()
            // A note counts only if its key-down or key-up falls in the half-open window [start,
            // end), and a note with a null timestamp is skipped; the loop steps one beat at a time
            // until a window is free.
            val isCollision = higherRowItemsSorted.any { noteItem ->
                val noteItemKeyDownTimeStamp = noteItem.note?.keyDownTimeStamp ?: return@any false
                val noteItemKeyUpTimeStamp = noteItem.note?.keyUpTimeStamp ?: return@any false
                // Check for collision
                (selectionStart <= noteItemKeyDownTimeStamp && noteItemKeyDownTimeStamp < selectionEnd) ||
                        (selectionStart <= noteItemKeyUpTimeStamp && noteItemKeyUpTimeStamp < selectionEnd)
            }

            if (!isCollision)
                break

            selectionStart = selectionEnd
        }

        return selectionStart
    }

    fun List<ClipPosition>.transformToTouchingNote(): List<TouchingExistingNote> {
        val listOfTouchingNoteItem = mutableListOf<TouchingExistingNote>()
        this.forEach { clipPosition ->
            listOfTouchingNoteItem.add(
                TouchingExistingNote(
                    clipPosition = clipPosition,
                    downX = clipPosition.squareXStartPoint,
                    note = NoteDetails(
                        keyDownTimeStamp = clipPosition.keyDownNoteMillisecond,
                        keyUpTimeStamp = clipPosition.keyUpNoteMillisecond
                    )
                )
            )
        }
        return listOfTouchingNoteItem
    }

    fun generateNoteLinePositions(
        notes: Array<Int>,
        noteWidth: Float,
        leftColumnWidth: Float,
    ): List<Float> {
        val lines = mutableListOf<Float>()
        // Only the number of notes matters: width 40 and a left column of 100 give [100, 140, 180]
        // for three notes.
        notes.forEachIndexed { index, _ ->
            lines.add(index * noteWidth + leftColumnWidth)
        }
        return lines
    }
}
