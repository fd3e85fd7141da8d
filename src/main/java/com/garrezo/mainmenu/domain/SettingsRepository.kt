/*
 * Fetches the tutorial list and submits user feedback to a remote storage API, running each
 * request on the injected IO dispatcher. Every request is a multipart form that begins with an
 * access token read from string resources. Errors are logged through ErrorReporting and turned
 * into an empty list or false instead of being rethrown.
 */
package com.garrezo.mainmenu.domain

import android.content.Context
import com.garrezo.log.ErrorReporting
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.R
import networking.Tutorial
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import javax.inject.Inject

class SettingsRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,

    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Works in two guarded steps: the network call, then reading its tutorials field. A failure in
     * either is logged with the same message and yields an empty list.
     */
    suspend fun getTutorials(): List<Tutorial> = withContext(ioDispatcher) {
        val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
            .build()

        val allTutorials = try {
            CloudServerService.storageAssetsApis.getAllTutorials(formBody)
        } catch (e: Exception) {
            ErrorReporting.log("getTutorials", "Failure with getAllTutorials call", "SettingsRepository", e)
            // Leaves the withContext block at once, so the second step runs only after a
            // successful call.
            return@withContext listOf()
        }

        return@withContext try {
            allTutorials.tutorials
        } catch (e: Exception) {
            ErrorReporting.log("getTutorials", "Failure with getAllTutorials call", "SettingsRepository", e)
            listOf()
        }
    }

    /**
     * A null userId is sent as an empty user_id part. The result is the status flag from the
     * server reply, or false if the call throws.
     */
    suspend fun saveUserFeedback(userId: String?, feedbackText: String, deviceName: String, appVersionName: String): Boolean = withContext(ioDispatcher) {
        val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", applicationContext.getString(R.string.cloud_storage_access_token))
            .addFormDataPart("user_id", userId ?: "")
            .addFormDataPart("feedback", feedbackText)
            .addFormDataPart("device_type", deviceName)
            .addFormDataPart("app_version", appVersionName)
            .build()

        return@withContext try {
            CloudServerService.storageAssetsApis.saveFeedback(formBody).status
        } catch (e: Exception) {
            ErrorReporting.log("saveUserFeedback", "Failure with saveUserFeedback call", "SettingsRepository", e)
            false
        }
    }
}
