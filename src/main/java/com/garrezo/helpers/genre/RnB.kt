package com.garrezo.helpers.genre

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

/***
 * this holds the details for specific genre
 * when a new genre is required create a new subclass of the Genres abstract class.
 */
class RnB : Genres() {
    override fun genreTypeRes() = R.string.rnb_tag
    /**
     * Same multiplier as HipHop, so only the name resource tells them apart.
     */
    override fun genreBeatMultiplier() = 1
    /**
     * The details are built from the overrides, so they always match them.
     */
    fun genreDetails() = DrumHelper.GenreDetails(
        beatMultiplier = genreBeatMultiplier(),
        genreTypeRes = genreTypeRes()
    )
}
