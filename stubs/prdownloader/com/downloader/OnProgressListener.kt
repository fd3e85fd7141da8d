// Stand-in for PRDownloader's OnProgressListener.
package com.downloader

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}
