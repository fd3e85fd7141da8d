/*
 * Maps each quantization style number to a randomly chosen note count, using a separate table per
 * sound type; a style with no entry in the table gets one note.
 */
package com.garrezo.helpers.noteRepeat

import com.garrezo.utility.getExhaustive

import javax.inject.Inject

class NoteRepeatNoteCount @Inject constructor() {

    fun getNRNoteCounts(
        soundType: NoteRepeatHelper.NoteRepeatSoundType,
        styles: List<Int>
    ): List<Int> {
        // The result keeps the input's order and length, so count i belongs to styles[i]; an empty
        // list gives an empty list.
        val roll = styles.map {
            when (soundType) {
                NoteRepeatHelper.NoteRepeatSoundType.SubsKicks -> getKicksCount(it)
                NoteRepeatHelper.NoteRepeatSoundType.Hats -> getHatsCount(it)
                NoteRepeatHelper.NoteRepeatSoundType.Snares -> getSnaresCount(it)
            }.getExhaustive()
        }

        return roll
    }
    private fun getKicksCount(
        style: Int
    ): Int
    {
        return when (style) {
            // Shuffling and taking the first entry picks one entry uniformly; a value listed
            // twice, like 2 here, comes up with double weight (one half).
            1 -> listOf(1, 2, 3, 2).shuffled().first()
            2 -> listOf(1, 2, 3, 2).shuffled().first()
            6 -> listOf(2, 3, 1).shuffled().first()
            11 -> listOf(2, 3, 4, 1).shuffled().first()
            else -> 1
        }
    }
    private fun getSnaresCount(
        style: Int
    ): Int {

        return when (style) {
            1 -> listOf(2, 3).shuffled().first()
            2 -> listOf(2, 1).shuffled().first()
            6 -> listOf(2, 1).shuffled().first()
            11 -> listOf(2, 3, 1).shuffled().first()
            else -> 1
        }
    }

    private fun getHatsCount(
        style: Int
    ): Int {

        return when (style) {
            1 -> listOf(1, 2, 3, 4).shuffled().first()
            2 -> listOf(3, 4, 5, 2).shuffled().first()
            7 -> listOf(5, 6, 3, 2).shuffled().first()
            11 -> listOf(3, 4).shuffled().first()
            else -> 1
        }
    }

}
