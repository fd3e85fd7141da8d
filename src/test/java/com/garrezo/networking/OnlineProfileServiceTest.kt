package com.garrezo.networking

import com.garrezo.mainmenu.model.OnlineProfile
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The online-profile calls of OnlineProfileService against the stand-in server, with forms as the
 * app's profile repositories build them.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineProfileServiceTest {

    private val api get() = OnlineProfileService.onlineProfileApis

    @Before
    fun server() {
        StandInServer.shared()
    }

    private suspend fun createProfile(userId: String, username: String) {
        val profile = OnlineProfile(
            profileUserId = userId, userName = username, location = "Austin, Texas United States",
            profileType = "Producer", totalProfilePlays = 0, totalProfileTracks = 0, totalFollowed = 0,
            totalFollowers = 0, instagramUrl = "", facebookUrl = "", youtubeUrl = ""
        )
        val json = MoshiService.moshi.adapter(OnlineProfile::class.java).toJson(profile)
        assertTrue(api.addUser(form("access_token" to accessToken(), "userId" to userId, "isAnonymous" to "true",
            "isOnline" to "true", "onlineProfile" to json, "profileUsername" to username)).status)
    }

    @Test
    fun followingAProfileChangesItsFollowerCount() = runBlocking {
        createProfile("uid-artist", "artist")
        createProfile("uid-fan", "fan")
        val pair = arrayOf("access_token" to accessToken(), "followedUserId" to "uid-artist", "followerUserId" to "uid-fan")

        val followed = api.followUser(form(*pair))
        assertTrue(followed.flag)
        assertEquals(1, followed.totalFollowers)
        assertTrue(api.isFollowing(form(*pair)).flag)
        val artist = api.getUserProfileById(form("access_token" to accessToken(), "userId" to "uid-artist")).onlineProfile!!
        assertEquals(1, artist.totalFollowers)
        assertEquals("fan", api.getFollowers(form("access_token" to accessToken(), "followedUserId" to "uid-artist"))
            .followers!!.single().onlineProfile.userName)

        val unfollowed = api.unFollowUser(form(*pair))
        assertFalse(unfollowed.flag)
        assertEquals(0, unfollowed.totalFollowers)
    }

    @Test
    fun takenUsernameIsReportedAndRefused() = runBlocking {
        createProfile("uid-first", "taken")
        assertTrue(api.usernameExists(form("access_token" to accessToken(), "profileUsername" to "Taken")).status)
        assertFalse(api.addUser(form("access_token" to accessToken(), "userId" to "uid-second", "isAnonymous" to "true",
            "isOnline" to "true", "onlineProfile" to "{}", "profileUsername" to "taken")).status)
    }

    @Test
    fun uploadedTrackIsListedServedAndLikesToggle() = runBlocking {
        createProfile("uid-maker", "maker")
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", accessToken()).addFormDataPart("userId", "uid-maker")
            .addFormDataPart("file_name", "beat.wav", "RIFF-beat".toByteArray().toRequestBody("multipart/form-data".toMediaType()))
            .addFormDataPart("trackName", "First Beat")
            .build()
        val track = api.uploadTrackAndAddProfileTrack(upload).newProfileTrack!!
        assertEquals("First Beat", api.getTracks(form("access_token" to accessToken(), "userId" to "uid-maker")).tracks!!.single().trackTitle)
        assertEquals("RIFF-beat", CloudServerService.storageAssetsApis
            .apiRequest(track.trackPlaybackUrl.removePrefix(ServerConfig.baseUrl)).execute().body()!!.string())

        val like = arrayOf("access_token" to accessToken(), "userId" to "uid-fan", "trackId" to track.trackId)
        val liked = api.addTrackLike(form(*like))
        assertTrue(liked.flag)
        assertEquals(1, liked.updatedProfileTrack!!.likes)
        assertTrue(api.hasUserLikedTrack(form(*like)).flag)
        assertEquals(0, api.addTrackLike(form(*like)).updatedProfileTrack!!.likes)
    }
}
