/*
 * Registers the Android notification channel for finished uploads when a helper is constructed,
 * then builds the notification that is posted on that channel. Because the constructor sets up the
 * channel, any notification built afterwards names a channel that already exists on Android 8.0
 * and later. On earlier versions the channel ID is simply carried and no channel is created.
 */
package com.garrezo.profile.networking

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.garrezo.profile.R

class NotificationHelper(private val context: Context) {

    companion object {
        const val UPLOAD_COMPLETED_CHANNEL_ID = "upload_completed_channel"
        /**
         * Callers post with this fixed ID, so a new completion notice replaces the previous one
         * rather than stacking.
         */
        const val UPLOAD_COMPLETED_NOTIFICATION_ID = 1
    }

    /**
     * Channel setup runs before any notification can be built, since Android 8.0 and later do not
     * show notifications on an unregistered channel.
     */
    init {
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        // NotificationChannel exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.upload_completed_channel_name)
            val description = context.getString(R.string.upload_completed_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            // Registering an existing channel ID again is treated by Android as an update, so
            // building several helpers does not create duplicates.
            val channel = NotificationChannel(UPLOAD_COMPLETED_CHANNEL_ID, name, importance).apply {
                this.description = description
            }

            val notificationManager: NotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The priority applies below Android 8.0, where channel importance does not exist, and
     * auto-cancel dismisses the notice when it is tapped.
     */
    fun createUploadCompletedNotification(): Notification {
        return NotificationCompat.Builder(context, UPLOAD_COMPLETED_CHANNEL_ID)
            .setSmallIcon(R.drawable.baseline_cloud_upload_24)
            .setContentTitle(context.getString(R.string.upload_completed_notification_title))
            .setContentText(context.getString(R.string.upload_completed_notification_text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
    }
}
