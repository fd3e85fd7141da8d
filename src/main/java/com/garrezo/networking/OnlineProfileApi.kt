/*
 * Declares the backend's online-profile endpoints as a Retrofit interface: each suspend method
 * POSTs the RequestBody it is given to a path relative to the Retrofit base URL, then decodes the
 * JSON answer into the declared type. Retrofit sends a RequestBody as it is, without a converter,
 * so the caller's form sets the content type and boundary. Every method but addUser returns
 * OnlineProfileServerResponse.
 */
package com.garrezo.networking

import networking.OnBoardingServerResponse
import networking.OnlineProfileServerResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's online-profile calls. Each takes the multipart form its caller builds, with
 * access_token first; uploads carry the file as the file_name part.
 */
interface OnlineProfileApi {

    /**
     * The only call decoded into OnBoardingServerResponse rather than OnlineProfileServerResponse,
     * so its answer is read with that model's fields.
     */
    @POST("addUser")
    suspend fun addUser(
        @Body body: RequestBody
    ): OnBoardingServerResponse

    /**
     * As a suspend function with a plain return type, it throws HttpException on a non-2xx answer
     * and IOException on a lost connection, so callers catch these around each of these methods.
     */
    @POST("usernameExists")
    suspend fun usernameExists(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("uploadProfileImageAndUpdateOnlineProfile")
    suspend fun uploadProfileImageAndUpdateOnlineProfile(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("doesOnlineProfileExist")
    suspend fun doesOnlineProfileExist(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("getOnlineUsersProfiles")
    suspend fun getOnlineUsersProfiles(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("countOnlineUsers")
    suspend fun countOnlineUsers(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    /**
     * The path string, not the method name, picks the route, so renaming a method leaves requests
     * unchanged, while editing the string, even its case, sends them to a different route.
     */
    @POST("updateUserOnlineStatus")
    suspend fun updateUserOnlineStatus(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("getUserProfileById")
    suspend fun getUserProfileById(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("isFollowing")
    suspend fun isFollowing(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("followUser")
    suspend fun followUser(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("unFollowUser")
    suspend fun unFollowUser(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("getFollowers")
    suspend fun getFollowers(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("getFollowedUsers")
    suspend fun getFollowedUsers(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("updateLastSeen")
    suspend fun updateLastSeen(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("updateSocialMediaLinks")
    suspend fun updateSocialMediaLinks(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("updateAboutInfo")
    suspend fun updateAboutInfo(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("getTracks")
    suspend fun getTracks(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("addTrackLike")
    suspend fun addTrackLike(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("hasUserLikedTrack")
    suspend fun hasUserLikedTrack(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("incrementTrackPlay")
    suspend fun incrementTrackPlay(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("updateTrackPublic")
    suspend fun updateTrackPublic(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("renameTrack")
    suspend fun renameTrack(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("deleteTrackAndRemoveProfileTrack")
    suspend fun deleteTrackAndRemoveProfileTrack(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    /**
     * Both track uploads, like the profile image upload, carry the file as the file_name part of
     * the caller's form, and the whole file goes out in this single POST.
     */
    @POST("uploadTrackCoverImageAndUpdateOnlineProfile")
    suspend fun uploadTrackCoverImageAndUpdateOnlineProfile(
        @Body body: RequestBody
    ): OnlineProfileServerResponse

    @POST("uploadTrackAndAddProfileTrack")
    suspend fun uploadTrackAndAddProfileTrack(
        @Body body: RequestBody
    ): OnlineProfileServerResponse
}
