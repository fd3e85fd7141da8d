// Stand-in for PRDownloader's OnPauseListener.
package com.downloader

fun interface OnPauseListener {
    fun onPause()
}
