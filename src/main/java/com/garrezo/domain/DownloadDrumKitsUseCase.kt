/*
 * Starts a PRDownloader download into one directory for every sound of the given drum kits.
 * Progress and completion go to a single DownloadListener. invoke does not wait for the files: it
 * queues every download, at once sets each sound's target path and the kit's downloaded flag, and
 * returns. The listener calls arrive later, as the downloads report. When exactly one kit is
 * passed, the stored kits flagged as recent are also cleared and returned.
 */
package com.garrezo.domain

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.utility.CloudStorageUtils
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.DownloadAlertAsset
import networking.DownloadProgress

class DownloadDrumKitsUseCase @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * This must be set through setupDownloadListener before any download reports, or the first
     * callback throws.
     */
    lateinit var callback: DownloadListener

    interface DownloadListener {
        fun downloadFromStorageProgress(downloadProgress: DownloadProgress)
        fun downloadFromStorageComplete(code: Int)
        fun onDownloadTimeOut()
    }

    fun setupDownloadListener(listener: DownloadListener) {
        this.callback = listener
    }

    suspend operator fun invoke(
        dirPath: String,
        drumKitList: List<DrumKit>,
        code: Int = -1,
        downloadAlertAsset: DownloadAlertAsset = DownloadAlertAsset(),
        handleDownLoadComplete: Boolean = true,
    ): MutableList<DrumKit> = withContext(ioDispatcher) {
        // Holds the latest percent for each download, keyed by the running index c, which counts
        // across all kits. Only downloads that have already reported progress have an entry.
        val progressMap: MutableMap<Int, Int> = mutableMapOf()
        var count = 0
        val list: MutableList<DrumKit> = mutableListOf()
        val kits: MutableList<DrumKit> = projectStateDataStore.allDrumKits().toMutableList()
        var totalFileCount = 0
        drumKitList.forEach { drumKit ->
            totalFileCount += drumKit.sounds.size
        }
        // Drops by one for each completed download. totalFileCount stays fixed and is sent as the
        // asset total.
        var downloadCount = totalFileCount

        drumKitList.forEach { drumKit ->

            val soundMap: MutableMap<Int, String> = mutableMapOf()
            // Each sound takes the next running index c. The index is captured so that its
            // progress callback writes to its own slot in progressMap.
            drumKit.sounds.forEach { drumKitSound ->
                val c = count++
                val fileName =
                    (drumKitSound.downloadUrl?.substringAfter("/")?.substringAfter("/")
                        ?.substringAfter("/")
                        ?.let { CloudStorageUtils.removeInvalidCharactersForStorage(it) } ?: "")
                        .substringAfter("/")
                val file = File(dirPath, fileName)
                // The map is keyed by pad, so two sounds on the same pad both end up with the
                // later sound's path.
                soundMap[drumKitSound.pad] = file.absolutePath
                val downloadAlertAssetLocal = downloadAlertAsset
                val codeLocal = code

                PRDownloader.download(drumKitSound.downloadUrl, dirPath, fileName)
                    .build()
                    .setOnProgressListener { progress ->
                        val progressPercent =
                            if (progress.totalBytes > 0) (progress.currentBytes * 100) / progress.totalBytes else 0L
                        // The progress sent is the lowest percent among the downloads that have
                        // reported. For example, 40 and 90 give 40.
                        progressMap[c] = progressPercent.toInt()
                        this@DownloadDrumKitsUseCase.callback.downloadFromStorageProgress(
                            DownloadProgress(
                                assetsRemaining = downloadCount,
                                maxProgress = 100,
                                progress = progressMap.values.minOrNull() ?: 0,
                                alertAsset = downloadAlertAssetLocal,
                                null,
                                numberOfAssets = totalFileCount,
                                code = codeLocal
                            )
                        )
                    }
                    .start(object : OnDownloadListener {
                        override fun onError(error: com.downloader.Error?) {
                            println("NewDownloader--> onError $error")
                            // Every error is reported as a timeout, whatever its kind, and
                            // downloadCount is not changed.
                            this@DownloadDrumKitsUseCase.callback.onDownloadTimeOut()
                        }

                        override fun onDownloadComplete() {
                            downloadCount--
                            println("NewDownloader--> onDownloadComplete")
                            this@DownloadDrumKitsUseCase.callback.downloadFromStorageProgress(
                                DownloadProgress(
                                    assetsRemaining = downloadCount,
                                    maxProgress = 100,
                                    progress = 100,
                                    alertAsset = downloadAlertAssetLocal,
                                    0,
                                    numberOfAssets = totalFileCount,
                                    code = codeLocal
                                )
                            )
                            // Only the download that brings the count to zero fires
                            // downloadFromStorageComplete, and only when handleDownLoadComplete is
                            // true. When it is false, the listener gets progress updates but no
                            // completion call.
                            if (downloadCount == 0 && handleDownLoadComplete) {
                                this@DownloadDrumKitsUseCase.callback.downloadFromStorageComplete(
                                    codeLocal
                                )
                                println("NewDownloader--> callback.downloadFromStorageComplete drums")
                            }
                        }
                    })
            }
            // This flag and the paths below are set right after the downloads are queued, before
            // any file exists. Each sound then points at the place where its file will be written.
            drumKit.hasBeenDownloaded = true
            drumKit.sounds.forEach { drumKitSound ->
                val path = soundMap[drumKitSound.pad]
                drumKitSound.absolutePath = path
            }

            // For a single kit, stored kits flagged recent are cleared and returned so callers can
            // save the change. The new kit is always flagged.
            if (drumKitList.size == 1) {
                drumKit.recentlyDownLoaded = true
                kits.forEach { kit ->
                    when (kit.recentlyDownLoaded) {
                        true -> {
                            kit.recentlyDownLoaded = false
                            list.add(kit)
                        }
                        false -> {
                            drumKit.recentlyDownLoaded = true
                        }
                    }
                }
            }
            // Every kit in drumKitList is returned. In the single-kit case, the stored kits whose
            // flag was cleared come before it in the list.
            list.add(drumKit)
        }

        list

    }
}
