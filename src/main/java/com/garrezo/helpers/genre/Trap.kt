/*
 * Supplies the Trap genre's string resource tag and a beat multiplier of 2 as
 * DrumHelper.GenreDetails.
 */
package com.garrezo.helpers.genre

import com.garrezo.helpers.DrumHelper
import com.garrezo.utility.R

class Trap : Genres() {
    override fun genreTypeRes() = R.string.trap_tag
    override fun genreBeatMultiplier() = 2
    fun genreDetails() = DrumHelper.GenreDetails(
        beatMultiplier = genreBeatMultiplier(),
        genreTypeRes = genreTypeRes()
    )
}
