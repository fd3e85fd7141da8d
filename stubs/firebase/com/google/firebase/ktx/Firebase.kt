// Stand-in for Firebase's Kotlin entry point (com.google.firebase.ktx.Firebase): the receiver of auth, firestore, remoteConfig, analytics and crashlytics.
package com.google.firebase.ktx

import android.content.Context

object Firebase {
    /** The running application, looked up on each use (a host may start a new one). */
    internal val context: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
