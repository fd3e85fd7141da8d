// Stand-in for the online-profile side of the app's own backend: profiles (create, image, links,
// about, online status), follows, tracks (upload, cover, rename, public flag, plays, delete) and
// likes. Profiles are records in profiles/; follows, tracks and likes are lists in follows.json,
// tracks.json and likes.json; uploaded files go under files/profiles and files/tracks. Counts in
// the answers are computed from those lists.
package standin

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import standin.StandInServer.Companion.denied
import standin.StandInServer.Companion.ok
import standin.StandInServer.Companion.status

object ProfileRoutes {

    private const val PROFILES = "profiles"
    private const val FOLLOWS = "follows.json"
    private const val TRACKS = "tracks.json"
    private const val LIKES = "likes.json"

    val routes: Map<String, (ApiCall) -> MockResponse> = mapOf(
        "usernameExists" to read { c ->
            val taken = findByUsername(c, c.form["profileUsername"]) != null
            status(200, taken, if (taken) "username taken" else "username available")
        },
        "addUser" to read(::addUser),
        "uploadProfileImageAndUpdateOnlineProfile" to read(::uploadProfileImage),
        "doesOnlineProfileExist" to read { c ->
            val exists = profile(c, c.form["userId"]) != null
            ok(mapOf("status" to true, "message" to "profile checked", "onlineProfileExists" to exists))
        },
        "getOnlineUsersProfiles" to read { c ->
            val offset = c.form["offset"]?.toIntOrNull() ?: 0
            val limit = c.form["limit"]?.toIntOrNull() ?: Int.MAX_VALUE
            val online = onlineProfiles(c).drop(offset).take(limit).map { onlineProfile(c, it) }
            ok(mapOf("status" to true, "message" to "${online.size} profiles", "onlineProfiles" to online))
        },
        "countOnlineUsers" to read { c ->
            ok(mapOf("status" to true, "message" to "online users counted", "onlineUsers" to onlineProfiles(c).size))
        },
        "updateUserOnlineStatus" to read { c ->
            updateProfile(c, c.form["userId"]) {
                it["isOnline"] = c.form["isOnline"]
                it["isAnonymous"] = c.form["isAnonymous"]
                it["lastOnline"] = now()
            }
        },
        "getUserProfileById" to read { c ->
            val record = profile(c, c.form["userId"]) ?: return@read status(200, false, "no profile")
            ok(mapOf("status" to true, "message" to "profile found", "onlineProfile" to onlineProfile(c, record)))
        },
        "isFollowing" to read { c -> followAnswer(c, isFollowing(c), "follow checked") },
        "followUser" to read(::follow),
        "unFollowUser" to read { c ->
            val follows = c.data.readList(FOLLOWS)
            follows.removeAll { it.sameFollow(c) }
            c.data.writeJson(FOLLOWS, follows)
            followAnswer(c, false, "unfollowed")
        },
        "getFollowers" to read { c ->
            val followers = users(c, c.data.readList(FOLLOWS)
                .filter { it["followedUserId"] == c.form["followedUserId"] }.map { it["followerUserId"] })
            ok(mapOf("status" to true, "message" to "followers", "followers" to followers, "totalFollowers" to followers.size))
        },
        "getFollowedUsers" to read { c ->
            val followed = users(c, c.data.readList(FOLLOWS)
                .filter { it["followerUserId"] == c.form["followerUserId"] }.map { it["followedUserId"] })
            ok(mapOf("status" to true, "message" to "followed users", "followedUsers" to followed, "totalFollowed" to followed.size))
        },
        "updateLastSeen" to read { c ->
            val follows = c.data.readList(FOLLOWS)
            val follow = follows.firstOrNull { it.sameFollow(c) } ?: return@read status(200, false, "not following")
            follow["lastSeen"] = now()
            c.data.writeJson(FOLLOWS, follows)
            status(200, true, "last seen updated")
        },
        "updateSocialMediaLinks" to read { c ->
            updateProfile(c, c.form["userId"]) { record ->
                val profile = profileOf(record)
                listOf("instagramUrl", "facebookUrl", "youtubeUrl").forEach { profile[it] = c.form[it] ?: "" }
            }
        },
        "updateAboutInfo" to read { c ->
            updateProfile(c, c.form["userId"]) { profileOf(it)["about"] = c.form["about"] ?: "" }
        },
        "getTracks" to read { c ->
            ok(mapOf("status" to true, "message" to "tracks", "tracks" to tracksOf(c, c.form["userId"])))
        },
        "addTrackLike" to read(::toggleLike),
        "hasUserLikedTrack" to read { c ->
            ok(mapOf("status" to true, "message" to "like checked", "flag" to hasLiked(c)))
        },
        "incrementTrackPlay" to read { c ->
            updateTrack(c, owner = null) { it["plays"] = ((it["plays"] as? Number)?.toLong() ?: 0L) + 1 }
        },
        "updateTrackPublic" to read { c ->
            updateTrack(c, owner = null) {
                it["public"] = c.form["public"] == "true"
                it["publicTimeStamp"] = if (c.form["public"] == "true") now() else ""
            }
        },
        "renameTrack" to read { c ->
            val name = c.form["newName"]?.takeIf { it.isNotBlank() } ?: return@read status(200, false, "name missing")
            updateTrack(c, owner = c.form["userId"]) { it["trackTitle"] = name }
        },
        "deleteTrackAndRemoveProfileTrack" to read(::deleteTrack),
        "uploadTrackCoverImageAndUpdateOnlineProfile" to read(::uploadTrackCover),
        "uploadTrackAndAddProfileTrack" to read(::uploadTrack),
    )

    private fun read(answer: (ApiCall) -> MockResponse): (ApiCall) -> MockResponse =
        { c -> if (c.readAllowed()) answer(c) else denied() }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun profile(c: ApiCall, userId: String?): MutableMap<String, Any?>? =
        userId?.takeIf { it.isNotEmpty() }?.let { c.data.record(PROFILES, it) }

    private fun findByUsername(c: ApiCall, username: String?): Map<String, Any?>? =
        username?.takeIf { it.isNotBlank() }?.let { name ->
            c.data.records(PROFILES).firstOrNull { (it["profileUsername"] as? String).equals(name.trim(), ignoreCase = true) }
        }

    private fun onlineProfiles(c: ApiCall) = c.data.records(PROFILES).filter { it["isOnline"] == "true" }

    @Suppress("UNCHECKED_CAST")
    private fun profileOf(record: MutableMap<String, Any?>): MutableMap<String, Any?> =
        (record["onlineProfile"] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { record["onlineProfile"] = it }

    /** A stored profile as the app reads it, with its tracks and counts worked out from the lists. */
    private fun onlineProfile(c: ApiCall, record: MutableMap<String, Any?>): Map<String, Any?> {
        val userId = record["userId"] as String
        val profile = LinkedHashMap(profileOf(record))
        val tracks = tracksOf(c, userId)
        val follows = c.data.readList(FOLLOWS)
        profile["profileUserId"] = userId
        profile.putIfAbsent("userName", record["profileUsername"] ?: "")
        listOf("location", "profileType", "instagramUrl", "facebookUrl", "youtubeUrl").forEach { profile.putIfAbsent(it, "") }
        profile["profileTracks"] = tracks
        profile["totalProfileTracks"] = tracks.size
        profile["totalProfilePlays"] = tracks.sumOf { (it["plays"] as? Number)?.toLong() ?: 0L }
        profile["totalFollowers"] = follows.count { it["followedUserId"] == userId }
        profile["totalFollowed"] = follows.count { it["followerUserId"] == userId }
        return profile
    }

    private fun users(c: ApiCall, ids: List<Any?>): List<Map<String, Any?>> = ids.mapNotNull { id ->
        profile(c, id as? String)?.let { record ->
            mapOf(
                "id" to id, "userId" to id,
                "isAnonymous" to (record["isAnonymous"] ?: "false"), "isOnline" to (record["isOnline"] ?: "false"),
                "onlineProfile" to onlineProfile(c, record)
            )
        }
    }

    /** Changes a stored profile and answers it; false when there is none. */
    private fun updateProfile(c: ApiCall, userId: String?, change: (MutableMap<String, Any?>) -> Unit): MockResponse {
        val record = profile(c, userId) ?: return status(200, false, "no profile")
        change(record)
        c.data.saveRecord(PROFILES, userId!!, record)
        return ok(mapOf("status" to true, "message" to "profile updated", "onlineProfile" to onlineProfile(c, record)))
    }

    private fun addUser(c: ApiCall): MockResponse {
        val userId = c.form["userId"]?.takeIf { it.isNotEmpty() } ?: return status(200, false, "userId missing")
        val username = c.form["profileUsername"]?.trim()?.takeIf { it.isNotEmpty() } ?: return status(200, false, "username missing")
        val holder = findByUsername(c, username)
        if (holder != null && holder["userId"] != userId) return status(200, false, "username taken")
        @Suppress("UNCHECKED_CAST")
        val profile = (c.form["onlineProfile"]?.let { ServerData.parse(it) } as? Map<String, Any?>)?.let { LinkedHashMap(it) }
            ?: return status(200, false, "onlineProfile missing")
        profile["profileUserId"] = userId
        profile["userName"] = username
        val record = linkedMapOf<String, Any?>(
            "userId" to userId, "isAnonymous" to c.form["isAnonymous"], "isOnline" to c.form["isOnline"],
            "profileUsername" to username, "lastOnline" to now(), "onlineProfile" to profile,
        )
        c.data.saveRecord(PROFILES, userId, record)
        return status(200, true, "profile created")
    }

    private fun uploadProfileImage(c: ApiCall): MockResponse {
        val userId = c.form["userId"]
        val part = c.form.files.firstOrNull { it.name == "file_name" } ?: return status(200, false, "no image sent")
        return updateProfile(c, userId) { record ->
            val profile = profileOf(record)
            val folder = "profiles/${ServerData.safeName(userId!!)}"
            (profile["profileImageFileName"] as? String)?.takeIf { it.isNotEmpty() && it != part.fileName }
                ?.let { c.data.file("$folder/$it")?.delete() }
            val target = c.data.file("$folder/${part.fileName}")!!
            target.parentFile.mkdirs()
            target.writeBytes(part.bytes)
            profile["profileImageUrl"] = "${ServerData.BASE_MARKER}$folder/${part.fileName}"
            profile["profileImageFileName"] = part.fileName
        }
    }

    private fun MutableMap<String, Any?>.sameFollow(c: ApiCall) =
        this["followerUserId"] == c.form["followerUserId"] && this["followedUserId"] == c.form["followedUserId"]

    private fun isFollowing(c: ApiCall) = c.data.readList(FOLLOWS).any { it.sameFollow(c) }

    private fun followAnswer(c: ApiCall, following: Boolean, message: String): MockResponse {
        val total = c.data.readList(FOLLOWS).count { it["followedUserId"] == c.form["followedUserId"] }
        return ok(mapOf("status" to true, "message" to message, "flag" to following, "totalFollowers" to total))
    }

    private fun follow(c: ApiCall): MockResponse {
        val follower = c.form["followerUserId"]
        val followed = c.form["followedUserId"]
        if (profile(c, followed) == null) return status(200, false, "no profile to follow")
        if (follower.isNullOrEmpty() || follower == followed) return status(200, false, "cannot follow")
        if (!isFollowing(c)) {
            val follows = c.data.readList(FOLLOWS)
            follows += linkedMapOf<String, Any?>("followerUserId" to follower, "followedUserId" to followed, "since" to now(), "lastSeen" to now())
            c.data.writeJson(FOLLOWS, follows)
        }
        return followAnswer(c, true, "following")
    }

    /** A user's tracks as the app reads them (oldest first), likes counted from the likes list. */
    private fun tracksOf(c: ApiCall, userId: String?): List<Map<String, Any?>> {
        val likes = c.data.readList(LIKES)
        return c.data.readList(TRACKS).filter { it["userId"] == userId }.map { trackOut(it, likes) }
    }

    private fun trackOut(track: Map<String, Any?>, likes: List<Map<String, Any?>>): Map<String, Any?> =
        LinkedHashMap(track).apply { this["likes"] = likes.count { it["trackId"] == track["trackId"] } }

    /** Changes a stored track (only its owner's, when [owner] is given) and answers it. */
    private fun updateTrack(c: ApiCall, owner: String?, change: (MutableMap<String, Any?>) -> Unit): MockResponse {
        val tracks = c.data.readList(TRACKS)
        val track = tracks.firstOrNull { it["trackId"] == c.form["trackId"] && (owner == null || it["userId"] == owner) }
            ?: return status(200, false, "no such track")
        change(track)
        c.data.writeJson(TRACKS, tracks)
        val out = trackOut(track, c.data.readList(LIKES))
        return ok(mapOf("status" to true, "message" to "track updated", "updatedProfileTrack" to out, "totalPlays" to out["plays"]))
    }

    private fun hasLiked(c: ApiCall) =
        c.data.readList(LIKES).any { it["userId"] == c.form["userId"] && it["trackId"] == c.form["trackId"] }

    /** Likes the track, or takes the like back when the user already likes it. */
    private fun toggleLike(c: ApiCall): MockResponse {
        if (c.data.readList(TRACKS).none { it["trackId"] == c.form["trackId"] }) return status(200, false, "no such track")
        val liked = !hasLiked(c)
        val likes = c.data.readList(LIKES)
        if (liked) likes += linkedMapOf<String, Any?>("userId" to c.form["userId"], "trackId" to c.form["trackId"])
        else likes.removeAll { it["userId"] == c.form["userId"] && it["trackId"] == c.form["trackId"] }
        c.data.writeJson(LIKES, likes)
        val track = c.data.readList(TRACKS).first { it["trackId"] == c.form["trackId"] }
        return ok(mapOf("status" to true, "message" to if (liked) "liked" else "unliked", "flag" to liked,
            "updatedProfileTrack" to trackOut(track, likes)))
    }

    private fun deleteTrack(c: ApiCall): MockResponse {
        val tracks = c.data.readList(TRACKS)
        val track = tracks.firstOrNull { it["trackId"] == c.form["trackId"] && it["userId"] == c.form["userId"] }
            ?: return status(200, false, "no such track")
        tracks.remove(track)
        c.data.writeJson(TRACKS, tracks)
        c.data.writeJson(LIKES, c.data.readList(LIKES).filter { it["trackId"] != track["trackId"] })
        val removed = c.data.file("tracks/${ServerData.safeName(track["userId"] as String)}/${track["fileName"]}")?.delete() == true
        return ok(mapOf("status" to true, "message" to "track deleted", "fileRemoved" to removed, "tracks" to tracksOf(c, c.form["userId"])))
    }

    private fun uploadTrackCover(c: ApiCall): MockResponse {
        val part = c.form.files.firstOrNull { it.name == "file_name" } ?: return status(200, false, "no image sent")
        val folder = "tracks/${ServerData.safeName(c.form["userId"] ?: "")}/covers"
        var url = ""
        val answer = updateTrack(c, owner = c.form["userId"]) {
            val target = c.data.file("$folder/${part.fileName}")!!
            target.parentFile.mkdirs()
            target.writeBytes(part.bytes)
            url = fileUrl(folder, part.fileName)
            it["coverUrl"] = url
        }
        if (url.isEmpty()) return answer
        @Suppress("UNCHECKED_CAST")
        val body = ServerData.parse(answer.getBody()!!.readUtf8()) as Map<String, Any?>
        return ok(body + ("trackNewCoverUrl" to url))
    }

    /** A stored file's address, its name percent-encoded (an export's name holds spaces), as a storage's download URL is. */
    private fun fileUrl(folder: String, name: String) =
        "${ServerData.BASE_MARKER}$folder/${URLEncoder.encode(name, "UTF-8").replace("+", "%20")}"

    private fun uploadTrack(c: ApiCall): MockResponse {
        val userId = c.form["userId"]
        if (profile(c, userId) == null) return status(200, false, "no profile")
        val part = c.form.files.firstOrNull { it.name == "file_name" } ?: return status(200, false, "no track sent")
        val folder = "tracks/${ServerData.safeName(userId!!)}"
        val target = c.data.file("$folder/${part.fileName}")!!
        target.parentFile.mkdirs()
        target.writeBytes(part.bytes)
        val track = linkedMapOf<String, Any?>(
            "userId" to userId, "trackId" to UUID.randomUUID().toString(),
            "trackTitle" to (c.form["trackName"]?.takeIf { it.isNotBlank() } ?: part.fileName),
            "plays" to 0, "likes" to 0, "shares" to 0, "coverUrl" to "",
            "trackPlaybackUrl" to fileUrl(folder, part.fileName),
            "fileName" to part.fileName, "public" to false, "publicTimeStamp" to "", "isNewTrack" to true,
        )
        val tracks = c.data.readList(TRACKS)
        tracks += track
        c.data.writeJson(TRACKS, tracks)
        return ok(mapOf("status" to true, "message" to "track uploaded", "newProfileTrack" to track))
    }
}
