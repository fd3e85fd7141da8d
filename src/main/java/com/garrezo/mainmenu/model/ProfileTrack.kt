/*
 * Describes one profile track decoded from JSON by Moshi, with each property bound to the JSON key
 * of the same name.
 */
package com.garrezo.mainmenu.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter requires the first seven keys; the later var properties have defaults, so
 * absent keys give false or an empty string, and only publicTimeStamp also accepts null.
 */
@JsonClass(generateAdapter = true)
data class ProfileTrack(
    @Json(name = "trackId")
    val trackId: String,
    @Json(name = "trackTitle")
    val trackTitle: String,
    @Json(name = "plays")
    val plays: Int,
    @Json(name = "likes")
    val likes: Int,
    @Json(name = "shares")
    val shares: Int,
    @Json(name = "coverUrl")
    val coverUrl: String,
    @Json(name = "trackPlaybackUrl")
    val trackPlaybackUrl: String,
    @Json(name = "trackIsSelected")
    var trackIsSelected: Boolean = false,
    @Json(name = "fileName")
    var fileName: String = "",
    @Json(name = "public")
    var `public`: Boolean = false,
    @Json(name = "publicTimeStamp")
    var publicTimeStamp: String? = "",
    @Json(name = "isNewTrack")
    var isNewTrack: Boolean = false
)
