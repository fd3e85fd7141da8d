// Stand-in for PRDownloader's DownloadRequest: one download of url into dirPath/fileName.
package com.downloader

import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Request

class DownloadRequest internal constructor(private val url: String?, private val dirPath: String, private val fileName: String) {

    private var onProgressListener: OnProgressListener? = null
    private var onCancelListener: OnCancelListener? = null
    @Volatile private var call: Call? = null

    fun setOnProgressListener(listener: OnProgressListener) = apply { onProgressListener = listener }

    fun setOnCancelListener(listener: OnCancelListener) = apply { onCancelListener = listener }

    /** Downloads are never paused here, so this listener is not called. */
    fun setOnPauseListener(listener: OnPauseListener) = this

    /**
     * Returns nothing here; PRDownloader's start returns the download id used to pause, resume or
     * cancel the download.
     */
    fun start(listener: OnDownloadListener) {
        PRDownloader.enqueue(this, listener)
    }

    internal fun cancel() {
        call?.cancel()
    }

    /** Runs on a background thread: the body goes to a temporary file, renamed to the target when complete. */
    internal fun run(listener: OnDownloadListener) {
        val temp = File(dirPath, "$fileName.temp")
        try {
            if (url == null) throw IllegalArgumentException("no url")
            val newCall = PRDownloader.client.newCall(Request.Builder().url(url).build())
            call = newCall
            newCall.execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    // PRDownloader marks such an Error as a server error and keeps the response
                    // code in its own fields; this stub only writes them into the description.
                    PRDownloader.onMain { listener.onError(Error("server error: HTTP ${response.code} for $url")) }
                    return
                }
                val total = body.contentLength()
                temp.parentFile?.mkdirs()
                var done = 0L
                var lastStep = -1L
                body.byteStream().use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            done += read
                            // At most one progress report per percent (per chunk when the length is unknown).
                            val step = if (total > 0) done * 100 / total else done
                            if (step != lastStep) {
                                lastStep = step
                                val progress = Progress(done, total)
                                PRDownloader.onMain { onProgressListener?.onProgress(progress) }
                            }
                        }
                    }
                }
            }
            if (!temp.renameTo(File(dirPath, fileName))) throw IOException("cannot write $fileName in $dirPath")
            PRDownloader.onMain { listener.onDownloadComplete() }
        } catch (e: Exception) {
            temp.delete()
            if (call?.isCanceled() == true) {
                PRDownloader.onMain { onCancelListener?.onCancel() }
            } else {
                PRDownloader.onMain { listener.onError(Error("connection error: $e")) }
            }
        }
    }
}
