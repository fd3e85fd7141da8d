package com.garrezo.utility

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

/** Expose functions useful for obtaining data on the running instance of Android. */
object DeviceData {
    /**
     * Gets the Model and Manufacturer of this device from Android's `Build` object.
     */
    fun getDeviceName(): String {
        return try {
            val manufacturer = Build.MANUFACTURER ?: "Unknown Manufacturer"
            val model = Build.MODEL ?: "Unknown Model"
            Log.d("Device Name", "Manufacturer: $manufacturer, Model: $model")
            // Case-sensitive prefix check. When the model already starts with the manufacturer
            // name, the model is returned alone so the name isn't doubled.
            if (model.startsWith(manufacturer)) {
                // capitalize() changes only the first character; the rest keep their case.
                model.capitalize()
            } else {
                manufacturer.capitalize() + " " + model
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown Device"
        }
    }

    /**
     * Retrieves the versionName field from the app info packaged with the APK from the [context].
     */
    fun getAppVersionName(context: Context): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // A null versionName yields "Unknown Version", while a failed lookup yields "Unknown"
            // from the handlers below.
            val versionName = packageInfo?.versionName ?: "Unknown Version"
            Log.d("App Version", "Version Name: $versionName")
            versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "Unknown"
        } catch (e: Exception) {
            e.printStackTrace()
            "Unknown"
        }
    }
}
