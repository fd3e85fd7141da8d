/*
 * Uploads the file named by each received intent as a multipart form, and posts a completion
 * notification once the remote call returns. onCreate builds the NotificationHelper, registering
 * the channel, before any intent is handled. Each intent is handled on the IntentService worker
 * thread, one at a time, so blocking there waits for the request without holding up the main
 * thread. The form carries the file, the profile id, the track name and a token string read from
 * resources.
 */
package com.garrezo.profile.networking

import android.app.IntentService
import android.app.NotificationManager
import android.content.Intent

import androidx.core.content.ContextCompat

import com.garrezo.networking.OnlineProfileService
import com.garrezo.networking.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadService : IntentService("UploadService") {

    /**
     * Set in onCreate, which the framework runs before onHandleIntent.
     */
    private lateinit var notificationHelper: NotificationHelper

    override fun onCreate() {
        super.onCreate()
        notificationHelper = NotificationHelper(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        val filePath = intent?.getStringExtra("filePath")
        val trackName = intent?.getStringExtra("trackName")
        val profileId = intent?.getStringExtra("profileId")

        // A null intent or any missing extra ends the call with no request and no notification.
        if (filePath == null || trackName == null || profileId == null) return

        // The file is read only when the request body is written, so an unreadable path fails
        // inside the try below.
        val file = File(filePath)
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("access_token", this@UploadService.applicationContext.getString(R.string.cloud_storage_access_token))
            .addFormDataPart("userId", profileId)
            .addFormDataPart("file_name", file.name, file.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            .addFormDataPart("trackName", trackName)
            .build()

        // The request runs on the IO dispatcher, and onHandleIntent waits for it to finish.
        runBlocking(Dispatchers.IO) {
            // The notification is sent only when the API call returns without throwing.
            try {
                val response = OnlineProfileService.onlineProfileApis.uploadTrackAndAddProfileTrack(requestBody)
                sendUploadCompletedNotification()
            } catch (err: Exception) {
                // Upload failures are ignored; no notification is shown.
            }
        }
    }

    /**
     * The notification is rebuilt on each call and posted under the shared ID, so it replaces any
     * earlier completion notice.
     */
    fun sendUploadCompletedNotification() {
        val notification = notificationHelper.createUploadCompletedNotification()
        val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)!!
        notificationManager.notify(NotificationHelper.UPLOAD_COMPLETED_NOTIFICATION_ID, notification)
    }

}
