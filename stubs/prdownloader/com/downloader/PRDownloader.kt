// Stand-in for PRDownloader (com.downloader.PRDownloader): HTTP downloads to a file with OkHttp on background threads.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient

object PRDownloader {

    internal val client = OkHttpClient()
    private var executor: ExecutorService? = null
    private val running = mutableSetOf<DownloadRequest>()

    /** A null [url] reaches the listener as an error. */
    fun download(url: String?, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    /** Cancels the downloads under way; their cancel listeners are told. Later downloads start afresh. */
    fun shutDown() {
        synchronized(this) {
            running.forEach { it.cancel() }
            executor?.shutdownNow()
            executor = null
        }
    }

    internal fun enqueue(request: DownloadRequest, listener: OnDownloadListener) {
        synchronized(this) {
            running.add(request)
            (executor ?: Executors.newFixedThreadPool(3).also { executor = it }).execute {
                try {
                    request.run(listener)
                } finally {
                    synchronized(this) { running.remove(request) }
                }
            }
        }
    }

    /** Listeners are called on the main thread. */
    internal fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
