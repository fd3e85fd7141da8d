/*
 * Wraps a remote storage service reached through CloudServerService.storageAssetsApis. It fetches
 * drum kits, drum-kit presets and sampler kits as JSON strings and decodes them with one shared
 * Moshi instance. It lists asset paths under an "assets/<path>/" folder and turns each path into a
 * holder carrying a download URL. It downloads files into the app's files directory and uploads or
 * deletes drum-kit preview files using admin form fields. Suspend functions run on the injected
 * ioDispatcher, while downloads are enqueued asynchronously and report progress, completion and
 * failure through the DownloadListener, so setUpDownloadListener must run before any download
 * starts.
 */
package com.garrezo.networking

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Environment
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.utility.CloudStorageUtils.DownloadedFilePaths
import com.garrezo.utility.CloudStorageUtils.extractGenreFromKitImageTitle
import com.garrezo.utility.CloudStorageUtils.getKitTitle
import com.garrezo.utility.CloudStorageUtils.parseDisplayName
import com.garrezo.utility.CloudStorageUtils.parseFileTitleForLoopInfo
import com.garrezo.utility.CloudStorageUtils.removeExtensionChars
import com.garrezo.utility.CloudStorageUtils.removeInvalidCharactersForStorage
import com.garrezo.utility.StringUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.AssetHolder
import networking.DownloadAlertAsset
import networking.DownloadProgress
import networking.Results
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import sampler.LoopHolder
import sampler.LoopKitDetails
import timber.log.Timber

/**
 * Dependencies are injected. The application context supplies the access token string resource and
 * the files directory, the data store supplies the stored kits, and the persist repository saves
 * edited drum kits.
 */
class StorageAssetsRepository @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectDetailManager: ProjectDetailsRepository,
    private val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,
) {

    /**
     * Built once and shared by every fetch. KotlinJsonAdapterFactory lets Moshi build adapters for
     * Kotlin classes through reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Matches broadcasts for connectivity changes and for airplane-mode changes; the filter itself
     * is only built here.
     */
    val filter = IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
    }

    private var remainingDownloads = 0

    /**
     * Stores the single listener used by both download methods. Because callback is lateinit, a
     * response arriving before this call throws UninitializedPropertyAccessException.
     */
    fun setUpDownloadListener(listener: DownloadListener) {
        callback = listener
    }

    private lateinit var callback: DownloadListener

    /**
     * The code passed to downloadFromStorageComplete is the caller's code argument, which defaults
     * to DO_NOT_IDENTIFY_CALLER (-1) when the caller gives none.
     */
    interface DownloadListener {
        fun downloadFromStorageComplete(code: Int)
        fun downloadFromStorageProgress(downloadProgress: DownloadProgress)
        fun onDownloadTimeOut()
    }

    /**
     * Sends one request per drum kit, in order, each carrying the access token and the kit id, and
     * gathers every decoded preset into one list. Each preset is copied so that its
     * presetDetails.firebaseId equals its presetId. Any exception ends the loop, but presets
     * already gathered are still returned: with kits A and B, a failure on B still returns A's
     * presets.
     */
    suspend fun fetchDrumKitPresets(drumKits:List<DrumKit>):List<DrumKitPresetToLoad> = withContext(ioDispatcher) {
        val listOfPresets = mutableListOf<DrumKitPresetToLoad>()
        try {
            drumKits.forEach { drumKit ->
                var allDrumKitPresets = CloudServerService.storageAssetsApis.getDrumKitPreset(
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "access_token",
                            applicationContext.getString(R.string.cloud_storage_access_token)
                        )
                        .addFormDataPart(
                            DRUM_KIT_ID,
                            drumKit.drumKitId
                        )
                        .build()
                )
                val adapter : JsonAdapter<DrumKitPresetToLoad> =
                    moshi.adapter(DrumKitPresetToLoad::class.java)
                 // A null response list adds nothing for that kit, and a string that decodes to
                 // null is skipped.
                 allDrumKitPresets?.forEach {preset->
                     adapter.fromJson(preset)?.let {drumKitPresetToLoad ->
                          listOfPresets.add(drumKitPresetToLoad.copy(presetDetails = drumKitPresetToLoad.presetDetails.copy(firebaseId = drumKitPresetToLoad.presetId)) )
                     }
                 }
            }
        }catch (e: Exception){
            Timber.d(e)
        }
        return@withContext listOfPresets
    }

    /**
     * Posts only the access token and decodes each returned string into a DrumKit. There is no
     * try/catch, so network or parse errors reach the caller, unlike fetchDrumKitPresets.
     */
    suspend fun fetchAllDrumKits(): List<DrumKit> = withContext(ioDispatcher) {
        var allDrumKits = CloudServerService.storageAssetsApis.getAllDrumKits(
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .build()
        )

        val listOfDrumkits = mutableListOf<DrumKit>()
        val adapter : JsonAdapter<DrumKit> =
            moshi.adapter(DrumKit::class.java)
        allDrumKits?.forEach { drumKit ->
            adapter.fromJson(drumKit)?.let {
                listOfDrumkits.add(it)
            }
        }
        return@withContext listOfDrumkits
    }

    /**
     * Works the same way as fetchAllDrumKits but decodes each string as LoopKitDetails. Exceptions
     * likewise reach the caller.
     */
    suspend fun fetchAllSamplerKits(): List<LoopKitDetails> = withContext(ioDispatcher) {
        var allSamplerKits = CloudServerService.storageAssetsApis.getAllSamplerKits(
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .build()
        )
        val listOfSamplerKits = mutableListOf<LoopKitDetails>()
        val adapter: JsonAdapter<LoopKitDetails> =
            moshi.adapter(LoopKitDetails::class.java)
        allSamplerKits?.forEach { drumKit ->
            adapter.fromJson(drumKit)?.let {
                listOfSamplerKits.add(it)
            }
        }
        return@withContext listOfSamplerKits
    }

    /**
     * Asks the server for the entries under "assets/<pathString>/". For example, pathString
     * "drumKitCovers" sends the path "assets/drumKitCovers/". Each returned entry is treated as a
     * storage path relative to the root URL.
     */
    suspend fun fetchAssetList(pathString: String): List<AssetHolder> =
        withContext(ioDispatcher) {
            val assetList = CloudServerService.storageAssetsApis.getStorageAssetList(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        CLOUD_STORAGE_ASSETS_ACCESS_TOKEN_KEY,
                        applicationContext.getString(R.string.cloud_storage_access_token)
                    )
                    .addFormDataPart(
                        CLOUD_STORAGE_PATH_KEY, "${CLOUD_STORAGE_ASSETS_BASE_FOLDER}/${pathString}/"
                    )
                    .build()
            )
            val listOfAssetHolder = mutableListOf<AssetHolder>()

            // An entry "assets/drumKitCovers/x.png" gives the fileTitle "x.png" and the URL root
            // plus the whole entry. The name, genre and kit fields are all derived from that title
            // by CloudStorageUtils.
            assetList?.forEach { index ->
                val fileTitle = index.substringAfterLast("/")
                val assetUrl = "${CLEAR_TEXT_TRAFFIC_HTTP_ROOT_STORAGE_URL}${index}"
                val displayName = parseDisplayName(fileTitle)
                val genre = extractGenreFromKitImageTitle(fileTitle)
                val kitText = getKitTitle(removeExtensionChars(fileTitle))
                listOfAssetHolder.add(
                    AssetHolder(
                        downloadUrl = assetUrl,
                        fileName = fileTitle,
                        kitDisplayName = displayName,
                        kitName = kitText,
                        genre = genre
                    )
                )
            }
            return@withContext listOfAssetHolder
        }

    /**
     * Uses the same listing request as fetchAssetList. Each title is parsed into a LoopHolder, and
     * its downloadUrl is then replaced with the root URL plus the full entry.
     */
    suspend fun fetchLoopAssetList(pathString: String): List<LoopHolder> =
        withContext(ioDispatcher) {
            val assetList = CloudServerService.storageAssetsApis.getStorageAssetList(
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        CLOUD_STORAGE_ASSETS_ACCESS_TOKEN_KEY,
                        applicationContext.getString(R.string.cloud_storage_access_token)
                    )
                    .addFormDataPart(
                        CLOUD_STORAGE_PATH_KEY, "${CLOUD_STORAGE_ASSETS_BASE_FOLDER}/${pathString}/"
                    )
                    .build()
            )
            val listOfAssetHolder = mutableListOf<LoopHolder>()

            assetList?.forEach { index ->
                val fileTitle = index.substringAfterLast("/")
                val assetUrl = "${CLEAR_TEXT_TRAFFIC_HTTP_ROOT_STORAGE_URL}${index}"
                listOfAssetHolder.add(parseFileTitleForLoopInfo(fileTitle).copy(downloadUrl = assetUrl))
            }
            return@withContext listOfAssetHolder
        }

    /**
     * Starts one asynchronous download per asset and returns at once. The returned list is the
     * empty list made below, and progress and completion reach the caller only through callback.
     */
    suspend fun adminDownloadSamplesToExternalStorage(
        assetList: List<AssetHolder>,
        code: Int = DO_NOT_IDENTIFY_CALLER,
        downloadAlertAsset: DownloadAlertAsset = DownloadAlertAsset()
    ): List<DrumKit> = withContext(ioDispatcher) {

        // These counters are captured by the callbacks, which update them as responses arrive.
        // With 3 assets, the first success reports progress 1 of 3 with 2 remaining, and the third
        // success fires downloadFromStorageComplete.
        var downLoadsComplete = 0
        var runningTotal: Int = assetList.size
        var totalSamples: Int = assetList.size
        var list = emptyList<DrumKit>()
        assetList.forEach { sampleDetails ->

            val downloadUrl =
                removeInvalidCharactersForStorage(sampleDetails.downloadUrl.substringAfter("/")
                    .substringAfter("/").substringAfter("/")
                )
            val myAssetsPath = downloadUrl.substringAfter("/")
            val file = File(applicationContext.filesDir, myAssetsPath)
            // The canonical-path check skips, before any request is made, any path such as "../x"
            // that resolves outside filesDir.
            if (!isWithinDirectory(applicationContext.filesDir, file)) {
                Timber.d("Skipping asset outside of files directory: $myAssetsPath")
                return@forEach
            }

            val response = CloudServerService.storageAssetsApis.apiRequest(downloadUrl)
            // enqueue returns immediately. onResponse or onFailure runs later on Retrofit's
            // callback thread, possibly after this function has returned.
            response.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>
                ) {
                    // An unsuccessful HTTP status neither advances the counters nor calls the
                    // listener.
                    if (response.isSuccessful){
                        val responseBody = response.body()
                        // A null body writes no file but is still counted as complete below.
                        responseBody?.byteStream()?.let {
                            downLoadFile(it, file)
                        }
                        downLoadsComplete += 1
                        runningTotal -=1

                        callback.downloadFromStorageProgress(
                            DownloadProgress(
                                assetsRemaining = runningTotal,
                                maxProgress = totalSamples,
                                progress = downLoadsComplete,
                                alertAsset = downloadAlertAsset,
                                kilobytesDownloaded = null,
                                numberOfAssets = null,
                                code = null
                            )
                        )

                        println("AlmostDone!--> $runningTotal")
                        // Equality holds at exactly one success count, so completion is reported
                        // once unless totals change.
                        if (totalSamples == downLoadsComplete) {
                            println("AlmostDone!--> COMPLETE!")
                            callback.downloadFromStorageComplete(code = code)

                        }

                    }
                }
                // Fires on each failed request, so several failures call onDownloadTimeOut several
                // times.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    println("AlmostDone!--> Faild downloading= ${t.message}")
                    callback.onDownloadTimeOut()
                }


            })

        }
        return@withContext list
    }


    /**
     * For each entry, copies the downloaded file to its destination, overwriting any file already
     * there, then deletes the source. A second pass deletes files in the music directory whose
     * names closely match each source name. Copy followed by delete moves the file even when
     * source and target lie on different volumes.
     */
    private fun moveFilesAndCleanUp(downLoadFilePaths: Map<Long, DownloadedFilePaths>) {
        downLoadFilePaths.forEach { (_, downedFilePaths) ->
            var whereFileIsDownloaded =
                File(downedFilePaths.whereFileIsDownloaded)

            var whereToMoveDownloadedFile =
                File(downedFilePaths.whereToMoveDownloadedFile)

            try {

                // A missing source is only logged, and the destination is left untouched.
                if (whereFileIsDownloaded.exists()) {
                    whereFileIsDownloaded.copyTo(
                        whereToMoveDownloadedFile,
                        overwrite = true
                    )
                    whereFileIsDownloaded.delete()

                } else {
                    Timber.d("Error moving file from music ")
                }
            } catch (e: Exception) {
                Timber.d(
                    "Error moving file from music = ${e.message}",
                    e
                )

            }
            println("Download Completed File Name= whereToMoveDownloadedFile->${downedFilePaths.whereToMoveDownloadedFile}")
            println("Download Completed File Name= does the new  file exist=${whereToMoveDownloadedFile.isFile}")
            println("Download Completed File Name= does the old file exist=${whereFileIsDownloaded.isFile}")
        }

        // An exception in this pass stops the cleanup for all remaining entries.
        try {
            downLoadFilePaths.forEach { (_, downedFilePaths) ->

                val oldName = File(downedFilePaths.whereFileIsDownloaded).name
                val musicFolder = getMusicDirectory(applicationContext)
                musicFolder.listFiles()?.forEach { f ->
                    val jaroWinklerDeltaDistance = StringUtils.jaroWinkler(oldName, f.name)
                    // Deletes every file in the music directory whose name scores at least 0.9
                    // against the moved file's original name under StringUtils.jaroWinkler, which
                    // includes the exact same name.
                    if (jaroWinklerDeltaDistance >= 0.9) {
                        println("jaroWinkler Deleting file:---> ${f.path}")
                        f.delete()
                    }
                }
            }

        } catch (e: Exception) {
            Timber.d(
                e
            )
        }

    }

    /**
     * Returns the app-specific external Music folder when external storage is mounted. It falls
     * back to internal filesDir when storage is not mounted or getExternalFilesDir returns null.
     */
    fun getMusicDirectory(context: Context): File {
        val file: File =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                    ?: context.filesDir
            } else {
                context.filesDir
            }
        return file
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, and an
     * IOException propagates to the caller.
     */
    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(1024)
        var bytesRead = input.read(buffer)
        while (bytesRead != -1) {
            output.write(buffer, 0, bytesRead)
            bytesRead = input.read(buffer)
        }
    }

    /**
     * Downloads every chord and phrase sample of each kit into filesDir and reports progress
     * through callback. It marks each kit as downloaded and appends it to the stored kit list,
     * which is returned. The kit flags and paths are set as soon as the requests are enqueued, not
     * when they finish. If samplerKits is empty, the empty list is returned instead of the stored
     * kits.
     */
    suspend fun downloadLoopKitAssetsToExternalStorage(
        samplerKits: List<LoopKitDetails>,
        code: Int = DO_NOT_IDENTIFY_CALLER,
        alertAsset: DownloadAlertAsset = DownloadAlertAsset()
    ): List<LoopKitDetails> = withContext(ioDispatcher) {
        // The total is the sum of chord and phrase counts across all kits. Kits with 2+3 and 1+0
        // samples give 6, and runningTotal starts equal to it.
        var downLoadsComplete = 0
        var runningTotal = 0
        var totalSamples = 0
        val storedLoopKitDetails = projectStateDataStore.allSamplerKits().toMutableList()
        var list = emptyList<LoopKitDetails>()
        samplerKits.forEach {
            val chordSize = it.chordSamples?.size ?: 0
            val phraseSize = it.phraseSamples?.size ?: 0
            totalSamples += (chordSize + phraseSize)
            runningTotal = totalSamples
        }
        // Clears recentlyDownLoaded on every stored kit, so after this call only the kits passed
        // in carry that mark.
        storedLoopKitDetails.forEach { kit ->
            kit.recentlyDownLoaded = false // clean up any old recently downloaded tags before marking new ones
        }
        samplerKits.forEach { loopDetails ->
            var listOfSamples = mutableListOf<LoopHolder>()
            var filesDirAbsolutePathPhrase: String? = null
            var filesDirAbsolutePathChord: String? = null

            loopDetails.chordSamples?.forEach { sampleDetails ->
                listOfSamples.add(sampleDetails)
            }
            loopDetails.phraseSamples?.forEach { sampleDetails ->
                listOfSamples.add(sampleDetails)
            }

            // Chord samples come first, then phrase samples, and each is fetched with the same
            // path derivation and directory check as in adminDownloadSamplesToExternalStorage.
            listOfSamples.forEach { sampleDetails ->
                val downloadUrl = sampleDetails.downloadUrl?.let {
                    removeInvalidCharactersForStorage(
                        it.substringAfter("/")
                            .substringAfter("/").substringAfter("/")
                    )
                } ?: ""
                val myAssetsPath = downloadUrl.substringAfter("/")
                val file = File(applicationContext.filesDir, myAssetsPath)
                if (!isWithinDirectory(applicationContext.filesDir, file)) {
                    Timber.d("Skipping asset outside of files directory: $myAssetsPath")
                    return@forEach
                }
                val response = CloudServerService.storageAssetsApis.apiRequest(downloadUrl)
                response.enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(
                        call: Call<ResponseBody>,
                        response: retrofit2.Response<ResponseBody>
                    ) {
                        if (response.isSuccessful) {
                            val responseBody = response.body()
                            responseBody?.byteStream()?.let {
                                downLoadFile(it, file)
                            }
                            downLoadsComplete += 1
                            runningTotal -= 1
                            // Positional arguments fill assetsRemaining and alertAsset. Unlike the
                            // admin method, this passes 0 kilobytes, the total as numberOfAssets,
                            // and the caller's code.
                            callback.downloadFromStorageProgress(
                                DownloadProgress(
                                    runningTotal,
                                    maxProgress = totalSamples,
                                    progress = downLoadsComplete,
                                    alertAsset,
                                    kilobytesDownloaded = 0,
                                    numberOfAssets = totalSamples,
                                    code = code
                                )
                            )
                            println("AlmostDone!--> $runningTotal")
                            if (totalSamples == downLoadsComplete) {
                                println("AlmostDone!--> COMPLETE!")
                                callback.downloadFromStorageComplete(code = code)
                            }

                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        println("AlmostDone!--> Faild downloading= ${t.message}")
                        callback.onDownloadTimeOut()
                    }
                })

                // The sample type is matched against the phrase and chord string resources; any
                // other type records no path. When several samples share a type, the last one's
                // path wins, and it is recorded before its file has been written.
                if (sampleDetails.sampleType == applicationContext.getString(R.string.phrase)) {

                    filesDirAbsolutePathPhrase = file.absolutePath
                }
                if (sampleDetails.sampleType == applicationContext.getString(R.string.chord)) {
                    filesDirAbsolutePathChord = file.absolutePath
                }
            }
            // These flags and paths are set on the caller's kit objects, which are then appended
            // to the stored list. Nothing is persisted here.
            loopDetails.hasBeenDownloaded = true
            loopDetails.recentlyDownLoaded = true
            loopDetails.phraseSamples?.firstOrNull()?.filesDirAbsolutePath =
                filesDirAbsolutePathPhrase
            loopDetails.chordSamples?.firstOrNull()?.filesDirAbsolutePath =
                filesDirAbsolutePathChord
            storedLoopKitDetails.add(
                loopDetails
            )
            list = storedLoopKitDetails
        }
        return@withContext list
    }


    /**
     * Uploads the file under "assets/drumKitPreviews/" with the admin username and password
     * fields. If the server reports success, the local file is deleted; unless staging is set,
     * every stored kit with the given firebaseId also gets the new preview URL and all stored kits
     * are saved.
     */
    suspend fun adminUploadPreviewForDrumKitAndUpdateDrumKitPreviewUrl(
        filePath: String,
        drumKitDetails: DrumKit,
        adminDrumKitFirebaseId: String,
        staging: Boolean = false
    ): CloudServerResponse = withContext(ioDispatcher) {
        val  serverResponse: CloudServerResponse
        try {
            val storedDrumKits = projectStateDataStore.allDrumKits().toMutableList()
            val file = File(filePath)
            // A filePath ending in "preview.mp3" gives the root URL plus
            // "assets/drumKitPreviews/preview.mp3".
            val myAssetsUrl =
                "${CLEAR_TEXT_TRAFFIC_HTTP_ROOT_STORAGE_URL}${CLOUD_STORAGE_ASSETS_BASE_FOLDER}/${CLOUD_STORAGE_DRUM_KIT_PREVIEWS_FOLDER}/${file.name}"

            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(USERNAME_KEY, ADMIN_USERNAME)
                .addFormDataPart(PASSWORD_KEY, ADMIN_PASSWORD)
                .addFormDataPart(
                    FORM_FILE_NAME_LIST_KEY,
                    file.name,
                    file.asRequestBody(MULTIPART_FORM_DATA.toMediaTypeOrNull())
                )
                .addFormDataPart(
                    CLOUD_STORAGE_PATH_KEY,
                    "${CLOUD_STORAGE_ASSETS_BASE_FOLDER}/${CLOUD_STORAGE_DRUM_KIT_PREVIEWS_FOLDER}/"
                )
                .build()
            val response =
                CloudServerService.storageAssetsApis.uploadFiles(requestBody)
            serverResponse = response
            if (serverResponse.status) {
                File(filePath).delete()
            }
            if (serverResponse.status && !staging) {
                storedDrumKits.forEach {
                    if (it.firebaseId == adminDrumKitFirebaseId) {
                        it.previewUrl = myAssetsUrl
                    }
                }
                // A failed save is only logged, and the server response is still returned as
                // successful.
                when (val result =
                    persistAppRepository.saveDrumKits(drumKit = storedDrumKits)) {
                    is Results.OnFailed -> {
                        Timber.d(result.message)
                    }
                    is Results.OnSuccess -> {
                        // do nothing
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception, from reading the store through saving, is turned into a failed
            // response carrying the exception message.
            Timber.d(e)
            return@withContext CloudServerResponse(
                status = false,
                message = "Error: ${e.message}"
            )
        }
        return@withContext serverResponse
    }

    /**
     * Asks the server to delete the named file from the previews folder, sending the name as a
     * plain text field. On success, and unless staging is set, it clears previewUrl to an empty
     * string on matching stored kits and saves them. There is no try/catch, so errors propagate.
     */
    suspend fun adminDeletePreviewForDrumkitFromServerStorage(
        fileName: String,
        drumKitDetails: DrumKit,
        adminDrumKitFirebaseId: String,
        staging: Boolean = false
    ): String = withContext(ioDispatcher) {
        val storedDrumKits = projectStateDataStore.allDrumKits().toMutableList()

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                USERNAME_KEY,
                ADMIN_USERNAME
            )
            .addFormDataPart(
                PASSWORD_KEY,
                ADMIN_PASSWORD
            )
            .addFormDataPart(
                FORM_FILE_NAME_LIST_KEY,
                fileName
            )
            .addFormDataPart(
                CLOUD_STORAGE_PATH_KEY,
                "${CLOUD_STORAGE_ASSETS_BASE_FOLDER}/${CLOUD_STORAGE_DRUM_KIT_PREVIEWS_FOLDER}/"
            )
            .build()

        val response =
            CloudServerService.storageAssetsApis.deleteFiles(requestBody)

        val serverResponse = response

        if (serverResponse.status && !staging) {
            storedDrumKits.forEach {
                if (it.firebaseId == adminDrumKitFirebaseId) {
                    it.previewUrl = ""
                }
            }

            when (val result =
                persistAppRepository.saveDrumKits(drumKit = storedDrumKits)) {
                is Results.OnFailed -> {
                    Timber.d(result.message)
                }
                is Results.OnSuccess -> {
                    // do nothing
                }
            }

            // Both branches return the server's message, so the caller cannot tell from the result
            // whether the local save ran.
            return@withContext serverResponse.message
        } else return@withContext serverResponse.message

    }

    /**
     * Canonical paths resolve ".." and symbolic links, and Path.startsWith compares whole name
     * elements, so "/data/files2/a" is not inside "/data/files". If canonicalization throws, the
     * file is treated as outside the directory.
     */
    private fun isWithinDirectory(baseDir: File, file: File): Boolean {
        return try {
            file.canonicalFile.toPath().startsWith(baseDir.canonicalFile.toPath())
        } catch (e: IOException) {
            Timber.d(e)
            false
        }
    }

    /**
     * Creates any missing parent folders and copies the stream with a 1024-byte buffer; use closes
     * the output file. The input stream stays open, and errors are logged and swallowed, so
     * callers cannot detect a failed write.
     */
    fun downLoadFile(inputStream: InputStream, outputFile: File) {
        try {

            outputFile.let { output ->
                output.parentFile?.mkdirs()
                output.outputStream().use {
                    inputStream.copyTo(
                        it,
                        1024
                    )
                }
            }
        } catch (e: Exception) {
            Timber.d(
                e
            )
        }
    }

    /**
     * These constants hold form field keys, storage folder names and JSON field names shared with
     * the requests above.
     */
    companion object {
        const val ADMIN_USERNAME = "<ADMIN_USERNAME>"
        const val ADMIN_PASSWORD = "<ADMIN_PASSWORD>"
        const val MULTIPART_FORM_DATA = "multipart/form-data"
        const val FORM_FILE_NAME_LIST_KEY = "file_name[]"
        const val FORM_FILE_NAME_KEY = "file_name"
        const val CLOUD_STORAGE_LOOP_KIT_COVERS_BASE_FOLDER = "loopPackCovers"
        const val CLOUD_STORAGE_DRUM_KIT_COVERS_BASE_FOLDER = "drumKitCovers"
        const val CLOUD_STORAGE_DRUM_KIT_PREVIEWS_FOLDER = "drumKitPreviews"
        const val CLOUD_STORAGE_LOOPS_BASE_FOLDER = "loops"
        const val CLOUD_STORAGE_SOUNDS_BASE_FOLDER = "sounds"
        const val CLOUD_STORAGE_ASSETS_BASE_FOLDER = "assets"
        const val CLOUD_STORAGE_PATH_KEY = "path"
        const val CLOUD_STORAGE_ASSETS_ACCESS_TOKEN_KEY = "access_token"
        const val DRUM_KIT_PRESET_ID = "presetId"
        const val SAMPLER_KIT_ID = "samplerKitId"
       const val DRUM_KIT_ID = "drumKitId"
        /**
         * This is the default code passed to downloadFromStorageComplete when a caller does not
         * identify itself.
         */
        const val DO_NOT_IDENTIFY_CALLER = -1

        /**
         * A getter, not a stored constant, so each use reads ServerConfig.baseUrl at that moment.
         */
        val CLEAR_TEXT_TRAFFIC_HTTP_ROOT_STORAGE_URL get() = ServerConfig.baseUrl
        const val USERNAME_KEY = "username"
        const val PASSWORD_KEY = "password"

        const val JSON_STRING = "jDoc"
        const val APP_VERSION = "app_version"
        const val GENRE = "genre"
        const val NAME = "name"
        const val EMAIL = "email"
        const val FEEDBACK = "feedback"
        const val USER_ID = "user_id"
        const val DEVICE_TYPE = "device_type"
        const val DATE_ADDED = "dateAdded"
        const val MOOD = "mood"
        const val IS_FREE = "isFree"
    }

}
