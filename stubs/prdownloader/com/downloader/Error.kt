// Stand-in for PRDownloader's Error: why a download failed.
package com.downloader

class Error internal constructor(private val description: String) {
    override fun toString() = description
}
