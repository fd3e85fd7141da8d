// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig): values come from the app's XML defaults; there is no server to fetch from.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor() {

    private val defaults = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /** Reads the defaults map (entry elements of key and value) from the XML resource [resourceId]. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = Firebase.context.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        val read = mutableMapOf<String, String>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        key?.let { read[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
        }
        parser.close()
        synchronized(defaults) { defaults.clear(); defaults.putAll(read) }
        return Tasks.forResult(null)
    }

    /** Completes at once: nothing is fetched, so no new values are activated (result false). */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = synchronized(defaults) { defaults[key] } ?: ""

    fun getBoolean(key: String): Boolean = getString(key).trim().equals("true", ignoreCase = true)

    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = getString(key).trim().toDoubleOrNull() ?: 0.0
}
