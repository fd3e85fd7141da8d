/*
 * Keeps a Context and exposes openDirectory, taking a Uri and Activity.
 */
package com.garrezo.design

import android.app.Activity
import android.content.Context
import android.net.Uri

class FolderPicker(val activity: Context) {
    fun openDirectory(pickerInitialUri: Uri, activity: Activity) {
    }
}
