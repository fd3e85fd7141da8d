/*
 * Converts between integer quantize codes and a closed set of note-value objects, in both
 * directions, through two overloads of one companion function. Unknown codes fall back to the
 * sixteenth note, so only codes listed in the first mapping survive a round trip.
 */
package project

sealed class Quantize {
    object SixtyFour : Quantize()
    object ThirtyTwoNote : Quantize()
    object SixteenthTriplet : Quantize()
    object DottedSixteen : Quantize()
    object SixTenthNote : Quantize()
    object DottedEighth : Quantize()
    object EightNote : Quantize()
    object QuarterNote : Quantize()


    object QuarterTriplets : Quantize()
    object EightTriplets : Quantize()

    companion object {

        /**
         * No object matches this code. The Int overload turns 0 into SixTenthNote, which maps back
         * to 1.
         */
        const val NO_QUANTIZATION = 0
        const val SIXTEENTH_NOTE = 1
        const val THIRTY_TWO_NOTE = 2
        const val EIGHT_NOTE = 3
        const val QUARTER_NOTE = 4
        const val DOTTED_EIGHT = 6
        const val SIXTY_FOUR = 7
        const val QUARTER_TRIPLETS = 8
        const val EIGHT_NOTE_TRIPLET = 9
        const val SIXTENTH_NOTE_TRIPLET = 10
        const val DOTTED_SIXTENTH_NOTE = 11


        /**
         * Any code without a branch, such as 0 or 5, yields SixTenthNote.
         */
        fun getQuantizePreference(quantizePrefs: Int): Quantize =
            when (quantizePrefs) {
                SIXTEENTH_NOTE -> SixTenthNote
                THIRTY_TWO_NOTE -> ThirtyTwoNote
                EIGHT_NOTE -> EightNote
                QUARTER_NOTE -> QuarterNote
                QUARTER_TRIPLETS -> QuarterTriplets
                SIXTENTH_NOTE_TRIPLET -> SixteenthTriplet
                EIGHT_NOTE_TRIPLET -> EightTriplets
                SIXTY_FOUR -> SixtyFour
                DOTTED_SIXTENTH_NOTE -> DottedSixteen
                DOTTED_EIGHT -> DottedEighth
                else -> SixTenthNote
            }



        /**
         * This is exhaustive over the sealed subclasses with no else, so adding a subclass breaks
         * compilation here until it gets a code.
         */
        fun getQuantizePreference(quantizePrefs: Quantize): Int = when(quantizePrefs) {
            EightNote -> EIGHT_NOTE
            DottedEighth -> DOTTED_EIGHT
            DottedSixteen -> DOTTED_SIXTENTH_NOTE
            EightTriplets -> EIGHT_NOTE_TRIPLET
            QuarterNote -> QUARTER_NOTE
            QuarterTriplets -> QUARTER_TRIPLETS
            SixTenthNote -> SIXTEENTH_NOTE
            SixtyFour -> SIXTY_FOUR
            SixteenthTriplet -> SIXTENTH_NOTE_TRIPLET
            ThirtyTwoNote -> THIRTY_TWO_NOTE
        }

    }


}
