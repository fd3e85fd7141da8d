/*
 * Turns a localized genre label into either the older genre details object or the newer
 * pattern-generator enum. Both methods resolve the same three resource strings, so a label
 * accepted by one is accepted by the other.
 */
package com.garrezo.helpers.factory

import android.content.Context

import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.DrumPatternGenerator
import com.garrezo.helpers.genre.HipHop
import com.garrezo.helpers.genre.RnB
import com.garrezo.helpers.genre.Trap

class GenreFactory(val applicationContext: Context) {

    fun genre(genre: String?): DrumHelper.GenreDetails? {
        return when (genre) {
            applicationContext.getString(HipHop().genreTypeRes()) -> HipHop().genreDetails()
            applicationContext.getString(Trap().genreTypeRes()) -> Trap().genreDetails()
            applicationContext.getString(RnB().genreTypeRes()) -> RnB().genreDetails()
            else -> null
        }
    }

    /**
     * A null or unrecognized label equals none of the resolved strings and returns null, as in
     * genre.
     */
    fun genreV2(genre: String?): DrumPatternGenerator.Genre? {
        return when (genre) {
            applicationContext.getString(HipHop().genreTypeRes()) -> DrumPatternGenerator.Genre.HIP_HOP
            applicationContext.getString(Trap().genreTypeRes()) -> DrumPatternGenerator.Genre.TRAP
            applicationContext.getString(RnB().genreTypeRes()) -> DrumPatternGenerator.Genre.RNB
            else -> null
        }
    }
}
