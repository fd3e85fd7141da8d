/*
 * Holds a user record decoded from JSON by Moshi, with a nested OnlineProfile.
 */
package com.garrezo.mainmenu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All five keys are required, and isAnonymous and isOnline must arrive as JSON strings, not
 * booleans.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id")
    val id: String,

    @Json(name = "userId")
    val userId: String,

    @Json(name = "isAnonymous")
    val isAnonymous: String,

    @Json(name = "isOnline")
    val isOnline: String,

    @Json(name = "onlineProfile")
    val onlineProfile: OnlineProfile
)
