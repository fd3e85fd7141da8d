// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): events are written to the log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

/**
 * Unlike the real class, this one offers no getInstance(Context); Firebase.analytics supplies the
 * instance.
 */
class FirebaseAnalytics internal constructor() {

    object Event {
        const val LOGIN = "login"
        const val PURCHASE = "purchase"
        const val SIGN_UP = "sign_up"
    }

    @Suppress("DEPRECATION")
    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" } ?: ""
        Log.i("FirebaseAnalytics", "event $name {$values}")
    }
}
