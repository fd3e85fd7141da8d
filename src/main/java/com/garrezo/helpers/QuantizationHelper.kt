/*
 * Turns the engine clock into a Note for the current pattern, either snapped to a grid by
 * BpmUtils.quantizeNote or kept at its raw time. Both the pattern's quantize style and the
 * selected note-repeat are stored as integer constants, which getQuantizationFromQuantizeConstant
 * maps to a Quantize value. setQuantization goes the other way: it turns a UI label into a
 * constant and stores it on the current pattern's attributes.
 */
package com.garrezo.helpers

import android.content.Context
import com.garrezo.R
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.Engine
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import project.PatternAttributes
import project.Quantize
import sequence.Note

class QuantizationHelper @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val projectTimingDetails: ProjectTimingDetails,
    private val projectStateDataStore: ProjectStateDataStore,
    private val engine: Engine
) {

    var hasCapturedLeadNote = false

    /**
     * Note repeat is always quantized, and it takes its grid from the selected note-repeat
     * constant rather than from the pattern's own style.
     */
    fun quantizeForNoteRepeat(): Note {
        return quantizeLiveNote(
            quantizeStyle = getQuantizationFromQuantizeConstant(projectStateDataStore.selectedNoteRepeat),
            enableQuantization = true
        )
    }

    fun quantizeLiveNote(
        clock: Long = engine.getClock(),
        quantizeStyle: Quantize = getQuantizationFromQuantizeConstant(projectTimingDetails.getQuantizeStyleForPattern()),
        enableQuantization: Boolean
    ): Note {
        //capture num bars
        val bar = projectTimingDetails.getBarForCurrentPattern()
        return if (enableQuantization) {
            // Snapping only happens when the clock is from 25 ms up to the full sequence length
            // for the pattern's bar count. A clock of 10 ms, or one past the end, gives a Note
            // carrying only the bar count.
            if (clock >= 25L && clock <= BpmUtils.getSequenceTimeInMilliSecs(projectTimingDetails.getBarForCurrentPattern())) {
                BpmUtils.quantizeNote(quantizeStyle, clock, bar)
            } else {
                Note(barMeasure = bar)
            }
        } else {
            // With quantization off, the raw clock is kept as the note's timestamp.
            Note(timeStampNote = clock, barMeasure = bar)
        }
    }

    fun setQuantization(quantize: String) {
        val patternAttributes: PatternAttributes? =
            projectStateDataStore.projectState.patternAttributes[sharedPrefManager.getCurrentPatternSelected()]
        // If the selected pattern has no attributes entry, the label is dropped and nothing is
        // stored.
        if (patternAttributes != null) {
            patternAttributes.quantizeStyleView = quantize(quantize)
        }
    }

    /**
     * Maps a quantize label to its quantize constant, 0 if the label is unknown.
     */
    fun quantize(quantize: String): Int {
        // These constants are the inputs that getQuantizationFromQuantizeConstant reads, so the
        // eighth-note label gives 3 and then EightNote. No label here produces 4, 8 or 9.
        return when {
            quantize == applicationContext.getString(R.string.one_eight_quantize) -> 3
            quantize == applicationContext.getString(R.string.one_sixtenth_quantize) -> 1
            quantize == applicationContext.getString(R.string.one_thirty_two_quantize) -> 2
            quantize == applicationContext.getString(R.string.one_sixty_four_quantize) -> 7
            quantize == applicationContext.getString(R.string.sixtenth_triplet_quantize) -> 10
            quantize == applicationContext.getString(R.string.dotted_quantize) -> 11
            else -> 0
        }
    }

    /**
     * Any unmatched constant falls back to a sixteenth grid. This includes the 0 that quantize
     * returns for an unknown label.
     */
    private fun getQuantizationFromQuantizeConstant(selectedNoteRepeat: Int): Quantize {
        return when (selectedNoteRepeat) {
            1 -> {
                Quantize.SixTenthNote
            }
            2 -> {
                Quantize.ThirtyTwoNote
            }
            3 -> {
                Quantize.EightNote
            }
            4 -> {
                Quantize.QuarterNote
            }
            7 -> {
                Quantize.SixtyFour
            }
            // Triplets and dotted
            8 -> {
                Quantize.QuarterTriplets
            }
            9 -> {
                Quantize.EightTriplets
            }
            10 -> {
                Quantize.SixteenthTriplet
            }
            11 -> {
                Quantize.DottedSixteen
            }
            else -> Quantize.SixTenthNote
        }
    }
}
