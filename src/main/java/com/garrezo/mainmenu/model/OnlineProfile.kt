/*
 * Holds a public profile decoded by Moshi, with each property read from the JSON key of the same
 * name.
 */
package com.garrezo.mainmenu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, properties that lack a default must be present and non-null, or
 * decoding fails. The image fields, about and profileTracks fall back to empty values when absent.
 */
@JsonClass(generateAdapter = true)
data class OnlineProfile(
    @Json(name = "profileUserId") val profileUserId: String,
    @Json(name = "userName") val userName: String,
    @Json(name = "location") val location: String,
    @Json(name = "profileImageUrl") val profileImageUrl: String = "",
    @Json(name = "profileImageFileName") val profileImageFileName: String = "",
    @Json(name = "profileType") val profileType: String,
    @Json(name = "profileTracks") val profileTracks: List<ProfileTrack> = listOf(),
    @Json(name = "totalProfilePlays") val totalProfilePlays: Int,
    @Json(name = "totalProfileTracks") val totalProfileTracks: Int,
    @Json(name = "totalFollowed") val totalFollowed: Int,
    @Json(name = "totalFollowers") val totalFollowers: Int,
    @Json(name = "instagramUrl") val instagramUrl: String,
    @Json(name = "facebookUrl") val facebookUrl: String,
    @Json(name = "youtubeUrl") val youtubeUrl: String,
    @Json(name = "about") val about: String = "",
)
