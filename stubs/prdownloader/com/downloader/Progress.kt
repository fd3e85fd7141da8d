// Stand-in for PRDownloader's Progress: bytes received so far and the total (-1 when the server does not say).
package com.downloader

class Progress internal constructor(val currentBytes: Long, val totalBytes: Long)
