package com.garrezo.analytics

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseRemoteConfigHelper @Inject constructor() {

    private val firebaseRemoteConfig = Firebase.remoteConfig

    /**
     * These three calls are async and are not awaited. Getters can return XML or static defaults
     * until fetchAndActivate completes.
     */
    init {
        // Set minimum fetch interval
        val configSettings = remoteConfigSettings {
            // This is 86400 seconds. Fetches inside that window are served from the cached config.
            minimumFetchIntervalInSeconds = 60 * 60 * 24 // 24 hours
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // Set default values from XML
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Fetch the remote config
        fetchConfig()
    }

    private fun fetchConfig() {
        // Fetched values take effect only when activation completes. A true result means new
        // values were activated.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    println("Config params updated: $updated")
                } else {
                    println("Fetch failed")
                }
            }
    }

    // Method to get string values from Remote Config
    fun getStringConfigValue(key: String): String {
        // A key absent from both fetched values and the XML defaults returns Firebase's static
        // default for that type.
        return firebaseRemoteConfig.getString(key)
    }

    // Method to get boolean values from Remote Config
    fun getBooleanConfigValue(key: String): Boolean {
        return firebaseRemoteConfig.getBoolean(key)
    }

    // Method to get long values from Remote Config
    fun getLongConfigValue(key: String): Long {
        return firebaseRemoteConfig.getLong(key)
    }

    // Method to get double values from Remote Config
    fun getDoubleConfigValue(key: String): Double {
        return firebaseRemoteConfig.getDouble(key)
    }
}
