/*
 * Sends an error to Crashlytics as a log line naming the method and class, then records the
 * throwable itself.
 */
package com.garrezo.log

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object ErrorReporting {
    fun log(method:String, message:String, className:String, exception: Throwable)
    {
        Firebase.crashlytics.log("$message - function Located -> $method class -> $className")
        Firebase.crashlytics.recordException(exception)
    }
}
