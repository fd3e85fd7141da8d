package com.garrezo.mainmenu

import com.garrezo.mainmenu.model.OnlineProfile

/**
 * Returns a new list with the matching profile, if any, first and the rest shuffled.
 */
fun List<OnlineProfile>.shuffleButKeepFirst(profileId: String = "C74Jw7pQd5UJtNJKVpPJwdbwuwW2"): List<OnlineProfile> {
    // Copy into a mutable list
    val mutableList = this.toMutableList()

    // Find and remove the profile with the given id
    val profileToKeepFirst = mutableList.find { it.profileUserId == profileId }
    // Only the first match is moved; other duplicates get shuffled.
    profileToKeepFirst?.let { mutableList.remove(it) }

    // Shuffle the remaining list
    mutableList.shuffle()

    // Insert that profile back at the beginning of the list
    profileToKeepFirst?.let { mutableList.add(0, it) }

    return mutableList
}
