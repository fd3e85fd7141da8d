/*
 * Queues a download of every sample in the given sampler kits into dirPath, reports progress and
 * completion through a DownloadListener, and returns the kits updated with local file paths and
 * download flags. setupDownloadListener must run before invoke, because the progress and
 * completion handlers call the lateinit callback. The total sample count across all kits is
 * computed first. Each finished download decrements a shared counter, and when it reaches zero the
 * completion callback receives the same list that invoke returns. Reported progress is the lowest
 * percentage among the downloads that have reported so far.
 */
package com.garrezo.domain

import android.content.Context
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.downloader.Progress
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.networking.R
import com.garrezo.utility.CloudStorageUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.DownloadAlertAsset
import networking.DownloadProgress
import sampler.LoopHolder
import sampler.LoopKitDetails

class DownloadSamplerKitsUseCase @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Receives progress for the whole batch, a single completion with the kits to persist, and any
     * download error.
     */
    interface DownloadListener {
        fun downloadingSamplerKitProgress(downloadProgress: DownloadProgress)
        fun downloadingSamplerKitComplete(
            code: Int,
            samplerKitsUpdateForDB: List<LoopKitDetails>
        )
        fun onDownloadTimeOut()
    }

    /**
     * Must be assigned through setupDownloadListener before invoke; otherwise the first progress
     * or completion event reads an uninitialized lateinit property and throws.
     */
    lateinit var callback: DownloadListener

    fun setupDownloadListener(listener: DownloadListener){
        callback = listener
    }

    /**
     * Returns as soon as every download has been queued, because PRDownloader runs downloads
     * asynchronously and reports through callbacks. The paths in the returned kits therefore point
     * to files that may not exist yet.
     */
    suspend operator fun invoke(
        dirPath: String,
        samplerKits: List<LoopKitDetails>,
        code: Int = -1, // Default value for code
        alertAsset: DownloadAlertAsset = DownloadAlertAsset(),
        handleDownLoadComplete: Boolean = true,
        ): List<LoopKitDetails> = withContext(ioDispatcher) {
        // Maps each download's global index to its latest percentage, so progress can be
        // aggregated across all kits.
        val progress = mutableMapOf<Int, Int>()
        // Counts across all kits rather than per kit, so every sample gets a unique key in
        // progress.
        var index = 0
        var sampleCount = 0
        val completedDownloads = mutableMapOf<Int, Int>()
        // For example, two kits with 2 chord, 1 phrase and 3 monophony samples give sampleCount 6.
        for (loopKit in samplerKits) {
            val chordSamplesCountPlaceholder = loopKit.chordSamples?.size ?: 0
            val phraseSamplesCountPlaceholder = loopKit.phraseSamples?.size ?: 0
            var monophonySamplesCountPlaceholder = loopKit.monophonySamples?.size ?: 0
            sampleCount +=
                chordSamplesCountPlaceholder +
                phraseSamplesCountPlaceholder +
                monophonySamplesCountPlaceholder
        }
        // Counts down as downloads finish. sampleCount stays fixed and is reported as
        // numberOfAssets.
        var sampleCountCopy = sampleCount
        // Stored kits are loaded so that the single-kit case can clear their recentlyDownLoaded
        // flags.
        val completeDatabaseLoopKits = projectStateDataStore.allSamplerKits().toMutableList()
        // The returned list, also passed to downloadingSamplerKitComplete() once all downloads have finished
        val samplerKitsUpdateCopyForDB = mutableListOf<LoopKitDetails>()
        samplerKits.forEach { programLoopKit ->
            var chordSamplesPath: String? = null
            var phrasesSamplePath: String? = null
            var monophonySamplesPath: String? = null
            // Samples are queued in the order chord, phrase, monophony.
            val niceAssSamplesToDL = mutableListOf<LoopHolder>()
            programLoopKit.chordSamples?.let {
                    niceAssSamplesToDL.addAll(it)
            }
            programLoopKit.phraseSamples?.let {
                niceAssSamplesToDL.addAll(it)
            }
            programLoopKit.monophonySamples?.let {
                niceAssSamplesToDL.addAll(it)
            }
            niceAssSamplesToDL.forEach { loopHolder ->
                val indexCopy = index
                index++
                val x = loopHolder.downloadUrl?.substringAfter("/")?.substringAfter("/")?.substringAfter("/")?.let { CloudStorageUtils.removeInvalidCharactersForStorage(it) } ?: ""
                // Drops the next leading segment. If the cleaned string has no slash, the whole
                // string is kept as the file name.
                val fileName = x.substringAfter("/")
                val fileCreated = File(dirPath, fileName)
                // Any earlier file with the same name is removed before the new download is
                // written.
                if(fileCreated.exists()){
                    fileCreated.delete()
                }
                PRDownloader.download(loopHolder.downloadUrl, dirPath, fileName)
                    .build()
                    .setOnCancelListener {
                        println("setOnCancelListener")
                    }
                    .setOnPauseListener {
                        println("setOnPauseListener")
                    }
                    .setOnProgressListener { currentProgress: Progress ->
                        val valueReceived = if (currentProgress.totalBytes > 0) {
                            (currentProgress.currentBytes * 100 / currentProgress.totalBytes).toInt()
                        } else {
                            0
                        }
                        progress[indexCopy] = valueReceived
                        // Finished downloads stay in the map at 100, so the slowest reported
                        // download drives the bar.
                        val progressSmallest = progress.values.minOrNull() ?: 0
                        // Converts the percentage to a 0 to 1 fraction, so 25 becomes 0.25.
                        val progressFloat = progressSmallest * 0.01f
                        callback.downloadingSamplerKitProgress(
                            DownloadProgress(
                                assetsRemaining = sampleCountCopy,
                                maxProgress = 100,
                                progress = progressSmallest,
                                alertAsset = alertAsset,
                                kilobytesDownloaded = null,
                                numberOfAssets = sampleCount,
                                code = code,
                                progressFloat
                            )
                        )
                    }.start(
                        object : OnDownloadListener {
                            override fun onDownloadComplete() {
                                sampleCountCopy--
                                println("NewDownloader--> onDownloadComplete")

                                callback.downloadingSamplerKitProgress(
                                    DownloadProgress(
                                        assetsRemaining = sampleCountCopy,
                                        maxProgress = 100,
                                        progress = 100,
                                        alertAsset = alertAsset,
                                        kilobytesDownloaded = 0,
                                        numberOfAssets = sampleCount,
                                        code = code
                                    )
                                )
                                // Fires only when the last sample of the batch finishes. With
                                // handleDownLoadComplete false, the caller receives progress
                                // events only.
                                if (sampleCountCopy == 0 && handleDownLoadComplete) {
                                    callback.downloadingSamplerKitComplete(
                                        code = code,
                                        samplerKitsUpdateForDB = samplerKitsUpdateCopyForDB
                                    )
                                    println("NewDownloader--> callback.downloadFromStorageComplete sampler")
                                }
                            }
                            override fun onError(error: com.downloader.Error?) {
                                // Every download error, whatever its cause, is reported as a
                                // timeout.
                                callback.onDownloadTimeOut()
                            }
                        }
                    )
                // sampleType is matched against string resources. When a kit has several samples
                // of one type, the path of the last one queued is kept.
                if (loopHolder.sampleType == applicationContext.getString(R.string.phrase)) {
                    phrasesSamplePath = fileCreated.absolutePath
                }
                if (loopHolder.sampleType == applicationContext.getString(R.string.chord)) {
                    chordSamplesPath = fileCreated.absolutePath
                }
                if (loopHolder.sampleType == applicationContext.getString(R.string.monophony)) {
                    monophonySamplesPath = fileCreated.absolutePath
                }
            }

            // Set immediately after queueing. Only the first sample of each type list receives the
            // recorded path.
            programLoopKit.hasBeenDownloaded = true
            programLoopKit.phraseSamples?.firstOrNull()?.filesDirAbsolutePath = phrasesSamplePath
            programLoopKit.chordSamples?.firstOrNull()?.filesDirAbsolutePath = chordSamplesPath
            programLoopKit.monophonySamples?.firstOrNull()?.filesDirAbsolutePath =
                monophonySamplesPath
            // For a single kit, stored kits flagged recentlyDownLoaded are cleared and queued for
            // the update. This kit is then flagged.
            if(samplerKits.size == 1) {
                completeDatabaseLoopKits.forEach {loopKitFromDB->
                    if(loopKitFromDB.recentlyDownLoaded){

                        loopKitFromDB.recentlyDownLoaded = false
                        samplerKitsUpdateCopyForDB.add(loopKitFromDB)
                    }
                    else{

                        programLoopKit.recentlyDownLoaded = true
                    }
                }
                programLoopKit.recentlyDownLoaded = true
            }
            // The kit is added after any stored kits cleared above, so the caller can persist all
            // of them together.
            samplerKitsUpdateCopyForDB.add(programLoopKit)
        }
        return@withContext samplerKitsUpdateCopyForDB
    }
}
