/*
 * Holds a fixed list of tag string resource IDs and hands it out through a getter.
 */
package com.garrezo.utility

import com.garrezo.R

object AppStringRes {

    /**
     * Entries are resource IDs, not text, so callers resolve them with a Context.
     */
    private val nonPluralTagListFolders = mutableListOf<Int>(
        R.string.vox_tag,
        R.string.layered_tag,
        R.string.rev_tag,
        R.string.crash_cymbals_tag,
        R.string.open_tag,
        R.string.texture_tag,
        R.string.breaks_tag,
        R.string.sound_fx_tag,
    )

    fun getNonPluralTagListFolders():List<Int>{
        return nonPluralTagListFolders
    }


}
