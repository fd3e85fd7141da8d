/*
 * Admin screen state for staging and production drum kits, drum kit presets and sampler kits: it
 * loads them, creates, updates, promotes and deletes them, and lists preview files from server
 * storage or a local folder. Every result reaches the UI through one LiveData of sealed Events.
 * Each public method starts its own coroutine in viewModelScope and reports back either with a
 * direct value set or with postValue. The ViewModel registers itself as the storage repository's
 * download listener when it is built, so download progress and completion also arrive as Events on
 * the same stream.
 */
package com.garrezo.admin

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.SoundDetails
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.CloudStorageUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import networking.AssetHolder
import networking.Feedback
import project.Project
import project.UpdateRefresh
import sample.Sample
import sampler.LoopKitDetails

/**
 * Built by constructor injection. It implements DownloadListener so that storageAssetsRepository
 * can call back into it with progress while it downloads assets started from here.
 */
class AdminViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val storageAssetsRepository: StorageAssetsRepository,
    private val projectStateDataStore: ProjectStateDataStore,
    internal val adminRepository: AdminRepository,
    private val projectTimingDetails: ProjectTimingDetails
) : ViewModel(),
    StorageAssetsRepository.DownloadListener {

    /**
     * Internal rather than private, so code in the same module that is handed this ViewModel, as
     * the sampler-kit promotion and drum-file helpers are, can also push events onto the stream.
     */
    internal val _events: MutableLiveData<Events> = MutableLiveData()
    val event: LiveData<Events> get() = _events

    init {
        // Registering here, before any public method can run, means the downloads started by
        // downLoadSamplerKitAssets already have a listener to report progress and completion to.
        storageAssetsRepository.setUpDownloadListener(this)
    }

    /**
     * LiveData replays its last value to a new observer, so resetting to Init keeps a reopened
     * dialog from showing the previous message or list again.
     */
    fun whenCloseDialog() {
        _events.value = Events.Init
    }

    /**
     * Builds one snapshot with four remote fetches run in order: staged sampler kits, staged drum
     * kits, production drum kits, then production sampler kits. It posts a single
     * SetDrumKitAndSamplerList only after all four return, and nothing is posted until then.
     */
    fun initSetUp() {
        viewModelScope.launch {
            val loopkitTakenImageCovers: MutableList<String> = mutableListOf()
            val loopKitsUnavailable: MutableList<String> = mutableListOf()
            val allDrumkits: MutableList<DrumKit> = mutableListOf()
            val drumkitTakenImageCovers: MutableList<String> = mutableListOf()

            val stagedSamplerKitNewList = adminRepository.cloudFetchAllSamplerKitsStaging()
            stagedSamplerKitNewList.forEach {
                // Staged covers are added only once. For example, staged kits with covers a, a, b
                // give [a, b]. A null imageUrl is never added, because the let below skips it.
                if (loopkitTakenImageCovers.contains(it.imageUrl).not()) {
                    it.imageUrl?.let { it1 -> loopkitTakenImageCovers.add(it1) }
                }
            }

            val stagedDrumKitNewList = adminRepository.cloudFetchAllDrumKitsStaging()
            stagedDrumKitNewList.forEach {
                if (drumkitTakenImageCovers.contains(it.imageUrl).not()) {
                    drumkitTakenImageCovers.add(it.imageUrl)
                }
            }

            val allDrumkitsFirebase: List<DrumKit> =
                storageAssetsRepository.fetchAllDrumKits()
            // Production drum kit covers are appended without the contains check. For example,
            // staged covers [a, b] plus a production kit with cover a give [a, b, a].
            allDrumkitsFirebase.forEach {
                drumkitTakenImageCovers.add(it.imageUrl)
            }
            allDrumkits.addAll(allDrumkitsFirebase)

            val allSamplerkitsFirebase: MutableList<LoopKitDetails> = mutableListOf()
            val allSamplerkitsFetched: List<LoopKitDetails> =
                storageAssetsRepository.fetchAllSamplerKits()
            allSamplerkitsFirebase.addAll(allSamplerkitsFetched)
            // Only production sampler kits feed loopKitsUnavailable, by title. A kit with a null
            // title or null imageUrl is still in the kit list but is left out of the matching name
            // list.
            allSamplerkitsFetched.forEach {
                it.imageUrl?.let { it1 -> loopkitTakenImageCovers.add(it1) }
                it.title?.let { it1 -> loopKitsUnavailable.add(it1) }
            }

            // postValue hands the mutable lists over as read-only List fields. The local
            // references are dropped when the coroutine ends.
            _events.postValue(
                Events.SetDrumKitAndSamplerList(
                    allDrumkits = allDrumkits,
                    allSamplerkitsFirebase = allSamplerkitsFirebase,
                    drumkitTakenImageCovers = drumkitTakenImageCovers,
                    loopKitsUnavailable = loopKitsUnavailable,
                    loopkitTakenImageCovers = loopkitTakenImageCovers,
                    stagedDrumKitNewList = stagedDrumKitNewList.toMutableList(),
                    stagedSamplerKitNewList = stagedSamplerKitNewList.toMutableList()
                )
            )
        }
    }

    /**
     * The same pattern is shared by the three create methods: one item goes to staging as a
     * single-element list. A true status gives ShowMessageAndClose. A false status or a null
     * result gives ShowMessage, and the screen stays open.
     */
    fun cloudAddNewStageDrumKitPreset(presetToLoad: DrumKitPresetToLoad) {
        viewModelScope.launch {
            val addedDrumkit = adminRepository.cloudAddPresetsToStaging(listOf(presetToLoad))
            if (addedDrumkit?.status == true) {
                _events.value = Events.ShowMessageAndClose(
                    messageToast = "New Stage DrumKitPreset Created!",
                )
            } else {
                _events.value = Events.ShowMessage(
                    messageToast = "Error Creating Stage DrumKitPreset",
                )
            }
        }
    }

    fun cloudAddNewStageDrumKit(drumKitDetails: DrumKit) {
        viewModelScope.launch {
            val addedDrumkit = adminRepository.cloudAddNewDrumKitToStaging(listOf(drumKitDetails))
            if (addedDrumkit?.status == true) {
                _events.value = Events.ShowMessageAndClose(
                    messageToast = "New Stage DrumKit Created!",
                )
            } else {
                _events.value = Events.ShowMessage(
                    messageToast = "Error Creating Stage DrumKit",
                )
            }
        }
    }

    fun cloudAddNewStageSamplerKit(samplerKit: LoopKitDetails) {
        viewModelScope.launch {
            val addedSamplerKit = adminRepository.cloudAddNewSamplerKitToStaging(listOf(samplerKit))
            if (addedSamplerKit?.status == true) {
                _events.value = Events.ShowMessageAndClose(
                    messageToast = "New Stage SamplerKit Created!",
                )
            } else {
                _events.value = Events.ShowMessage(
                    messageToast = "Error Creating Stage SamplerKit",
                )
            }
        }
    }

    /**
     * Both production writes run one after the other before either result is checked, so a kit can
     * reach production while its presets fail. A null result from either call (a refused or failed
     * call) is read as a failure, and staging is left as it was.
     */
    fun cloudAddStageDrumKitToProduction(
        drumKit: DrumKit,
        stageDrumKitPresetList: List<DrumKitPresetToLoad>
    ) {
        viewModelScope.launch {
            val moveDrumKitToProduction =
                adminRepository.cloudAddNewDrumKitToProduction(listOf(drumKit))
            val moveDrumKitPresetsToProduction =
                adminRepository.cloudAddPresetsToProduction(stageDrumKitPresetList)

            if (moveDrumKitToProduction?.status == true &&
                moveDrumKitPresetsToProduction?.status == true
            ) {
                // Staging is cleaned only when both production writes report true. Each delete
                // starts its own coroutine and its result is not read here, so the success message
                // below is set before the deletes finish.
                cloudDeleteStageDrumKit(drumKit.drumKitId)
                stageDrumKitPresetList.forEach {
                    cloudDeleteStageDrumKitPreset(it.presetId)
                }
                _events.value = Events.ShowMessage(
                    messageToast = "Success Adding Stage DrumKit To Production",
                )
            } else {
                _events.value = Events.ShowMessage(
                    messageToast = "Error Adding Stage DrumKit To Production",
                )
            }
        }
    }

    /**
     * The work is delegated to a suspend helper that gets this ViewModel, so the helper can emit
     * events itself.
     */
    fun cloudAddStageSamplerKitToProduction(samplerKit: LoopKitDetails) {
        viewModelScope.launch {
            cloudAddStageSamplerKitToProductionCoroutine(samplerKit, this@AdminViewModel)
        }
    }

    fun cloudUpdateStageSamplerKit(samplerKit: LoopKitDetails?) {
        // A null kit does nothing, and no event is emitted.
        samplerKit?.let {
            viewModelScope.launch {
                val samplerKitUpdated = adminRepository.cloudUpdateSamplerKitStaging(listOf(it))
                if (samplerKitUpdated?.status == true) {
                    _events.value = Events.ShowMessageAndClose(
                        messageToast = "Success Updating Stage SamplerKit!",
                    )
                } else {
                    _events.value = Events.ShowMessage(
                        messageToast = "Close out this menu and re-open and check for update",
                    )
                }
            }
        }
    }

    /**
     * With the default UpdateDrumKitPreset, only the kit is written and success closes the dialog.
     * When updateDrumKitPreset is true, this method emits no success event of its own: the preset
     * write chained below reports instead. If the preset id, the loaded preset or the note
     * collection is null, the user gets no event at all.
     */
    fun cloudUpdateStageDrumKit(
        drumKitDetails: DrumKit?,
        update: UpdateDrumKitPreset = UpdateDrumKitPreset()
    ) {
        drumKitDetails?.let {
            viewModelScope.launch {
                val updatedDrumkit =
                    adminRepository.cloudUpdateDrumKitToStaging(listOf(it))
                if (updatedDrumkit?.status == true) {
                    if (update.updateDrumKitPreset) {
                        update.drumKitPresetLoadedId?.let { drumKitPresetLoadedId ->
                            val stageLoadedDrumKitPresetToLoad =
                                update.stageLoadedDrumKitPresetToLoad
                            val noteCollection = update.noteCollection
                            if (stageLoadedDrumKitPresetToLoad != null && noteCollection != null) {
                                val updatedPatternNoteCollection =
                                    noteCollection.patternNoteCollection
                                // DSP settings are worked out from the note collection together
                                // with the drum track carried in the update, so the saved preset
                                // matches the track as it is now.
                                val dspSettings = CloudStorageUtils.retrieveDSPSettings(
                                    noteCollection,
                                    update.drumTrack
                                )
                                cloudUpdateDrumKitPresetStage(
                                    DrumKitPresetToLoad(
                                        updatedPatternNoteCollection,
                                        dspSettings,
                                        stageLoadedDrumKitPresetToLoad.presetDetails.copy(
                                            bar = projectTimingDetails.getBarForCurrentPattern(),
                                            tempo = BpmUtils.getProjectTempo(),
                                            timeSignature = BpmUtils.getTimeSignature()
                                        ),
                                        presetId = drumKitPresetLoadedId
                                    )
                                )
                            }
                        }
                    } else {
                        _events.value = Events.ShowMessageAndClose(
                            messageToast = "Success Updating Stage DrumKit!"
                        )
                    }
                } else {
                    _events.value = Events.ShowMessage(
                        messageToast = "Error Updating Stage DrumKit"
                    )
                }
            }
        }
    }

    /**
     * Also called from cloudUpdateStageDrumKit from inside a coroutine. That starts a second,
     * independent coroutine, and the outcome is reported only by the event set here.
     */
    fun cloudUpdateDrumKitPresetStage(presetToLoad: DrumKitPresetToLoad) {
        viewModelScope.launch {
            val updatedPreset =
                adminRepository.cloudUpdatePresetsToStaging(listOf(presetToLoad))
            if (updatedPreset?.status == true) {
                _events.value = Events.ShowMessageAndClose(
                    messageToast = "Success Updating DrumKitPresetStage!"
                )
            } else {
                _events.value = Events.ShowMessage(
                    messageToast = "Error Updating DrumKitPresetStage"
                )
            }
        }
    }

    /**
     * Only success emits an event. A false or null delete result leaves the dialog as it is, with
     * no message.
     */
    fun cloudDeleteStageSamplerKit(firebaseId: String?) {
        viewModelScope.launch {
            val deletedSamplerKit = cloudStageDeleteSamplerKit(firebaseId)
            if (deletedSamplerKit?.status == true) {
                _events.value = Events.ShowMessageAndClose(
                    messageToast = "Success Delete StageSamplerKit!",
                )
            }
        }
    }

    /**
     * The delete result is discarded, so callers such as the production promotion get no signal of
     * a failed staging delete.
     */
    fun cloudDeleteStageDrumKit(drumKitId: String?) {
        viewModelScope.launch {
            cloudStageDeleteDrumKit(drumKitId)
        }
    }

    fun cloudDeleteStageDrumKitPreset(presetId: String?) {
        viewModelScope.launch {
            cloudStageDeleteDrumKitPreset(presetId)
        }
    }

    fun cloudFetchStageDrumKitList() {
        viewModelScope.launch {
            val fetchedStageDrumKitList = adminRepository.cloudFetchAllDrumKitsStaging()
            _events.postValue(Events.DrumKitStagingList(stageDrumKitList = fetchedStageDrumKitList))
        }
    }

    fun cloudFetchStageDrumKitPresets(dumKit: DrumKit) {
        viewModelScope.launch {
            val dumKitPreset = adminRepository.cloudFetchDrumKitPresetsFromStaging(listOf(dumKit))
            _events.postValue(Events.CloudDrumKitStagingPresetList(stageDrumKitPresetList = dumKitPreset))
        }
    }

    /**
     * An empty result emits nothing. If several presets come back, only the first is sent to the
     * UI.
     */
    fun cloudFetchSingleStageDrumKitPreset(presetId: String) {
        viewModelScope.launch {
            val stageDrumKitPreset =
                adminRepository.cloudFetchSingleDrumKitPresetsFromStaging(presetId)
            if (stageDrumKitPreset.isNotEmpty()) {
                _events.postValue(Events.StagedDrumKitPresetToLoad(stagedDrumKitPresetToLoad = stageDrumKitPreset.first()))
            }
        }
    }

    /**
     * Completion and progress come back through downloadFromStorageComplete and
     * downloadFromStorageProgress, not through this coroutine.
     */
    fun downLoadSamplerKitAssets(samplerKits: List<LoopKitDetails>) {
        viewModelScope.launch {
            storageAssetsRepository.downloadLoopKitAssetsToExternalStorage(samplerKits)
        }
    }

    fun getNonExistentDrumFiles(soundsThatWeNeed: List<SoundDetails>) {
        viewModelScope.launch {
            getNonExistentDrumFilesCoroutine(
                soundsThatWeNeed,
                this@AdminViewModel
            )
        }
    }

    /**
     * Sorts staged sampler kits into two lists: every kit goes to the UI, but only kits whose
     * first phrase sample is missing locally are downloaded.
     */
    fun cloudFetchStageSamplerKitList() {
        viewModelScope.launch {
            val syncedStageSamplerKit = mutableListOf<LoopKitDetails>()
            val stageSamplerKitList = mutableListOf<LoopKitDetails>()
            val samplers = adminRepository.cloudFetchAllSamplerKitsStaging()
            samplers.forEach {
                // A kit counts as downloaded when its first phrase sample exists under
                // filesDir/loops. A null or empty phraseSamples gives the path "loops/null".
                if (File(
                        context.filesDir,
                        "loops/${
                            it.phraseSamples
                                ?.firstOrNull()?.fileName.toString()
                        }"
                    ).exists()
                        .not()
                ) {
                    stageSamplerKitList.add(it)
                }
                // Every kit is added here whether or not it is on disk. For example, kit A with
                // its sample present and kit B with it missing give the UI [A, B] while only [B]
                // is downloaded.
                syncedStageSamplerKit.add(it)
            }

            _events.postValue(Events.SamplerKitStagingList(stageSamplerKitList = syncedStageSamplerKit))
            // This is called from inside the coroutine, so the download runs in a further
            // coroutine after the list event has been posted.
            downLoadSamplerKitAssets(stageSamplerKitList)
        }
    }

    /**
     * Fetches the whole preview folder listing. The per-kit filtering happens locally in the
     * private function below.
     */
    fun fetchServerSideStorageDrumkitPreviews(drumKit: DrumKit) {
        viewModelScope.launch {
            val previewDrumkitList =
                storageAssetsRepository.fetchAssetList("drumKitPreviews")
            storageAdminDrumKitPreviewsFromFirebase(previewDrumkitList, drumKit)
        }
    }

    /**
     * Numbers the matching server previews in listing order: ServerPreview-1, ServerPreview-2 and
     * so on. fileName and directUrl both carry the download URL, while filePath keeps the server
     * file name.
     */
    private fun storageAdminDrumKitPreviewsFromFirebase(
        previewDrumkitList: List<AssetHolder>,
        drumKit: DrumKit
    ) {
        var index = 1
        val currentDrumKitId = drumKit.firebaseId
            ?: projectStateDataStore.projectState.tracks.drumTracks[1]?.kitId

        val filteredList = mutableListOf<Sample>()

        previewDrumkitList.forEach {
            // Only previews whose name matches the kit title up to the first dash belong to this kit
            val fileNameInServerBeforeDash = it.fileName.substringBefore("-")
            val drumKitTitleBeforeDash = drumKit.title.substringBefore("-")
            // For example, the title "Rock-Kit" gives "Rock", which matches "Rock-snare.wav" but
            // not "Rocky.wav". A title with no dash is compared whole, so "Rock" also matches
            // "Rock-snare.wav".
            if (fileNameInServerBeforeDash == drumKitTitleBeforeDash) {
                filteredList.add(
                    Sample(
                        fileName = it.downloadUrl,
                        filePath = it.fileName,
                        name = "ServerPreview-$index",
                        directUrl = it.downloadUrl,
                        isFromServer = true
                    )
                )
                index++
            }
        }
        _events.postValue(Events.DrumKitStagingServerPreviewList(adminDrumKitPreviewServerList = filteredList))
    }

    /**
     * Runs on the caller's thread and starts no coroutine, then posts the result. If file.list()
     * returns null, because the path is not a directory or cannot be read, nothing is posted. An
     * empty folder posts an empty list.
     */
    fun fetchLocalDrumKitPreviews(file: File, drumKit: DrumKit) {
        val filteredList = mutableListOf<Sample>()
        var index = 1

        file.list()?.let { fileNames ->
            fileNames.forEach {
                val fileNameInServerBeforeDash = it.substringBefore("-")
                val kitNameBeforeDash = drumKit.title.substringBefore("-")

                if (fileNameInServerBeforeDash == kitNameBeforeDash) {
                    // The same dash-prefix rule as for server previews applies. Here fileName
                    // holds the absolute path built from the folder and the entry name, and the
                    // Sample is not marked as coming from the server.
                    filteredList.add(
                        Sample(
                            fileName = file.absolutePath + "/" + it,
                            filePath = it,
                            name = "Preview-$index"
                        )
                    )
                    index++
                }
            }
            _events.postValue(Events.DrumKitStagingLocalPreviewList(adminDrumKitPreviewLocalList = filteredList))
        }
    }

    fun adminUploadPreviewForDrumKitAndUpdateDrumKitPreviewUrl(
        adminPreviewSelectedLocalFilePath: String,
        update: DrumKit,
        firebaseId: String,
        staging: Boolean
    ) {
        viewModelScope.launch {
            val response =
                storageAssetsRepository.adminUploadPreviewForDrumKitAndUpdateDrumKitPreviewUrl(
                    adminPreviewSelectedLocalFilePath,
                    update,
                    firebaseId,
                    staging,
                )
            // A null response emits nothing. Otherwise its message is shown as-is.
            response?.let {
                _events.postValue(Events.ShowMessage(response.message))
            }
        }
    }

    fun adminDeletePreviewForDrumkitFromServerStorage(
        fileName: String,
        update: DrumKit,
        firebaseId: String,
        staging: Boolean
    ) {
        viewModelScope.launch {
            val response = storageAssetsRepository.adminDeletePreviewForDrumkitFromServerStorage(
                fileName,
                update,
                firebaseId,
                staging,
            )
            // Whatever string the repository returns is shown directly as the toast text.
            _events.postValue(Events.ShowMessage(response))
        }
    }

    fun getCustomerFeedback() {
        viewModelScope.launch {
            // If the call returns null or its feedback is null, no event is posted. The list is
            // copied into a new ArrayList before processFeedback runs on it.
            val allFeedback = adminRepository.getAllFeedback()?.feedback
            allFeedback?.let {
                _events.postValue(Events.SetFeedbackData(ArrayList(it).processFeedback()))
            }
        }
    }

    /**
     * Every UI outcome of this ViewModel is a subtype here, so an observer can handle the full set
     * of cases with an exhaustive when.
     */
    sealed class Events {
        object Init : Events()
        data class StagedDrumKitPresetToLoad(
            val stagedDrumKitPresetToLoad: DrumKitPresetToLoad?
        ) : Events()

        data class SetDrumKitAndSamplerList(
            val allDrumkits: List<DrumKit>,
            val allSamplerkitsFirebase: List<LoopKitDetails>,
            val drumkitTakenImageCovers: List<String>,
            val loopKitsUnavailable: List<String>,
            val loopkitTakenImageCovers: List<String>,
            val stagedDrumKitNewList: List<DrumKit>,
            val stagedSamplerKitNewList: List<LoopKitDetails>
        ) : Events()

        data class SetFeedbackData(val feedback: ArrayList<Feedback>) : Events()

        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?) :
            Events()

        data class DrumKitStagingList(val stageDrumKitList: List<DrumKit>) : Events()
        data class CloudDrumKitStagingPresetList(
            val stageDrumKitPresetList: List<DrumKitPresetToLoad>
        ) : Events()

        /**
         * The networking type is fully qualified because this nested class has the same simple
         * name.
         */
        data class DownloadProgress(val downloadProgress: networking.DownloadProgress) : Events()
        data class DrumKitStagingServerPreviewList(
            var adminDrumKitPreviewServerList: List<Sample>
        ) : Events()

        data class ShowMessage(var messageToast: String) : Events()
        /**
         * It carries the same data as ShowMessage. The separate type lets the observer also close
         * the dialog, and here it is emitted after successful writes.
         */
        data class ShowMessageAndClose(var messageToast: String) : Events()
        data class DrumKitStagingLocalPreviewList(
            var adminDrumKitPreviewLocalList: List<Sample>,
        ) : Events()

        data class SamplerKitStagingList(val stageSamplerKitList: List<LoopKitDetails>) : Events()
    }

    override fun downloadFromStorageProgress(downloadProgress: networking.DownloadProgress) {
        // setValue is allowed only on the main thread, so this depends on the repository calling
        // it there. The completion callback below uses postValue and has no such limit.
        _events.value = Events.DownloadProgress(downloadProgress)
    }

    override fun downloadFromStorageComplete(code: Int) {
        // The code argument is not checked, so every completion shows the same message.
        _events.postValue(Events.ShowMessage(messageToast = "Downloading assets complete - you can now load kit"))
    }

    /**
     * A timeout emits no event, so the UI gets no sign of it.
     */
    override fun onDownloadTimeOut() {}
}
