// Stand-in for PRDownloader's DownloadRequestBuilder.
package com.downloader

class DownloadRequestBuilder internal constructor(private val url: String?, private val dirPath: String, private val fileName: String) {

    fun build() = DownloadRequest(url, dirPath, fileName)
}
