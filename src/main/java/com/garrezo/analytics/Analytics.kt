/*
 * Injectable singleton that sends events to Firebase Analytics. logCustomEvent turns a parameter
 * map into a Bundle. Three fixed trackers send the standard purchase, login and sign-up events,
 * each with a constant method string. Every path goes through the private logEvent.
 */
package com.garrezo.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Analytics @Inject constructor() {

    private val firebaseAnalytics = Firebase.analytics

    fun logCustomEvent(eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        for ((key, value) in params) {
            // A value of any other type, including null, matches no branch and is left out of the
            // bundle. The event is still logged without that key.
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                // Add more types as needed
            }
        }
        logEvent(eventName, bundle)
    }

    fun trackPurchaseAnalytics() {
        val bundle = Bundle()
        bundle.putString("method", "newCustomerCheckoutLauncher")
        // Uses Firebase's predefined PURCHASE event name, so it is reported as a standard event
        // rather than a custom one.
        logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    fun trackLogin() {
        val bundle = Bundle()
        bundle.putString("method", "login Button")
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    fun trackSubscribe() {
        val bundle = Bundle()
        bundle.putString("method", "Subscribe Button")
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
    }

    private fun logEvent(event: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(event, bundle)
    }
}
