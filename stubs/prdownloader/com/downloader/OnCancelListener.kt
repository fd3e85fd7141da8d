// Stand-in for PRDownloader's OnCancelListener.
package com.downloader

fun interface OnCancelListener {
    fun onCancel()
}
