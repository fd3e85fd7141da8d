/*
 * Holds a mutable list of string ids, with no default value.
 */
package com.garrezo.models.drums

data class RecentlyUnlocked(
    val recentlyUnlockedIdList: MutableList<String>
)
