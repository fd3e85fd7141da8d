package com.garrezo.utility

import kotlin.math.abs

object EffectsConvertValueUtil {

    const val MAX_KNOB_VALUE_INT = 10

    /**
     * Inverts a knob float value of range 0 to 1 (e.g. 0.1 becomes 0.9)
     */
    fun convertKnobFloatValueToInvertedFloatValue(oldValue: Float): Float {
        // Mapping from input float values to corresponding inverted float values
        val invertedList = mapOf(
            0.1f to 0.9f,
            0.2f to 0.8f,
            0.3f to 0.7f,
            0.4f to 0.6f,
            0.5f to 0.5f,
            0.6f to 0.4f,
            0.7f to 0.3f,
            0.8f to 0.2f,
            0.9f to 0.1f,
            1.0f to 0.0f
        )

        // The lookup needs an exact Float key, so 0.0f and any unlisted value return 1.0f.
        return invertedList[oldValue] ?: 1.0f
    }

    /**
     * Inverts a knob value of range 0 to 10 (e.g. 1 becomes 9)
     */
    fun convertKnobInvertedValue(oldValue: Int): Int {
        // Maps v to 10 − v for 0..10. Negative values and values above 9 give 0.
        return when (oldValue) {
            0 -> 10
            1 -> 9
            2 -> 8
            3 -> 7
            4 -> 6
            5 -> 5
            6 -> 4
            7 -> 3
            8 -> 2
            9 -> 1
            else -> 0
        }
    }

    /**
     * Converts the MIDI pitch shift value from knob value
     *
     * @return Range [-1200, 1200] representing the pitch in semitones and cents.
     */
    fun convertKnobToPitchShiftValue(value: Int): Int {
        // Knob 0 and out-of-range values give -1200, which convertPitchShiftValueBackToKnob maps
        // back to 0 through its else branch.
        return when (value) {
            1 -> -1000
            2 -> -800
            3 -> -600
            4 -> -400
            5 -> 0
            6 -> 400
            7 -> 600
            8 -> 800
            9 -> 1000
            10 -> 1200
            else -> -1200
        }
    }

    /**
     * Converts the MIDI pitch shift value back into a knob value
     */
    fun convertPitchShiftValueBackToKnob(value: Int): Int {
        return when (value) {
            -1000 -> 1
            -800 -> 2
            -600 -> 3
            -400 -> 4
            0 -> 5
            400 -> 6
            600 -> 7
            800 -> 8
            1000 -> 9
            1200 -> 10
            else -> 0
        }
    }

    /**
     * Converts the Playback Rate value from a 1-based sampler menu index to a speed factor.
     *
     * @param index The selected menu index where:
     *   - 1 -> 0.5x
     *   - 2 -> 0.6x
     *   - 3 -> 0.8x
     *   - 4 -> 1.0x
     *   - 5 -> 1.2x
     *   - 6 -> 1.4x
     *   - 7 -> 1.6x
     *   - 8 -> 1.8x
     *
     * @return The corresponding playback speed multiplier (e.g., 1.0 for normal speed, 0.5 for half, etc.).
     *
     * Note: If an invalid value is provided, the function returns 0.4x as a fallback.
     */
    fun convertSamplerPlaybackRateSpeed(index: Int): Double {
        // Index 0 and unknown indices both give 0.4.
        return when (index) {
            0 -> 0.4
            1 -> 0.5
            2 -> 0.6
            3 -> 0.8
            4 -> 1.0
            5 -> 1.2
            6 -> 1.4
            7 -> 1.6
            8 -> 1.8
            else -> 0.4
        }
    }

    /**
     * Converts a playback rate multiplier back to a semitone pitch offset (MIDI pitch).
     *
     * @param rate The playback speed multiplier (e.g., 0.5, 1.0, 1.2).
     * @return The equivalent MIDI pitch offset in semitones (e.g., -5, 0, 2).
     */
    fun convertPlaybackRateToMidiPitchOffset(rate: Double): Int {
        val pitchOffset = when (rate) {
            0.5 -> -5
            0.6 -> -4
            0.8 -> -2
            1.0 -> 0
            1.2 -> 2
            1.4 -> 4
            1.6 -> 6
            1.8 -> 8
            else -> 0 // fallback for unexpected rates
        }
        return pitchOffset
    }

    /**
     * Converts a numeric playback rate value to its corresponding display label
     * for the Sampler playback rate menu.
     *
     * The rates 0.5, 0.6, 0.8, 1.0, 1.2, 1.4, 1.6 and 1.8 map to the titles
     * at indices 1 to 8 of [menuTitles].
     *
     * If [rate] does not match any predefined value, the function
     * returns the default menu title at index 0.
     *
     * @param rate the numeric playback rate to convert (e.g. 1.0, 1.8)
     * @param menuTitles the list of menu titles to pick from
     * @return the corresponding display string or the default title if no match is found
     */
    fun convertSamplerPlaybackRateToMenuTitle(
        rate: Double, menuTitles: List<String>
    ): String {
        // menuTitles must hold at least nine entries for every rate to resolve. Index 0 serves as
        // the title for unmatched rates.
        return when (rate) {
            0.5 -> menuTitles[1]
            0.6 -> menuTitles[2]
            0.8 -> menuTitles[3]
            1.0 -> menuTitles[4]
            1.2 -> menuTitles[5]
            1.4 -> menuTitles[6]
            1.6 -> menuTitles[7]
            1.8 -> menuTitles[8]
            else -> menuTitles[0]
        }
    }

    /**
     * Converts the knob value back into the original Flanger Lfo value of range [0, 128]
     */
    fun convertFlangerLfoValue(oldValue: Int): Float {
        // Linear, so knob 10 gives 128.0f and knob 5 gives 64.0f. Not clamped, so knobs above 10
        // exceed 128.
        return oldValue * 128f / MAX_KNOB_VALUE_INT
    }

    /**
     * Converts the Flanger Lfo value of range [0, 128] back into its knob value
     */
    fun convertFlangerLfoBackToKnobValue(oldValue: Float?): Int {
        // Only exact matches with these literals map. Null or any other value returns 0.
        return when (oldValue) {
            12.8f -> 1
            25.6f -> 2
            38.4f -> 3
            51.2f -> 4
            64.0f -> 5
            76.8f -> 6
            89.6f -> 7
            102.4f -> 8
            115.2f -> 9
            128.0f -> 10
            else -> 0
        }
    }

    /**
     * Converts the knob value back into the original Attack And Release Sec value of range [0, 1)
     */
    fun convertAttackAndReleaseSecValue(oldValue: Int): Float {
        return when (oldValue) {
            0 -> 0f
            1 -> 0.099f
            2 -> 0.198f
            3 -> 0.297f
            4 -> 0.396f
            5 -> 0.495f
            6 -> 0.595f
            7 -> 0.693f
            8 -> 0.792f
            9 -> 0.891f
            10 -> 0.990f
            else -> 0f
        }
    }

    /**
     * Converts the Attack And Release Sec value of range [0, 1) back into its knob value
     */
    fun convertAttackAndReleaseBackToKnobValue(oldValue: Float?): Int {
        return when (oldValue) {
            0.099f -> 1
            0.198f -> 2
            0.297f -> 3
            0.396f -> 4
            0.495f -> 5
            0.595f -> 6
            0.693f -> 7
            0.792f -> 8
            0.891f -> 9
            0.990f -> 10
            else -> 0
        }
    }

    /**
     * Converts the knob value back into the original Ceiling DB value of range [-32, 0]
     */
    fun convertCeilingDBValue(oldValue: Int): Float {
        // Non-linear: −1, −2, −4, −8, then 4 dB per step down to −32. Knob 0 and unknown values
        // both give 0f.
        return when (oldValue) {
            0 -> 0f
            1 -> -1f
            2 -> -2f
            3 -> -4f
            4 -> -8f
            5 -> -12f
            6 -> -16f
            7 -> -20f
            8 -> -24f
            9 -> -28f
            10 -> -32f
            else -> 0f
        }
    }

    /**
     * Converts the Ceiling DB value of range [-32, 0] back into its knob value
     */
    fun convertCeilingDBBackToKnobValue(oldValue: Float?): Int {
        return when (oldValue) {
            -1f -> 1
            -2f -> 2
            -4f -> 3
            -8f -> 4
            -12f -> 5
            -16f -> 6
            -20f -> 7
            -24f -> 8
            -28f -> 9
            -32f -> 10
            else -> 0
        }
    }

    /**
     * Converts the knob value back into the original Threshold Db value of range [-40, 0]
     */
    fun convertThresholdDbValue(oldValue: Int): Float {
        return when (oldValue) {
            0 -> 0f
            1 -> -4f
            2 -> -8f
            3 -> -12f
            4 -> -16f
            5 -> -20f
            6 -> -24f
            7 -> -28f
            8 -> -32f
            9 -> -36f
            10 -> -40f
            else -> 0f
        }
    }

    /**
     * Converts the Threshold Db value of range [-40, 0] back into its knob value
     */
    fun convertThresholdDbBackToKnobValue(oldValue: Float?): Int {
        return when (oldValue) {
            -4f -> 1
            -8f -> 2
            -12f -> 3
            -16f -> 4
            -20f -> 5
            -24f -> 6
            -28f -> 7
            -32f -> 8
            -36f -> 9
            -40f -> 10
            else -> 0
        }
    }

    /**
     * Convert pan values back into knob value
     * @param leftValue The pan left value. Range [0, 1].
     * @param rightValue The pan right value. Range [0, 1].
     */
    fun convertPanValuesBackToKnob(leftValue: Float?, rightValue: Float?): Int? {
        // Order matters: equal values, including two nulls, give 5 before either side is checked,
        // and the left value is tested before the right. Null when nothing matches.
        return when {
            // Return 5 if the pan left and pan right values are the same
            (leftValue == rightValue) -> 5
            // Calculate the knob integer value based on the left pan value if it's within range
            (leftValue == 0.8f) -> 6
            (leftValue == 0.6f) -> 7
            (leftValue == 0.4f) -> 8
            (leftValue == 0.2f) -> 9
            (leftValue == 0f) -> 10
            // Calculate the knob integer value based on the right pan value if it's within range
            (rightValue == 0.8f) -> 4
            (rightValue == 0.6f) -> 3
            (rightValue == 0.4f) -> 2
            (rightValue == 0.2f) -> 1
            (rightValue == 0f) -> 0
            else -> null
        }
    }

    /**
     * Convert Three Band Eq value into knob value
     * @param oldValue The three band eq value. Range [0, 2].
     */
    fun convertThreeBandEQBackToKnobValue(oldValue: Float?): Int {
        return when (oldValue) {
            0.2f -> 1
            0.4f -> 2
            0.6f -> 3
            0.8f -> 4
            1.0f -> 5
            1.2f -> 6
            1.4f -> 7
            1.6f -> 8
            1.8f -> 9
            2.0f -> 10
            else -> 0
        }
    }

    /**
     * Convert knob value into three band eq value
     * @param oldValue The knob value. Range [0, 10].
     */
    fun convertThreeBandEQValue(oldValue: Int): Float {
        return when (oldValue) {
            0 -> 0f
            1 -> 0.2f
            2 -> 0.4f
            3 -> 0.6f
            4 -> 0.8f
            5 -> 1.0f
            6 -> 1.2f
            7 -> 1.4f
            8 -> 1.6f
            9 -> 1.8f
            10 -> 2.0f
            else -> 0f
        }
    }

    /**
     * Convert [oldValue] from ranges:
     *  [oldMin] to [oldMax] into ranges [newMin] to [newMax]
     */
    fun calculateNewRange(oldMax: Int, oldMin: Int, newMax: Int, newMin: Int, oldValue: Int): Int {
        // Integer arithmetic truncates: 3 from 0..10 into 0..127 gives 381 / 10 = 38. Equal oldMax
        // and oldMin divide by zero and throw ArithmeticException.
        return ((oldValue - oldMin) * (newMax - newMin)) / (oldMax - oldMin) + newMin
    }

    data class PitchShiftKeyResult(
        val shiftAmount: Int, val key: String?, val position: Int
    )

    /**
     * Converts an audio note key string (e.g. "C/D") into a pitch shift value based on [samplerKeyShiftOptions].
     *
     * This function interprets the key from the sampler tab and returns:
     * - The pitch shift amount, in steps of 100 per position in [samplerKeyShiftOptions].
     * - The resulting key string.
     * - The index position of that key in [samplerKeyShiftOptions].
     *
     * Key matching is case-insensitive (e.g. "C/D" or "C/d").
     *
     * @param originalKey The current key of the audio (e.g. "A/B").
     * @param targetKey The key to match or shift towards (e.g. "C/D").
     * @return A [PitchShiftKeyResult] containing:
     *         - `shiftAmount`: amount to shift the pitch by.
     *         - `key`: the target key, or the normalized original key if both keys are equal.
     *         - `position`: index of that key in samplerKeyShiftOptions.
     */
    fun pitchShiftValueFromKeyString(
        originalKey: String?, targetKey: String?, samplerKeyShiftOptions: List<String>
    ): PitchShiftKeyResult {
        var pitchShiftSemitones = 0
        var keyResult: String? = null
        var newStringThingy: String? = null

        /**
         * substringBefore returns the whole string when there is no "/", so an original key
         * without one is compared as a whole.
         */
        val uppercaseLetter = originalKey?.substringBefore("/")

        /**
         * The loop never breaks, so a later matching option overwrites earlier results, and the
         * checks below run once for every option.
         */
        for (key in samplerKeyShiftOptions) {
            val chosenKey = key.substringBefore("/").uppercase()
            val chosenOtherKey = key.substringAfter("/").lowercase()

            // Compares the original's first part, case-insensitively, with either the part before
            // "/" or the part after it.
            if (
                uppercaseLetter?.uppercase() == chosenKey || uppercaseLetter?.lowercase() == chosenOtherKey
            ) {
                // keyResult is the option that names targetKey's first part before or after its
                // "/". If none does, it stays null, indexOf returns -1 and its 1-based position becomes 0.
                for (string in samplerKeyShiftOptions) {
                    if (targetKey != null && targetKey.substringBefore("/") in string.split("/")) {
                        keyResult = string
                    }
                }

                // Rebuilds the option as "X/Y" with the second part's first letter upper-cased. An
                // option ending in "/" leaves that part empty and substring(0, 1) throws.
                val uppercasedKey = chosenOtherKey.substring(0, 1).uppercase() + chosenOtherKey.substring(1)
                newStringThingy = "$chosenKey/$uppercasedKey"

                // Positions are 1-based and scaled by 100 per step, so the shift is (target index
                // − original index) × 100. An original at index 1 and a target at index 4 give 500
                // − 200 = 300; swapped, they give −300.
                val newPositionIndex = samplerKeyShiftOptions.indexOf(keyResult) + 1
                val currentKeyPositionInKeyOptions = (samplerKeyShiftOptions.indexOf(newStringThingy) + 1) * 100
                val audioOriginalPositionInKeyOptions = (samplerKeyShiftOptions.indexOf(keyResult) + 1) * 100

                pitchShiftSemitones = when {
                    // Targets at 1-based positions 13 and 14 get a fixed +1200 or −1200, whatever
                    // the original key.
                    newPositionIndex == 13 -> 12 * 100
                    newPositionIndex == 14 -> -12 * 100
                    currentKeyPositionInKeyOptions < audioOriginalPositionInKeyOptions -> {
                        audioOriginalPositionInKeyOptions - currentKeyPositionInKeyOptions
                    }
                    else -> {
                        val shift =
                            currentKeyPositionInKeyOptions - audioOriginalPositionInKeyOptions
                        -abs(shift)
                    }
                }
            }

            // If original and target keys are the same, no shift
            if (originalKey == targetKey) pitchShiftSemitones = 0

            // If targetKey already matches one of the options, no shift either
            if (targetKey != null && !targetKey.contains("/")) {
                val fullKey = "$targetKey/$originalKey"
                val reverseKey = "$originalKey/$targetKey"
                if (fullKey == key || reverseKey == key) {
                    pitchShiftSemitones = 0
                }
            }
        }

        /**
         * For equal keys, the key and position come from the rebuilt original, or null and -1 if
         * no option matched. Otherwise targetKey is returned unchanged with its exact index, or -1
         * when it isn't an option.
         */
        return PitchShiftKeyResult(
            shiftAmount = if (originalKey == targetKey) 0 else pitchShiftSemitones,
            key = if (originalKey == targetKey) newStringThingy else targetKey,
            position = if (originalKey == targetKey) samplerKeyShiftOptions.indexOf(newStringThingy) else samplerKeyShiftOptions.indexOf(
                targetKey
            )
        )
    }

    /**
     * Inverts a knob value of range 0 to 10 for the automation grid.
     */
    fun invertKnobValueForAutomationGrid(oldValue: Int): Int {
        return when (oldValue) {
            0 -> 10
            1 -> 9
            2 -> 8
            3 -> 7
            4 -> 6
            5 -> 5
            6 -> 4
            7 -> 3
            8 -> 2
            9 -> 1
            else -> 0 // 10
        }
    }

    /**
     * This converts back a float value from range 0 to 1 into a knob value from 0 to 10
     */
    fun convertFloatBackToSeekKnobValueInt(newKnobValue: Float?): Int? {
        // toInt() truncates toward zero, so 0.29f × 10 = 2.9 becomes 2. Null in gives null out,
        // and the result is not clamped to 0..10.
        return newKnobValue?.times(MAX_KNOB_VALUE_INT)?.toInt()
    }

    /**
     * Converts the knob value from 0 - 10 to float value of snapshot 0f to 1f
     */
    fun convertSeekKnobValueToFloat(rawValue: Int): Float {
        // Divides as Double so that 7 gives 0.7f rather than the integer result 0.
        return (rawValue / MAX_KNOB_VALUE_INT.toDouble()).toFloat()
    }
}
