/*
 * Wraps remote profile, track and follow operations as suspend calls that each build a multipart
 * form and send it through OnlineProfileService.onlineProfileApis. Every method switches to the
 * injected ioDispatcher, adds an access_token part read from the app's string resources, then the
 * operation's own fields, and awaits the matching API call. Exceptions thrown by that API call are
 * logged through ErrorReporting.log and turned into null, or false in the like check, so callers
 * must handle a missing result. Apart from the injected context and dispatcher no state is held,
 * so the methods can be called in any order. Two methods send a file: an audio File as given, and
 * artwork copied from a content Uri into a temporary file that is deleted after the call.
 */
package com.garrezo.profile.data

import android.content.Context
import android.net.Uri
import com.garrezo.log.ErrorReporting
import com.garrezo.networking.OnlineProfileService
import com.garrezo.networking.R
import com.garrezo.utility.FileUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.OnlineProfileServerResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Stateless repository built by injection, with one method per server action; each call builds and
 * sends a fresh request, so concurrent calls share nothing but the context and dispatcher.
 */
class ProfileRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Uploads an audio file as a new track for user uid under trackName and returns the server's
     * response, or null if the API call throws.
     */
    suspend fun convertAudioTrackForStreamingAndUpload(
        file: File,
        trackName: String,
        uid: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {
            // asRequestBody streams the file's bytes when the request is written, so the file must
            // still exist until the API call returns; this method never deletes it.
            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())

            // The form carries the token, the user id, the file under the part name "file_name"
            // with the file's own name as filename, and the display name of the track.
            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", uid)
                .addFormDataPart("file_name", file.name, requestBody)
                .addFormDataPart("trackName", trackName)
                .build()

            // Only the API call is guarded; building the form above runs outside the try, so an
            // exception there reaches the caller instead of becoming null.
            try {
                OnlineProfileService.onlineProfileApis.uploadTrackAndAddProfileTrack(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "convertToOpusAndUpload",
                    "Failure with convertToOpusAndUpload call",
                    "ProfileRepository",
                    e
                )
                // A null result means the upload failed in some way; the exception itself is only
                // available through the error log.
                null
            }
        }

    /**
     * Asks the server to delete trackId belonging to userId; returns the response, or null after
     * logging if the call throws.
     */
    suspend fun deleteTrack(
        userId: String,
        trackId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.deleteTrackAndRemoveProfileTrack(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "deleteTrack",
                    "Failure with deleteTrack call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Sets the visibility of trackId; isPublic is sent as the text "true" or "false" through
     * toString, and no user id is included in the form.
     */
    suspend fun updateTrackPublic(
        isPublic: Boolean,
        trackId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("public", isPublic.toString())
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.updateTrackPublic(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "updateTrackPublic",
                    "Failure with updateTrackPublic call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Renames trackId for userId; returns the response or null on failure.
     */
    suspend fun renameTrack(
        userId: String,
        newName: String,
        trackId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("newName", newName.trim())
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.renameTrack(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "renameTrack",
                    "Failure with renameTrack call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Records a like by userId on trackId and returns the server response, or null if the call
     * throws.
     */
    suspend fun requestTrackLike(
        userId: String,
        trackId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.addTrackLike(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "requestTrackLike",
                    "Failure with requestTrackLike call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Returns the response's flag for whether userId has liked trackId; on any failure it returns
     * false, so a failed lookup looks the same as "not liked" to the caller.
     */
    suspend fun hasUseLikedTrack(
        userId: String,
        trackId: String
    ): Boolean =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                // The flag is read directly from the response object, so the method yields a plain
                // Boolean instead of the full response.
                OnlineProfileService.onlineProfileApis.hasUserLikedTrack(
                    serverRequestBody
                ).flag
            } catch (e: Exception) {
                ErrorReporting.log(
                    "hasUseLikedTrack",
                    "Failure with hasUseLikedTrack call",
                    "ProfileRepository",
                    e
                )
                false
            }
        }


    /**
     * Asks the server to count one play of trackId; only the token and track id are sent, with no
     * user identifier.
     */
    suspend fun incrementTrackPlay(
        trackId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("trackId", trackId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.incrementTrackPlay(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "incrementTrackPlay",
                    "Failure with incrementTrackPlay call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Fetches the profile for userId; returns the server response or null if the request fails.
     */
    suspend fun getUserProfileById(
        userId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.getUserProfileById(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getUserProfileById",
                    "Failure with getUserProfileById call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Sends all three social links in one request for userId; each value is passed through
     * unchanged, so callers must supply the current value of a link they do not mean to change.
     */
    suspend fun updateSocialMediaLinks(
        userId: String,
        instagramUrl: String,
        facebookUrl: String,
        youtubeUrl: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("instagramUrl", instagramUrl)
                .addFormDataPart("facebookUrl", facebookUrl)
                .addFormDataPart("youtubeUrl", youtubeUrl)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.updateSocialMediaLinks(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getUserProfileById",
                    "Failure with getUserProfileById call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Updates the about text for userId; unlike renameTrack, the text is sent as given without
     * trimming.
     */
    suspend fun updateAboutInfo(
        userId: String,
        about: String,
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .addFormDataPart("about", about)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.updateAboutInfo(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "updateAboutInfo",
                    "Failure with updateAboutInfo call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Fetches the tracks of userId as a server response, or null after logging if the call throws.
     */
    suspend fun getTracks(
        userId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {
            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", userId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.getTracks(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getTracks",
                    "Failure with getTracks call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Uploads new cover artwork for trackId owned by user id: the Uri content is copied into a
     * temp file, sent as a multipart file part, and the temp file is removed afterwards.
     */
    suspend fun uploadTrackImageDeleteOldUpdateOnlineProfile(
        id: String,
        trackArtwork: Uri,
        trackId: String,
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {
            // The returned pair supplies the original file name in first (nullable) and the
            // extension in second, both used to name the temp copy.
            val trackArtworkMetaData = FileUtils.getFileNameAndExtension(
                applicationContext,
                trackArtwork
            )
            // Copies the artwork into a temp file named "<original name>-<id>"
            val file = FileUtils.createTempFileFromContentUri(
                applicationContext,
                trackArtwork,
                "${FileUtils.removeFileExtension(trackArtworkMetaData.first ?: "")}-$id",
                trackArtworkMetaData.second
            ).first as String

            // Wraps the temp path so it can be streamed as the request body and deleted later.
            val compressedFile = File(file)

            if (compressedFile.exists()) {
                System.out.println("it exist")
            }

            // Streamed from disk when the request is written, which is why the delete waits for
            // the finally block after the call returns.
            val requestBody =
                compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val serverRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", id)
                .addFormDataPart("trackId", trackId)
                .addFormDataPart("file_name", compressedFile.name, requestBody)
                .build()

            try {
                // One call uploads the image and updates the stored profile on the server; the
                // method only relays the response.
                OnlineProfileService.onlineProfileApis.uploadTrackCoverImageAndUpdateOnlineProfile(
                    serverRequestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "uploadTrackImageDeleteOldUpdateOnlineProfile",
                    "Failure with uploadTrackImageDeleteOldUpdateOnlineProfile call",
                    "ProfileOnBoardingRepository",
                    e
                )
                null
            } finally {
                compressedFile.delete()
            }
        }

    /**
     * Makes followerUserId follow followedUserId; returns the response or null on failure.
     */
    suspend fun followUser(
        followerUserId: String,
        followedUserId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followedUserId", followedUserId)
                .addFormDataPart("followerUserId", followerUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.followUser(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "followUser",
                    "Failure with followUser call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Reverses followUser with the same two fields; returns the response or null on failure.
     */
    suspend fun unFollowUser(
        followerUserId: String,
        followedUserId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followedUserId", followedUserId)
                .addFormDataPart("followerUserId", followerUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.unFollowUser(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "unFollowUser",
                    "Failure with unFollowUser call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Queries whether followerUserId follows followedUserId; unlike hasUseLikedTrack it returns
     * the whole response, so the caller reads the answer from it and must handle null separately.
     */
    suspend fun isFollowing(
        followerUserId: String,
        followedUserId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followedUserId", followedUserId)
                .addFormDataPart("followerUserId", followerUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.isFollowing(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "isFollowing",
                    "Failure with isFollowing call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Lists the users who follow followedUserId; only that id is sent.
     */
    suspend fun getFollowers(
        followedUserId: String,
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followedUserId", followedUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.getFollowers(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getFollowers",
                    "Failure with getFollowers call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Lists the users that followerUserId follows; the mirror of getFollowers, keyed by the
     * follower's id instead.
     */
    suspend fun getFollowedUsers(
        followerUserId: String,
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followerUserId", followerUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.getFollowedUsers(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getFollowedUsers",
                    "Failure with getFollowedUsers call",
                    "ProfileRepository",
                    e
                )
                null
            }
        }

    /**
     * Updates the last-seen record for the pair; note the parameters are ordered followed then
     * follower, the reverse of the follow methods, and both are Strings, so swapped arguments
     * still compile.
     */
    suspend fun updateLastSeen(
        followedUserId: String,
        followerUserId: String
    ): OnlineProfileServerResponse? =
        withContext(ioDispatcher) {

            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("followerUserId", followerUserId)
                .addFormDataPart("followedUserId", followedUserId)
                .build()

            try {
                OnlineProfileService.onlineProfileApis.updateLastSeen(
                    requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "updateLastSeen",
                    "Failure with updateLastSeen call",
                    "ProfileRepository",
                    e
                )
                // As elsewhere, null means the request failed and the exception was only logged.
                null
            }
        }
}
