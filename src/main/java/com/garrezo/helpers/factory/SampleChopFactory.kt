/*
 * Splits an audio file into per-key sample regions, mapping each white key from
 * BririZaUtils.listOfAllWhiteKeys to a SamplerKeys start and stop position. Four methods cut
 * fixed-length, back-to-back chops from a BPM-derived beat length, each scaled by its own factor.
 * userSampleTransientKeyChops instead cuts between detected transient positions, using
 * generateEvenlySpacedIndices to pick which transients to use. Each method builds and returns a
 * fresh map, and keys are inserted in white-key list order.
 */
package com.garrezo.helpers.factory

import com.garrezo.utility.BpmUtils
import com.garrezo.utility.BririZaUtils
import sampler.SamplerKeys
import javax.inject.Inject
import kotlin.math.roundToInt

class SampleChopFactory @Inject constructor() {
    /**
     * Each key at list index i covers i times the chop length up to (i + 1) times it, so chops run
     * back to back with no gaps or overlaps; for example, a 4000 ms chop gives key 2 the range
     * 8000 to 12000.
     */
    fun phraseNoteKeyChops(fileOriginalBpm: Long): MutableMap<String, SamplerKeys> {
        val keyMap = mutableMapOf<String, SamplerKeys>()
        // A phrase chop spans eight beats.
        val beatLength = BpmUtils.getMilliSecondsPerBeatByBpm(fileOriginalBpm) * 8
        BririZaUtils.listOfAllWhiteKeys.forEachIndexed { index, key ->
            keyMap[key] = SamplerKeys(
                key = key,
                playStartPosition = if (index != 0) (index * beatLength).toDouble() else 0.0,
                playStopPosition = (index * beatLength) + beatLength.toDouble()
            )
        }
        return keyMap
    }

    /**
     * This has the same layout as the phrase chops but uses a shorter chop length.
     */
    fun userSampleNoteKeyChops(fileOriginalBpm: Long): MutableMap<String, SamplerKeys> {
        val keyMap = mutableMapOf<String, SamplerKeys>()
        // A user sample chop spans two beats.
        val beatLength = BpmUtils.getMilliSecondsPerBeatByBpm(fileOriginalBpm) * 2
        BririZaUtils.listOfAllWhiteKeys.forEachIndexed { index, key ->
            keyMap[key] = SamplerKeys(
                key = key,
                playStartPosition = if (index != 0) (index * beatLength).toDouble() else 0.0,
                playStopPosition = ((index * beatLength) + beatLength).toDouble()
            )
        }
        return keyMap
    }

    /**
     * With an empty transient list no key is assigned and the map comes back empty; keys past the
     * number of chosen transients get no entry.
     */
    fun userSampleTransientKeyChops(transientPositions: List<Int>): MutableMap<String, SamplerKeys> {
        val keyMap = mutableMapOf<String, SamplerKeys>()
        // use 14 truncated chops of whiteKeys to fill the map if possible
        val chopAmount = if (transientPositions.size < 14) transientPositions.size else 14
        val evenIndexes = generateEvenlySpacedIndices(transientPositions.size, chopAmount)

        BririZaUtils.listOfAllWhiteKeys.forEachIndexed { index, key ->
            val keyIndex = index + 1
            // This guard stops the loop from reading past the chosen indices when there are more
            // white keys than chops.
            if (index < evenIndexes.size) {
                val startIndex = evenIndexes[index]
                // if the next value is out of range use the last transient as endIndex
                val endIndex = if (keyIndex < evenIndexes.size)
                    // The last chop ends at the final transient position.
                    evenIndexes[keyIndex] else transientPositions.size - 1
                // map the startIndex and endIndex which are positions in the list
                // to the actual transient locations which are the truncated uses
                keyMap[key] = SamplerKeys(
                    key = key,
                    playStartPosition = transientPositions[startIndex].toDouble(),
                    playStopPosition = transientPositions[endIndex].toDouble()
                )
            }
        }
        return keyMap
    }

    /**
     * For example, totalSize 20 with 14 indices gives a step of about 1.43 and rounds to 0, 1, 3,
     * 4 and so on up to 19.
     */
    fun generateEvenlySpacedIndices(totalSize: Int, numberOfIndices: Int): List<Int> {
        // Adjust numberOfIndices if totalSize is smaller than the request for indices
        if (totalSize <= numberOfIndices) {
            // When there are no more items than requested, every index is returned in order.
            return (0 until totalSize).toList()
        }
        val stepSize = totalSize.toFloat() / numberOfIndices

        val indices = mutableListOf<Int>()
        for (i in 0..<numberOfIndices) {
            // Rounding the fractional step spreads the picks across the whole range.
            val position = (i * stepSize).roundToInt()
            // this check is not needed but ive added for some extra safety when just diving the result
            if (position < totalSize)
                indices.add(position)
        }
        return indices
    }

    fun chordNoteKeyChops(fileOriginalBpm: Long): MutableMap<String, SamplerKeys> {
        val keyMap = mutableMapOf<String, SamplerKeys>()
        // A chord chop spans sixteen beats, twice the phrase length.
        val beatLength = BpmUtils.getMilliSecondsPerBeatByBpm(fileOriginalBpm) * 8 * 2
        BririZaUtils.listOfAllWhiteKeys.forEachIndexed { index, key ->
            keyMap[key] = SamplerKeys(
                key = key,
                playStartPosition = if (index != 0) (index * beatLength).toDouble() else 0.0,
                playStopPosition = (index * beatLength) + beatLength.toDouble()
            )
        }
        return keyMap
    }

    fun monophonyNoteKeyChops(fileOriginalBpm: Long): MutableMap<String, SamplerKeys> {
        val keyMap = mutableMapOf<String, SamplerKeys>()
        // A monophony chop spans eight beats, the same as a phrase chop.
        val beatLength = BpmUtils.getMilliSecondsPerBeatByBpm(fileOriginalBpm) * 8
        BririZaUtils.listOfAllWhiteKeys.forEachIndexed { index, key ->
            keyMap[key] = SamplerKeys(
                key = key,
                playStartPosition = if (index != 0) (index * beatLength).toDouble() else 0.0,
                playStopPosition = (index * beatLength) + beatLength.toDouble()
            )
        }
        return keyMap
    }
}
