/*
 * Picks three random quantization style numbers for a sound type from the styles BpmUtils offers,
 * leaving out one style per type: 7 for kicks and snares, 6 for hats.
 */
package com.garrezo.helpers.noteRepeat

import com.garrezo.utility.BpmUtils
import com.garrezo.utility.getExhaustive

import javax.inject.Inject

import timber.log.Timber

class NoteRepeatQuantizationStyles @Inject constructor()  {

    fun getNRQuantizationStyles(
        soundType: NoteRepeatHelper.NoteRepeatSoundType,
    ): List<Int> {

        val styles = when (soundType) {
            NoteRepeatHelper.NoteRepeatSoundType.SubsKicks -> randomStyle(listOf(7), true)
            NoteRepeatHelper.NoteRepeatSoundType.Hats -> randomStyle(listOf(6), true)
            NoteRepeatHelper.NoteRepeatSoundType.Snares -> randomStyle(listOf(7), true)
        }

        return styles.getExhaustive()
    }

    private fun randomStyle(
        omittedStyles: List<Int>,
        noRepeats: Boolean
    ): MutableList<Int> {
        // The list is filled until it holds exactly three entries; with noRepeats they are
        // distinct and stay in the order they were drawn.
        val quantizationStyleArray: MutableList<Int> = mutableListOf()

        try {

            // Picks random styles, skipping omitted ones, until three are collected
            while (true) {
                // Each pass draws one style uniformly; omitted styles and, with noRepeats, styles
                // already chosen are discarded and the loop draws again.
                val randomIntFromMultiNoteQuantStyles = BpmUtils.multiNoteQuantizationStyles.shuffled().first()
                if (quantizationStyleArray.size == 3) {
                    break
                }
                if (omittedStyles.contains(randomIntFromMultiNoteQuantStyles)) {
                    continue
                }
                if (noRepeats) {
                    if (!quantizationStyleArray.contains(randomIntFromMultiNoteQuantStyles)) {
                        quantizationStyleArray.add(randomIntFromMultiNoteQuantStyles)
                    }
                    continue
                } else {
                    quantizationStyleArray.add(randomIntFromMultiNoteQuantStyles)
                    continue
                }
            }

        } catch (e: Exception) {
            // An exception ends collection early, so the returned list can hold fewer than three
            // styles.
            Timber.d(e)
            println("generateRoll = Inside Exception $e")
        }

        println("generateRoll = Out side while")

        return quantizationStyleArray
    }

}
