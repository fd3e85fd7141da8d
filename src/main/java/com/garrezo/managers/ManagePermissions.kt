package com.garrezo.managers

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for the runtime permissions the activity still lacks; when it has them all already the
 * listener hears so at once, else the answer comes back through the activity's
 * onRequestPermissionsResult and [processPermissionsResult].
 */
class ManagePermissions(
    private val activity: Activity,
    private val permissions: List<String>,
    private val requestCode: Int,
) {

    interface ManagePermissionsListener {
        fun onPermissionsAlreadyGranted()
    }

    private var listener: ManagePermissionsListener? = null

    fun setListener(listener: ManagePermissionsListener) {
        this.listener = listener
    }

    fun checkPermissions() {
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied.isEmpty()) {
            listener?.onPermissionsAlreadyGranted()
        } else {
            ActivityCompat.requestPermissions(activity, denied.toTypedArray(), requestCode)
        }
    }

    /** True when the answer is for this request and every permission asked for was granted. */
    fun processPermissionsResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray): Boolean =
        requestCode == this.requestCode && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
