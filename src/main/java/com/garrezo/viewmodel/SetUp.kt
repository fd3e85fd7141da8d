/*
 * Seeds the local database with the kit catalogue fetched from remote storage, and marks one named
 * drum kit and one named sampler kit as already stored under the app's files directory. It also
 * records in shared preferences whether that free content is ready. A separate check compares the
 * remote drum and sampler catalogues against locally stored kits by id, saves any new ones,
 * advances the stored due dates and hands a KitUpdateResults to the registered KitUpdateListener.
 * Other methods copy stored kits into ProjectStateDataStore and mirror a server profile flag into
 * preferences. initialDrumKitDownload should finish before initialSamplerKitDownload, because the
 * shared drumKitsSaved field decides the readiness flag that the sampler step writes.
 */
package com.garrezo.viewmodel

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.DateAndTimeHelper
import com.garrezo.utility.LibraryUpdateSchedulerUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.DownloadProgress
import networking.KitUpdateResults
import networking.Results.OnFailed
import networking.Results.OnSuccess
import sampler.LoopKitDetails
import timber.log.Timber

/**
 * Sets up the pre-loaded kits and checks the server for kit library updates.
 */
class SetUp @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val sharedPrefManager: SharedPrefManager,
    private val projectStateDataStore: ProjectStateDataStore,
    private val storageAssetsRepository: StorageAssetsRepository,
    private val persistAppRepository: PersistAppRepository,
    private val profileOnBoardingRepository: ProfileOnBoardingRepository
) {

    private var callback: DownloadListener? = null
    /**
     * Being lateinit, it makes kitOnUpdate throw UninitializedPropertyAccessException if
     * scheduleWeeklyLibraryUpdates runs before setUpKitUpdateListener.
     */
    private lateinit var kitUpdateCallback: KitUpdateListener
    /**
     * Becomes true only after initialDrumKitDownload saves the drum kits successfully. Nothing in
     * this class resets it, and initialSamplerKitDownload reads it.
     */
    private var drumKitsSaved = false


    companion object {
        /**
         * Remote titles are trimmed before they are compared with these constants, so surrounding
         * spaces still match.
         */
        const val PRE_LOADED_DRUM_KIT = "2 AM - Trap Kit"
        const val PRE_LOADED_SAMPLER_KIT = "Drip Drip - Trap Keys Pack"
        const val DRUM_KIT_LIMIT = 1
        const val MEMBER_SAMPLER_KIT_LIMIT = 1
    }

    interface DownloadListener {
        fun downloadFromFireBaseComplete(code: Int)
        fun downloadFromFireBaseProgress(downloadProgress: DownloadProgress)
        fun onDownloadTimeOut()
    }

    /**
     * Receives one KitUpdateResults per scheduleWeeklyLibraryUpdates call, even when neither
     * library changed.
     */
    interface KitUpdateListener {
        fun notifyKitUpdated(updateResults: KitUpdateResults)
    }

    fun setUpKitUpdateListener(listener: KitUpdateListener) {
        this.kitUpdateCallback = listener
    }

    fun setUpDownloadListener(listener: DownloadListener) {
        this.callback = listener
    }

    /**
     * Runs on ioDispatcher. Any exception is logged and swallowed, so the caller learns the
     * outcome only through the freeContentIsReady preference. If the presets fail to save, that
     * preference is not written at all.
     */
    suspend fun initialDrumKitDownload() {
        withContext(ioDispatcher) {
            try {
                val allDrumKits = storageAssetsRepository.fetchAllDrumKits()
                // filter copies references, not kits, so the changes made in the loop below also
                // reach the kits passed to fetchDrumKitPresets.
                val filteredAllDrumKits =
                    allDrumKits.filter { drumKit -> drumKit.title.trim() == PRE_LOADED_DRUM_KIT }

                // mark the pre-loaded kit as downloaded and point its sounds to the files dir
                allDrumKits.forEach { drumKit ->
                    if (drumKit.title.trim() == PRE_LOADED_DRUM_KIT) {
                        drumKit.apply {
                            hasBeenDownloaded = true
                            // map is used only for its side effect. For example, a sound with
                            // baseFolder "drums", subFolder "808" and fileName "kick.wav" gets
                            // filesDir/drums/808/kick.wav.
                            sounds.map { sound ->
                                sound.absolutePath = File(
                                    applicationContext.filesDir,
                                    "${sound.baseFolder}/${sound.subFolder}/${sound.fileName}"
                                ).absolutePath
                            }
                        }
                    }
                }

                /** pre cache assets(main drum assets + presets) */

                // get the presets of the pre-loaded kit
                val savedKitAssets = storageAssetsRepository.fetchDrumKitPresets(
                    filteredAllDrumKits
                )

                // Gates the rest of the method: unless the preset save returns true, no drum kit
                // is saved and drumKitsSaved stays false.
                val doAssetsExist: Boolean =
                    persistAppRepository.saveDrumKitPresetsV2(savedKitAssets)

                if (doAssetsExist) {
                    //Sort by isFree = true
                    val sortedDrumKits = allDrumKits.sortedByDescending { it.isFree }
                    // save default kits to db
                    when (val resp = persistAppRepository.saveDrumKits(sortedDrumKits)) {
                        is OnSuccess -> {
                            println("Success saving presets to DB!!!!")
                            // Recorded for initialSamplerKitDownload, which combines this result
                            // with its own.
                            drumKitsSaved = true
                            sharedPrefManager.freeContentIsReady(true)
                        }
                        is OnFailed -> {
                            Timber.d(resp.message)
                            sharedPrefManager.freeContentIsReady(false)
                        }
                    }
                }


            } catch (ex: Exception) {
                Timber.d(ex)
            }
        }
    }

    /**
     * Saves every fetched sampler kit on ioDispatcher. The readiness flag ends true only when both
     * this save and the earlier drum save succeed. For example, drums saved and samplers saved
     * gives true, drums failed and samplers saved gives false, and a failed sampler save gives
     * false.
     */
    suspend fun initialSamplerKitDownload() {
        withContext(ioDispatcher) {
            try {
                val samplerKits = storageAssetsRepository.fetchAllSamplerKits()

                // Only the first phrase, chord and monophony sample of the pre-loaded kit get a
                // path, filesDir/loops/<fileName>. When a list is null or empty, the safe call
                // skips that assignment.
                samplerKits.filter { it.title?.trim() == PRE_LOADED_SAMPLER_KIT }.forEach { initialSamplerKit ->
                    initialSamplerKit.apply {
                        hasBeenDownloaded = true
                        phraseSamples?.firstOrNull()?.filesDirAbsolutePath =
                            File(applicationContext.filesDir, "loops/${phraseSamples?.firstOrNull()?.fileName}").absolutePath
                        chordSamples?.firstOrNull()?.filesDirAbsolutePath =
                            File(applicationContext.filesDir, "loops/${chordSamples?.firstOrNull()?.fileName}").absolutePath
                        monophonySamples?.firstOrNull()?.filesDirAbsolutePath =
                            File(applicationContext.filesDir, "loops/${monophonySamples?.firstOrNull()?.fileName}").absolutePath
                    }
                }

                // Unlike the drum path, nothing here depends on pre-cached assets, so the sampler
                // save always runs once the fetch succeeds.
                val sortedSamplerKits = samplerKits.sortedByDescending { it.isFree }

                when (val resp = persistAppRepository.saveSamplerKits(sortedSamplerKits)) {
                    is OnSuccess -> {

                        Timber.d(resp.message)
                        // Both initial downloads write this flag; here it is set only when the
                        // drum kits were saved as well.
                        sharedPrefManager.freeContentIsReady(drumKitsSaved)
                    }
                    is OnFailed -> {
                        Timber.d(resp.message)
                        sharedPrefManager.freeContentIsReady(false)
                    }
                }
            }catch (ex: Exception){
                Timber.d("Error downloading Sampler kits during initial setup", ex.message)
            }
        }
    }

    /**
     * Not wrapped in withContext, so it runs on the caller's dispatcher. Each library is checked
     * only when DateAndTimeHelper says its stored due date has come. The due date moves forward
     * only after new kits are found and saved; otherwise the same check repeats on the next call.
     */
    suspend fun scheduleWeeklyLibraryUpdates(){
        // kit results
        val kitUpdateResults = KitUpdateResults()

        val drumKitUpdateDueDate = sharedPrefManager.getDrumKitLibraryUpdateDueDate()

        /** update drumkits */
        if (DateAndTimeHelper.checkIfOnDueDatePastDue(drumKitUpdateDueDate)){
            val drumKitLibraryExists = checkServerDrumKitLibrary()

            if (drumKitLibraryExists.first){
                // Only the last newly saved kit is reported, not the whole new list.
                kitUpdateResults.newDrumKit = drumKitLibraryExists.second

                // save the new update schedule
                val nextDrumKitUpdateDueDate = LibraryUpdateSchedulerUtils.getDrumKitLibraryUpdateDueDate()
                sharedPrefManager.drumKitLibraryUpdateDueDate(nextDrumKitUpdateDueDate)
            }
        }

        /** update samplerkits */
        val samplerKitUpdateDueDate = sharedPrefManager.getSamplerKitLibraryUpdateDueDate()
        if (DateAndTimeHelper.checkIfOnDueDatePastDue(samplerKitUpdateDueDate)) {
            val samplerKitLibraryExists = checkServerSamplerKitLibrary()

            if (samplerKitLibraryExists.first){
                kitUpdateResults.newSamplerKit = samplerKitLibraryExists.second

                // save the new update schedule
                val nextSamplerKitUpdateDueDate = LibraryUpdateSchedulerUtils.getSamplerKitLibraryUpdateDueDate()
                sharedPrefManager.samplerKitLibraryUpdateDueDate(nextSamplerKitUpdateDueDate)
            }
        }

        /** Call updates if there are any */
        kitOnUpdate(kitUpdateResults)
    }


    private fun kitOnUpdate(kitUpdateResults: KitUpdateResults){
        kitUpdateCallback.notifyKitUpdated(kitUpdateResults)
    }

    /**
     * Finds remote sampler kits whose firebaseId is not among the local ids. For example, remote
     * A, B, C against local A, B gives [C], which is saved and returned as (true, C). A remote kit
     * with a null firebaseId is never found in the String list, so it always counts as new.
     */
    private suspend fun checkServerSamplerKitLibrary(): Pair<Boolean, LoopKitDetails>{
        try {
            val newKitsList =  mutableListOf<LoopKitDetails>()
            val newKitsFirebaseId =  mutableListOf<String>()
            // get all loopkits in firebase at the storage
            val samplerKitsFromFirebase = storageAssetsRepository.fetchAllSamplerKits()
            // getting local firebase ids
            val localSamplerKits = persistAppRepository.getAllSamplerKitsFromLocalDB()
            localSamplerKits.forEach { samplerKit ->
                samplerKit.firebaseId?.let { firebaseId -> newKitsFirebaseId.add(firebaseId) }
            }

            // keep the kits that are not stored locally yet
            samplerKitsFromFirebase.forEach { samplerKit ->
                if (!newKitsFirebaseId.contains(samplerKit.firebaseId)){
                    newKitsList.add(samplerKit)
                }
            }

            // check if anychange
            if (newKitsList.isEmpty()) {
                // When first is false, second is a placeholder; scheduleWeeklyLibraryUpdates reads
                // second only when first is true.
                return Pair(false, LoopKitDetails())
            }
            when(val databaseResults = persistAppRepository.saveSamplerKits(newKitsList)){
                is OnSuccess -> {
                    Timber.d(databaseResults.message)
                    return Pair(true, newKitsList.last())
                }
                is OnFailed -> {
                    Timber.d(databaseResults.message)
                    return Pair(false, LoopKitDetails())
                }
            }
        }catch (ex: Exception){
            Timber.d(ex, "error checking for new kits")
        }

        // Reached only after an exception, which has already been logged.
        return Pair(false, LoopKitDetails())
    }

    /**
     * Finds remote drum kits by drumKitId. The presets are fetched and saved before the empty
     * check, so the preset calls also run when nothing is new. For example, remote D1, D2, D3
     * against local D1 gives [D2, D3], and if the presets and kits save, the method returns (true,
     * D3).
     */
    private suspend fun checkServerDrumKitLibrary(): Pair<Boolean, DrumKit> {
        try {
            val newKitsList =  mutableListOf<DrumKit>()
            // Unlike the sampler check, null ids are kept here. A remote kit with a null drumKitId
            // counts as existing when any local kit also has a null id.
            val newKitsFirebaseId =  mutableListOf<String?>()
            // get all drum kits in firebase at the storage
            val drumKitsFromFirebase = storageAssetsRepository.fetchAllDrumKits()
            // getting local firebase ids
            val localDrumKits = persistAppRepository.getAllDrumKitsFromLocalDB()
            localDrumKits.forEach { drumKit ->
                newKitsFirebaseId.add(drumKit.drumKitId)
            }
            // keep the kits that are not stored locally yet
            drumKitsFromFirebase.forEach { drumKit ->
                if (!newKitsFirebaseId.contains(drumKit.drumKitId)){
                    newKitsList.add(drumKit)
                }
            }

            // get drum kit preset
            val drumKitPresets = storageAssetsRepository.fetchDrumKitPresets(newKitsList)
            val presetDownloadStatus = persistAppRepository.saveDrumKitPresetsV2(drumKitPresets)
            // check if any new kits and if preset downloded
            if (!presetDownloadStatus || newKitsList.isEmpty()){
                return Pair(false, DrumKit())
            }
            when(val databaseResponse = persistAppRepository.saveDrumKits(newKitsList)){
                is OnSuccess -> {
                    return Pair(true, newKitsList.last())
                }
                is OnFailed -> {
                    // A failed kit save falls through to the final false return.
                    Timber.d(databaseResponse.message)
                }
            }
        }catch (ex: Exception){
            Timber.d(ex.message)
        }

        return Pair(false, DrumKit())
    }

    /**
     * Loads sampler kits, drum kits and the user's own drum kits in that order on ioDispatcher.
     * There is no try here, so a repository or data store exception reaches the caller.
     */
    suspend fun setupExistingDrumKitsAndSamplerKits(){
        withContext(ioDispatcher){
            // local sampler kits
            val localSamplerKits = persistAppRepository.getAllSamplerKitsFromLocalDB()
            projectStateDataStore.addSamplerKits(localSamplerKits)
            // local drum kit
            val localDrumKits = persistAppRepository.getAllDrumKitsFromLocalDB()
            projectStateDataStore.addDrumKits(localDrumKits)
            // local user private drum kit
            val localUserDrumKits = persistAppRepository.getAllUserDrumKits()
            projectStateDataStore.addUserDrumKits(localUserDrumKits)
        }
    }

    /**
     * A null uid does nothing. A null response or a null onlineProfileExists leaves the stored
     * preference unchanged, so only a non-null Boolean is ever written.
     */
    suspend fun doesOnlineProfileExist(uid: String?) {
        uid?.let {
            val onlineProfileExist = profileOnBoardingRepository.doesOnlineProfileExist(uid)
            onlineProfileExist?.let { onlineProfileServerResponse ->
                onlineProfileServerResponse.onlineProfileExists?.let { sharedPrefManager.setOnlineProfileExist(it) }
            }
        }
    }

}
