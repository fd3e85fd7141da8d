/*
 * Translates pitch-shift settings between three forms: an integer key index, a localized
 * percentage label read from string resources, and either a playback rate or a knob position.
 * convertMidiKeyIndexToPitchPercentage produces a label that the other two methods then read. That
 * label text is the shared link, so it must come from these same resources. For example, key index
 * 7 gives the twenty percent label, which maps to playback rate 1.2 and knob position 6.
 */
package com.garrezo.helpers

import android.content.Context
import com.garrezo.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PitchEffectConversionHelper @Inject constructor(
    @ApplicationContext
    val applicationContext: Context
) {

    /**
     * Eleven key indices map to labels in 20 percent steps from minus 100 to plus 100, with 5 as
     * no shift. Null and any unlisted index, such as 1 or 3, fall to the minus 100 label, the same
     * as 17.
     */
    fun convertMidiKeyIndexToPitchPercentage(midiKeyIndex: Int?): String =
        when (midiKeyIndex) {
            5 -> applicationContext.getString(R.string.zero_pitch_shift)
            7 -> applicationContext.getString(R.string.twenty_percent_shift)
            9 -> applicationContext.getString(R.string.fourty_percent_shift)
            0 -> applicationContext.getString(R.string.sixty_percent_shift)
            2 -> applicationContext.getString(R.string.eighty_percent_shift)
            4 -> applicationContext.getString(R.string.one_hundred_percent_shift)
            11 -> applicationContext.getString(R.string.negativ_twenty_percent_shift)
            12 -> applicationContext.getString(R.string.negative_fourty_picth_shift)
            14 -> applicationContext.getString(R.string.negative_sixty_pitch_shift)
            16 -> applicationContext.getString(R.string.negative_eighty_pitch_shift)
            17 -> applicationContext.getString(R.string.negative_one_hundred_pitch_shift)
            else -> applicationContext.getString(R.string.negative_one_hundred_pitch_shift)
        }

    /**
     * Compares the argument with labels loaded at each call, checked top to bottom, so the first
     * label with equal text wins. Rates run from 0.0 to 2.0 in 0.1 steps around 1.0; for example,
     * the minus thirty label gives 0.7. Text that matches no label also gives 0.0.
     */
    fun convertShiftPercentageToPlaybackRate(percentage: String) =
        when (percentage) {
            applicationContext.getString(R.string.zero_pitch_shift) -> 1.0
            applicationContext.getString(R.string.ten_percent_shift) -> 1.1
            applicationContext.getString(R.string.twenty_percent_shift) -> 1.2
            applicationContext.getString(R.string.thirty_percent_shift) -> 1.3
            applicationContext.getString(R.string.fourty_percent_shift) -> 1.4
            applicationContext.getString(R.string.fifty_percent_shift) -> 1.5
            applicationContext.getString(R.string.sixty_percent_shift) -> 1.6
            applicationContext.getString(R.string.seventy_percent_shift) -> 1.7
            applicationContext.getString(R.string.eighty_percent_shift) -> 1.8
            applicationContext.getString(R.string.ninety_percent_shift) -> 1.9
            applicationContext.getString(R.string.one_hundred_percent_shift) -> 2.0
            applicationContext.getString(R.string.negative_ten_percent_shift) -> 0.9
            applicationContext.getString(R.string.negativ_twenty_percent_shift) -> 0.8
            applicationContext.getString(R.string.negative_thirty_picth_shift) -> 0.7
            applicationContext.getString(R.string.negative_fourty_picth_shift) -> 0.6
            applicationContext.getString(R.string.negative_fifty_picth_shift) -> 0.5
            applicationContext.getString(R.string.negative_sixty_pitch_shift) -> 0.4
            applicationContext.getString(R.string.negative_seventy_pitch_shift) -> 0.3
            applicationContext.getString(R.string.negative_eighty_pitch_shift) -> 0.2
            applicationContext.getString(R.string.negative_ninety_pitch_shift) -> 0.1
            applicationContext.getString(R.string.negative_one_hundred_pitch_shift) -> 0.0
            else -> { 0.0}
        }

    /**
     * Returns a knob position from 0 to 10, where 5 is no shift and each step is 20 percent; for
     * example, minus forty gives 3. Labels for odd tens, such as ten percent, are not listed here
     * and, like unknown text, give 0.
     */
    fun convertKnobPercentage(percentage: String) =
        when (percentage) {
            applicationContext.getString(R.string.zero_pitch_shift) -> 5
            applicationContext.getString(R.string.twenty_percent_shift) -> 6
            applicationContext.getString(R.string.fourty_percent_shift) -> 7
            applicationContext.getString(R.string.sixty_percent_shift) -> 8
            applicationContext.getString(R.string.eighty_percent_shift) -> 9
            applicationContext.getString(R.string.one_hundred_percent_shift) -> 10
            applicationContext.getString(R.string.negativ_twenty_percent_shift) -> 4
            applicationContext.getString(R.string.negative_fourty_picth_shift) -> 3
            applicationContext.getString(R.string.negative_sixty_pitch_shift) -> 2
            applicationContext.getString(R.string.negative_eighty_pitch_shift) -> 1
            applicationContext.getString(R.string.negative_one_hundred_pitch_shift) -> 0
            else -> { 0}
        }
}
