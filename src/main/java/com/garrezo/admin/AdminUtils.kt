/*
 * Deletes each file whose name ends in ".wav" from the top level of the app's filesDir. Subfolders
 * are not searched, and a null listing deletes nothing.
 */
package com.garrezo.admin

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File

import javax.inject.Inject

class AdminUtils @Inject constructor(@ApplicationContext val context: Context) {
    fun cleanUpALLWavFilesInExternalStorage() {
        context.filesDir.list()?.forEach {name ->
            val path = context.filesDir
            if (name.endsWith(".wav")) {
                val file = File(path, name)
                file.delete()
            }

        }
    }
}
