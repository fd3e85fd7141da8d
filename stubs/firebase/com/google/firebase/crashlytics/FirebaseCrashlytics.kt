// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics): messages and non-fatal exceptions go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics internal constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "non-fatal exception", throwable)
    }

    private companion object {
        const val TAG = "FirebaseCrashlytics"
    }
}
