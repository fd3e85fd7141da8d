/*
 * Drives a drum-kit options screen through two LiveData streams: a ViewState with the visible kit
 * list, a highlighted position and a spinner visibility, and one-off Events. On creation it reads
 * stored kits and user kits, then posts the selected position and the count of user kits not saved
 * by the user. A download fetches the kit's presets, records them as recently unlocked in shared
 * preferences, saves them, and hands the kit to DownloadDrumKitsUseCase, which reports back
 * through the listener callbacks below. finalDrumKitList, updatedKitList, drumKitPendingDownload
 * and newDownloadedKitPosition carry state between the action handlers and those callbacks.
 */
package com.garrezo.drumsoptionmenu

import android.content.res.AssetManager
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadDrumKitsUseCase
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.RecentlyUnlocked
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.utility.exhaustive
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.EOFException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import networking.Results
import timber.log.Timber

/**
 * Registered as the use case's download listener in init, so progress, completion and timeout for
 * downloads started here arrive at the overrides below.
 */
class DrumKitOptionsViewModel @Inject constructor(
    val projectDetailManager: ProjectDetailsRepository,
    var storageAssetsRepository: StorageAssetsRepository,
    var sharedPrefManager: SharedPrefManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,
    private val downloadDrumKitsUseCase: DownloadDrumKitsUseCase,
    private val analytics: Analytics
) : ViewModel(),
    DownloadDrumKitsUseCase.DownloadListener {

    /**
     * Assigned at the start of each download and read by downloadFromStorageComplete for its
     * firebaseId and title, so that callback must come after a download has started.
     */
    lateinit var drumKitPendingDownload: DrumKit
    /**
     * Shared scratch value for both position searches; it is cleared only after a successful
     * download completion, not after the init search.
     */
    private var newDownloadedKitPosition: Int? = null
    /**
     * The last filter text, reapplied by refreshExistingDrumKitList; filterList stores a null
     * argument as the string "null".
     */
    private var filterChoice: String = ""
    /**
     * Keyed by drumKitId and filled in init with titled kits only; a repeated id keeps the later
     * kit.
     */
    private var combineDrumKitList = mutableMapOf<String, DrumKit>()
    /**
     * Master list that filterList and refreshExistingDrumKitList work from; it is empty until
     * SetInitialDrumKitList runs.
     */
    private var finalDrumKitList: List<DrumKit> = mutableListOf()
    var lastDownloadedKitId: String = ""
    private val _viewState = MediatorLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    /**
     * Set with postValue everywhere except onDownloadTimeOut, which sets the value directly and so
     * needs the main thread.
     */
    private val _events: MutableLiveData<Event> = MediatorLiveData()
    val event: LiveData<Event>
        get() = _events

    /**
     * Kit list returned by the download use case, kept so downloadFromStorageComplete can persist
     * it.
     */
    private var updatedKitList: List<DrumKit> = mutableListOf()

    init {
        downloadDrumKitsUseCase.setupDownloadListener(this)
        // Every later update copies the current value, so this default must be in place first;
        // without it copy would yield null and null would be posted.
        _viewState.value = ViewState()
        viewModelScope.launch {
            var selectedDrumKitPosition: Int? = null
            val existingDrumKits = projectStateDataStore.allDrumKits()
            val users = persistAppRepository.getAllUserDrumKits()
            // Counts user kits whose userKitSavedByUser flag is false.
            val numberUnTitled = users.filter { it.userKitSavedByUser.not() }.size

            if (existingDrumKits.isNotEmpty()) {
                existingDrumKits.forEach {
                    // Kits with blank titles are left out of the map.
                    if (it.title.isNotBlank()) {
                        combineDrumKitList[it.drumKitId] = it
                    }
                }
            }

            selectedDrumKitPosition = findSelectedDrumKitPosition(existingDrumKits)

            _viewState.postValue(
                _viewState.value?.copy(
                    drumKitPosition = selectedDrumKitPosition,
                    unTitledUserKits = numberUnTitled
                )
            )
        }
    }

    /**
     * The when is used as an expression so exhaustive makes every Action subclass need a branch;
     * OnFilterSounds is accepted and ignored.
     */
    fun onAction(action: Action) = when (action) {
        is Action.OnDownloadDrumKit -> {
            downloadDrumKitAssetsToExternalStorage(action.drumKits, action.fileDirAbsolutePath)
        }
        Action.SetInitialDrumKitList -> {
            // Replaces the master list with the store's current kits and shows all of them.
            finalDrumKitList = projectStateDataStore.allDrumKits()
            updateKitList(finalDrumKitList)
        }
        Action.RefreshExistingDrumKitListAfterDownload -> refreshExistingDrumKitList()
        is Action.OnFilterSounds -> Unit
    }.exhaustive

    sealed class Action {
        class OnDownloadDrumKit(val drumKits: DrumKit, val fileDirAbsolutePath: String) : Action()
        object SetInitialDrumKitList : Action()
        object RefreshExistingDrumKitListAfterDownload : Action()
        class OnFilterSounds(val query: String, val assets: AssetManager) : Action()
    }

    sealed class Event {
        object DownloadTimeOut : Event()
        data class DownloadProgress(val downloadProgress: networking.DownloadProgress) :
            Event()

        object DownloadComplete : Event()
        data class ShowDownloadSuccessMessage(val numberOfUnlockedPatters: Int) : Event()
        data class OnSuccess(var message: Int) : Event()
        data class OnSuccessUpdatingUserKit(var message: Int? = null) : Event()
    }

    private fun downloadDrumKitAssetsToExternalStorage(
        drumKit: DrumKit,
        fileDirAbsolutePath: String
    ) {
        // Runs on the injected IO dispatcher; the pending kit is set inside the coroutine, before
        // the use case can report completion for it.
        viewModelScope.launch(ioDispatcher) {
            drumKitPendingDownload = drumKit
            val drumKitPresetList = storageAssetsRepository.fetchDrumKitPresets(listOf(drumKit))

            // Presets are fetched first, so the kit copy below can carry their count as
            // totalNumberOfPatternPresets.
            saveRecentlyUnlockedData(drumKitPresetList)
            // Launches its own viewModelScope coroutine, so the preset save is not awaited before
            // the download starts.
            savePresetsToDatabase(drumKitPresetList)
            // The kit is copied with the fetched preset count, e.g. 12 presets gives
            // totalNumberOfPatternPresets = 12.
            val drumKitList = listOf(drumKit.copy(totalNumberOfPatternPresets = drumKitPresetList.size))
            updatedKitList = downloadDrumKitsUseCase.invoke(
                fileDirAbsolutePath,
                drumKitList
            )
        }
    }

    /**
     * postValue lets progress be reported from any thread; rapid updates may be merged into the
     * latest one.
     */
    override fun downloadFromStorageProgress(downloadProgress: networking.DownloadProgress) {
        _events.postValue(Event.DownloadProgress(downloadProgress))
    }

    /**
     * The code argument is not used; success is judged only by the database update result.
     */
    override fun downloadFromStorageComplete(code: Int) {
        viewModelScope.launch {
            val results = persistAppRepository.updateDrumKit(updatedKitList)
            if (results is Results.OnSuccess) {
                println("Success saving DrumKit to DB!!!!")
                val allDrumKits = persistAppRepository.getAllDrumKitsFromLocalDB()
                // Locates the downloaded kit in the freshly loaded list so the view can scroll to
                // it alongside the new list.
                val pairDrumKit = findDownloadedDrumKitPosition(allDrumKits)
                _events.postValue(Event.DownloadComplete)
                _viewState.postValue(
                    _viewState.value?.copy(
                        drumKitPosition = pairDrumKit.first,
                        drumKitList = pairDrumKit.second,
                        loadStoreProgressSpinner = View.INVISIBLE
                    )
                )
                // Cleared so the next download search does not inherit this kit's index.
                newDownloadedKitPosition = null
                analytics.logCustomEvent("drum_kit_downloaded", mapOf("drum kit" to drumKitPendingDownload.title))
            } else if (results is Results.OnFailed) {
                // On failure only a log line is written; no event is posted and the spinner is
                // left as it was.
                Timber.d(results.message)
            }
        }
    }

    override fun onDownloadTimeOut() {
        _events.value = Event.DownloadTimeOut
    }

    /**
     * The result is only logged; callers are not told whether the presets were saved.
     */
    private fun savePresetsToDatabase(drumKitPresetToLoadList: List<DrumKitPresetToLoad>) {
        viewModelScope.launch {
            val success =
                persistAppRepository.saveDrumKitPresetsV2(drumKitPresetToLoadList)
            if (success) {
                println("Success saving presets to DB!!!!")
            }
        }
    }

    /**
     * Adds the unlocked presets to the unseen count and to the recently unlocked
     * preset id list kept as JSON in shared preferences.
     * */
    private fun saveRecentlyUnlockedData(presetList: List<DrumKitPresetToLoad>) {
        // Adds this batch to the unseen count, e.g. 3 unseen plus 5 new presets stores 8.
        val patternToUnlock = presetList.size
        val previouslyUnseenCount = sharedPrefManager.getNumberOfRecentlyUnseenUnlockedDrumKitPresets()
        sharedPrefManager.setNumberOfRecentlyUnseenUnlockedDrumKitPresets(previouslyUnseenCount + patternToUnlock)

        // A Moshi instance with Kotlin reflection support is built on each call.
        val moshi: Moshi =
            Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
        val jsonAdapter: JsonAdapter<RecentlyUnlocked> = moshi.adapter(RecentlyUnlocked::class.java)
        val existingRecentlyUnlockedList = mutableListOf<String>()
        val previouslySavedRecentlyUnlockJSON =
            sharedPrefManager.getRecentlyUnlockedDrumKitPresetsJson()

        // When no JSON is stored at all, the id list is not written, though the count above has
        // already been raised.
        if (previouslySavedRecentlyUnlockJSON != null) {
            try {
                if (previouslySavedRecentlyUnlockJSON != "") {
                    var obj = jsonAdapter.fromJson(previouslySavedRecentlyUnlockJSON)
                    // The unseen count read before this batch is zero when every earlier unlock
                    // has been seen; the stored id list is then emptied before new ids are
                    // appended.
                    if (previouslyUnseenCount == 0
                        && obj != null
                    ) {
                        obj.recentlyUnlockedIdList?.clear()
                    }
                    // Preset ids are appended in order, nulls skipped and duplicates kept; stored
                    // [a, b] with 2 unseen plus new c gives [a, b, c], while with 0 unseen it
                    // gives [c].
                    obj?.let { item ->
                        presetList.forEach {
                            it.presetId?.let { id -> item.recentlyUnlockedIdList.add(id) }
                        }
                    }

                    val json = jsonAdapter.toJson(obj)
                    sharedPrefManager.setRecentlyUnlockedDrumKitPresetsJson(json)
                } else {
                    presetList.forEach {
                        it.presetId?.let { id -> existingRecentlyUnlockedList.add(id) }
                    }

                    val json =
                        jsonAdapter.toJson(RecentlyUnlocked(recentlyUnlockedIdList = existingRecentlyUnlockedList))
                    sharedPrefManager.setRecentlyUnlockedDrumKitPresetsJson(json)
                }
            } catch (e: EOFException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Flags are changed on the kit objects in the master list, then the last text filter is
     * reapplied to rebuild the visible list.
     */
    private fun refreshExistingDrumKitList() {
        try {
            finalDrumKitList.forEach {
                it.recentlyDownLoaded = false
            }
            // If no kit has lastDownloadedKitId, first throws after all flags were already
            // cleared, so no kit stays marked as recently downloaded.
            finalDrumKitList.first { it.drumKitId == lastDownloadedKitId }.recentlyDownLoaded = true
            finalDrumKitList.first { it.drumKitId == lastDownloadedKitId }.hasBeenDownloaded = true
        } catch (e: NoSuchElementException) {
            Timber.d(e)
        }

        filterList(filterChoice)
    }

    /**
     * userDataFilter picks the mode: downloaded_tag and user_tag select those kits, null filters
     * by genre, and any other value only stores the text.
     */
    fun filterList(
        filterChoice: CharSequence? = null,
        userDataFilter: Int? = null
    ) {
        this.filterChoice = filterChoice.toString()
        if (userDataFilter == R.string.downloaded_tag) {
            val downloadedKits = finalDrumKitList.filter { it.hasBeenDownloaded }
            if (downloadedKits.isNotEmpty()) {
                updateKitList(downloadedKits)
            } else {
                updateKitList(listOf())
            }
        } else if (userDataFilter == R.string.user_tag) {
            getUserKits()
        } else if (userDataFilter == null) {
            // Genre match is exact string equality; no match falls back to the whole master list,
            // unlike the downloaded filter, which shows an empty list.
            val genreKits = finalDrumKitList.filter { it.genre == filterChoice.toString() }
            if (genreKits.isNotEmpty()) {
                updateKitList(genreKits)
            } else {
                updateKitList(finalDrumKitList)
            }
        }
    }

    /**
     * User kits come from the persistent repository, not from the master list.
     */
    private fun getUserKits() {
        viewModelScope.launch {
            val userKits = persistAppRepository.getAllUserDrumKits()
            updateKitList(userKits)
        }
    }

    /**
     * Replaces only the list and hides the spinner; position and untitled count are kept from the
     * current value.
     */
    private fun updateKitList(list: List<DrumKit>) {
        _viewState.postValue(
            _viewState.value?.copy(
                drumKitList = list,
                loadStoreProgressSpinner = View.INVISIBLE
            )
        )
    }

    /**
     * The last selected index wins, e.g. kits selected at 2 and 5 give 5; with none selected the
     * earlier value or 0 is returned.
     */
    private fun findSelectedDrumKitPosition(existingDrumKits: List<DrumKit>): Int {
        existingDrumKits.forEachIndexed { index, drumKit ->
            if (drumKit.selected) {
                newDownloadedKitPosition = index
            }
        }

        return newDownloadedKitPosition ?: 0
    }

    /**
     * Matches on firebaseId and keeps the last match; with no match the position is whatever value
     * was left from before.
     */
    private fun findDownloadedDrumKitPosition(allDrumKits: List<DrumKit>): Pair<Int?, List<DrumKit>> {
        allDrumKits.forEachIndexed { index, drumKit ->
            if (drumKit.firebaseId == drumKitPendingDownload.firebaseId) {
                newDownloadedKitPosition = index
            }
        }

        return Pair(newDownloadedKitPosition, allDrumKits)
    }

    /**
     * On success an event with no message is posted; a failed delete posts nothing.
     */
    fun deleteUserDrumKit(drumKitId: String) {
        viewModelScope.launch {
            val success = persistAppRepository.deleteUserDrumKit(drumKitId)
            if (success) {
                _events.postValue(
                    Event.OnSuccessUpdatingUserKit()
                )
            }
        }
    }

    /**
     * Saves as user kits; success posts the saving message resource, failure is only logged.
     */
    fun updateUserKit(drumKits: List<DrumKit>) {
        viewModelScope.launch {
            val success = persistAppRepository.updateDrumKit(
                drumKits,
                isUserKit = true
            )
            if (success is Results.OnSuccess) {
                _events.postValue(
                    Event.OnSuccessUpdatingUserKit(R.string.saving_user_kit_message)
                )
            } else if (success is Results.OnFailed) {
                Timber.d("Error updating/saving user drum kit")
            }
        }
    }

    /**
     * The spinner default 0 equals View.VISIBLE, so the spinner shows until a list is posted.
     */
    data class ViewState(
        val drumKitList: List<DrumKit> = emptyList(),
        val loadStoreProgressSpinner: Int = 0,
        val drumKitPosition: Int? = null,
        val unTitledUserKits: Int? = null
    )

}
