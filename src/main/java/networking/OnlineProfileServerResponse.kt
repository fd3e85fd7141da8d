/*
 * Holds one decoded JSON reply from the profile, track and follower calls. Status and message must
 * be present, and every other field is filled only when the reply carries that key, so one class
 * covers many different responses.
 */
package networking

import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.mainmenu.model.ProfileTrack
import com.garrezo.mainmenu.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. A reply missing status or message fails to parse,
 * while absent optional keys keep their defaults.
 */
@JsonClass(generateAdapter = true)
data class OnlineProfileServerResponse(
    @Json(name = "status") val status: Boolean,
    @Json(name = "message") val message: String,
    @Json(name = "onlineProfiles") val onlineProfiles: List<OnlineProfile>? = null,
    @Json(name = "onlineProfile") val onlineProfile: OnlineProfile? = null,
    @Json(name = "onlineUsers") val onlineUsers: Int? = null,
    @Json(name = "onlineProfileExists") val onlineProfileExists: Boolean? = null,

    @Json(name = "newProfileTrack") val newProfileTrack: ProfileTrack? = null,
    @Json(name = "flag") val flag: Boolean = false,

    @Json(name = "updatedProfileTrack") val updatedProfileTrack: ProfileTrack? = null,
    @Json(name = "totalPlays") val totalPlays: Int? = null,
    @Json(name = "tracks") val tracks: List<ProfileTrack>? = null,
    @Json(name = "fileRemoved") val fileRemoved: Boolean? = null,
    @Json(name = "trackNewCoverUrl") val trackNewCoverUrl: String? = null,
    @Json(name = "followers") val followers: List<User>? = null,
    @Json(name = "totalFollowers") val totalFollowers: Int? = null,
    @Json(name = "followedUsers") val followedUsers: List<User>? = null,
    @Json(name = "totalFollowed") val totalFollowed: Int? = null,


)
