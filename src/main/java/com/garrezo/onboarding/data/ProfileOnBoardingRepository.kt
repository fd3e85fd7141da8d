/*
 * Wraps the onboarding and online-profile backend calls, plus reverse geocoding, as suspend
 * functions that each switch to the injected ioDispatcher. Every network method builds a multipart
 * form whose first part is the access_token resource string, adds its own fields, passes it to
 * OnlineProfileService.onlineProfileApis and returns the reply or one field of it. Any exception
 * from those calls is sent to ErrorReporting.log and turned into null, so callers must read null
 * as a failed call, not a negative answer. The geocoding method falls back to a placeholder
 * Address instead. The methods share no mutable state and can be called in any order.
 */
package com.garrezo.onboarding.data

import android.content.Context
import android.location.Geocoder
import android.net.Uri
import com.garrezo.log.ErrorReporting
import com.garrezo.networking.OnlineProfileService
import com.garrezo.networking.R
import com.garrezo.utility.FileUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.Address
import networking.OnBoardingServerResponse
import networking.OnlineProfileServerResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The application context is used for the resource strings, the Geocoder and the FileUtils content
 * reads, so the repository does not hold on to any screen.
 */
class ProfileOnBoardingRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Returns null when the call fails (no host, a timeout or a server error), as the other
     * methods here do.
     */
    suspend fun usernameExists(username: String): Boolean? {
        return withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
                .addFormDataPart("profileUsername", username)
                .build()
            try {
                // Only the status field of the reply is returned, so the caller sees true, false
                // or, from the catch, null as three distinct outcomes.
                OnlineProfileService.onlineProfileApis.usernameExists(requestBody).status
            } catch (e: Exception) {
                ErrorReporting.log(
                    "usernameExists",
                    "Failure with usernameExists call","UsernameRepository",e)
                 null
            }
        }
    }

    suspend fun getAddressFromLatLng(
        latitude: Double,
        longitude: Double,
    ): Address {
        return withContext(ioDispatcher) {
            try {
                // getFromLocation blocks while it looks up the address, which is why it runs
                // inside the ioDispatcher context; at most one result is asked for.
                val geocoder = Geocoder(applicationContext, Locale.getDefault())
                val addresses = geocoder.getFromLocation(latitude, longitude, 1)

                // A null list and an empty list both go to the placeholder branch, since the safe
                // call yields null and null == true is false.
                if (addresses?.isNotEmpty() == true) {
                    val address = addresses[0]
                    val cityName = address.locality ?: "Unknown"
                    val stateName = address.adminArea ?: "Unknown"
                    val countryName = address.countryName ?: "Unknown"
                    // For example, locality "Springfield", a null adminArea and country "Canada"
                    // give "Springfield, Unknown Canada", with no comma between state and country.
                    val formattedAddress = "$cityName, $stateName $countryName"

                    Address(cityName, stateName, countryName, formattedAddress)
                } else {
                    Address("", "", "", "Unknown Location")
                }
            } catch (e: Exception) {
                 Address("", "", "", "Unknown Location")
            }
        }
    }

    suspend fun createOnlineProfile(
        isAnon: Boolean,
        isOnline: Boolean,
        usernm: String,
        id: String,
        onlineProfileJson: String,
    ): OnBoardingServerResponse? {
        return withContext(ioDispatcher) {
            // The two Booleans are sent as the strings "true" or "false", and the profile JSON is
            // passed through as text without being parsed here.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
                .addFormDataPart("userId", id)
                .addFormDataPart("isAnonymous", isAnon.toString())
                .addFormDataPart("isOnline", isOnline.toString())
                .addFormDataPart("onlineProfile", onlineProfileJson)
                .addFormDataPart("profileUsername", usernm)
                .build()
            try {
                OnlineProfileService.onlineProfileApis.addUser(requestBody)
            } catch (e: Exception) {
                ErrorReporting.log(
                    "usernameExists",
                    "Failure with usernameExists call","ProfileOnBoardingRepository",e)
               null
            }
        }
    }

    suspend fun uploadProfileImageAndUpdateOnlineProfile(
        id: String,
        profilePicUri: Uri,
    ): OnlineProfileServerResponse? {

        return withContext(ioDispatcher) {
            // fileName can be null, and the elvis operator turns it into an empty string, so the
            // temp file's base name then starts with the dash.
            val (fileName, extension) = FileUtils.getFileNameAndExtension(applicationContext, profilePicUri)
            val realName = FileUtils.removeFileExtension(fileName?:"")

            // The copy is named from the base name and the user id, for example "photo" and id
            // "42" give "photo-42" with the original extension passed separately.
            val tempPair = FileUtils.createTempFileFromContentUri(
                applicationContext,
                profilePicUri,
                "$realName-$id",
                extension
            )
            // Only the path in the pair's first element is used; the upload reads the bytes from
            // that copied file, not from the content Uri.
            val filePath = tempPair.first
            val tempFile = File(filePath)


            if (tempFile.exists()) { // Verify the file exists
                println("it exist")

            }


            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", id)
                .addFormDataPart(
                    "file_name",
                    tempFile.name,
                    tempFile.asRequestBody("multipart/form-data".toMediaType())
                )
                .build()
          // The file part is sent as the temp file's own name under the "file_name" field, with
          // the media type multipart/form-data rather than an image type.
          try {
            OnlineProfileService.onlineProfileApis.uploadProfileImageAndUpdateOnlineProfile(
                requestBody,
            )
        } catch (e: Exception) {
             ErrorReporting.log(
                 "uploadProfileImageAndUpdateOnlineProfile",
                 "Failure with uploadProfileImageAndUpdateOnlineProfile call","ProfileOnBoardingRepository",e)
            null
        } finally {
            // OkHttp's file request body reads from disk while the request is written, so the copy
            // can only be deleted after the call returns; finally removes it on success and on
            // failure.
            tempFile.delete()
        } }

    }



    suspend fun doesOnlineProfileExist(
        uid: String,
    ): OnlineProfileServerResponse? {
        return withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("userId", uid)
                .build()
            try {
                OnlineProfileService.onlineProfileApis.doesOnlineProfileExist(requestBody)
            } catch (e: Exception) {
                ErrorReporting.log(
                    "doesOnlineProfileExist",
                    "Failure with doesOnlineProfileExist call", "ProfileOnBoardingRepository",e
                )
                null
            }
        }
    }

    suspend fun getOnlineUsersProfiles(
              limit:String, offset:String,
    ): OnlineProfileServerResponse? {
        return withContext(ioDispatcher) {
            // limit and offset are forwarded unchanged as strings; nothing here checks that they
            // are numbers or non-negative.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("limit",limit)
                .addFormDataPart("offset",offset)
                .build()
            try {
                OnlineProfileService.onlineProfileApis.getOnlineUsersProfiles(requestBody)
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getOnlineUsersProfiles",
                    "Failure with getOnlineUsersProfiles call", "ProfileOnBoardingRepository",e
                )
                null
            }
        }
    }

    suspend fun getOnlineUsersCount(
    ): Int? {
        return withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .build()
            try {
                // Only the onlineUsers field of the count reply is returned, so a successful call
                // yields that number and any failure yields null.
                OnlineProfileService.onlineProfileApis.countOnlineUsers(requestBody).onlineUsers
            } catch (e: Exception) {
                ErrorReporting.log(
                    "getOnlineUsersProfiles",
                    "Failure with getOnlineUsersProfiles call", "ProfileOnBoardingRepository",e
                )
                null
            }
        }
    }
}
