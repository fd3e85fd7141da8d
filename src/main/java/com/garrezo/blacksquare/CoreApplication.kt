package com.garrezo.blacksquare

import dagger.hilt.android.HiltAndroidApp

import timber.log.Timber

/**
 * The app's Application: holds the Hilt component (Hilt_CoreApplication) every activity, fragment
 * and view model is injected from. The upload-complete channel is made by the profile's
 * NotificationHelper when the upload service starts.
 */
@HiltAndroidApp
class CoreApplication : Hilt_CoreApplication() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }
}
