/*
 * Drives a sampler kit list screen: a ViewState LiveData holds the kits to show, and a separate
 * Event LiveData carries download progress, completion and timeout. Callers send Actions through
 * onAction, and the download use case calls back into this class as its listener. When a download
 * completes, the updated kits are saved and reloaded from the local store, and the downloaded
 * kit's index is found. filterList then reapplies the stored filter terms before emitting.
 * finalSamplerKitList is the unfiltered base that filterList narrows, and newDownloadedKitPosition
 * rides along with the next emitted state and is then cleared.
 */
package com.garrezo.sampleroptionmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.exhaustive
import javax.inject.Inject
import kotlinx.coroutines.launch
import networking.Results
import sampler.LoopKitDetails
import timber.log.Timber

class SamplerOptionsViewModel @Inject constructor(
    private val persistAppRepository: PersistAppRepository,
    private val analytics: Analytics,
    private val projectStateDataStore: ProjectStateDataStore,
    private val downloadSamplerKitsUseCase: DownloadSamplerKitsUseCase
): ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {
    /**
     * newDownloadedKitPosition is an index found in the full list reloaded from the local store,
     * or null when no download has just finished.
     */
    data class ViewState(
        val loopKitList: List<LoopKitDetails> = emptyList(),
        val loading: Boolean = false,
        val newDownloadedKitPosition: Int? = null
    )

    sealed class Event {
        data class DownloadProgress(val downloadProgress: networking.DownloadProgress) : Event()
        object DownloadComplete: Event()
        object DownloadTimeOut: Event()

    }

    sealed class Action {
        class OnDownloadLoopKit(val loopKit: LoopKitDetails, val fileDirAbsolutePath: String): Action()
        object SetInitialSamplerKitList : Action()
    }

    fun onAction(action: Action) {
        when (action) {
            is Action.OnDownloadLoopKit -> {
                downLoadSamplerKit(loopKit = action.loopKit, fileDirAbsolutePath = action.fileDirAbsolutePath)
            }
            Action.SetInitialSamplerKitList -> {
                // A stored filtered list wins; null there means no filter result has been saved,
                // so every kit is shown.
                val samplerPackListToEmit = projectStateDataStore.filteredSamplerKits ?: projectStateDataStore.allSamplerKits()
                finalSamplerKitList = samplerPackListToEmit
                // Emitting also hands over and clears any pending newDownloadedKitPosition.
                emitFinalSamplerKitList(samplerKitsToEmit = samplerPackListToEmit)
                //make sure to keep full list in final list
                finalSamplerKitList = projectStateDataStore.allSamplerKits()
            }
        }.exhaustive
    }
    private var newDownloadedKitPosition: Int? = null

    private val _events: MutableLiveData<Event> = MediatorLiveData<Event>()
    val event: LiveData<Event> get() = _events

    private var finalSamplerKitList: List<LoopKitDetails> =  emptyList()
    /**
     * The last kit requested for download. It stays an empty LoopKitDetails until the first
     * request, and the completion callback uses it to locate the kit and to read its title for
     * analytics.
     */
    private var pendingDownloadSamplerKit: LoopKitDetails = LoopKitDetails()

    private val _viewState = MediatorLiveData<ViewState>()
    val viewState: LiveData<ViewState> get() = _viewState

    /**
     * The initial state must exist because emitFinalSamplerKitList copies viewState.value, and a
     * null value would post null. Registering the listener here routes download callbacks to this
     * instance.
     */
    init {
        _viewState.value = ViewState()
        downloadSamplerKitsUseCase.setupDownloadListener(this@SamplerOptionsViewModel)
    }

    private var updatedSamplerKits: List<LoopKitDetails>? = mutableListOf()

    private fun downLoadSamplerKit(loopKit: LoopKitDetails, fileDirAbsolutePath: String) {
        viewModelScope.launch {
            try {
                // This is set before invoke so that the completion callback can match the kit by
                // id.
                pendingDownloadSamplerKit = loopKit
                updatedSamplerKits = downloadSamplerKitsUseCase.invoke(
                    dirPath = fileDirAbsolutePath,
                    samplerKits = listOf(loopKit)
                )
            }catch (e: Throwable) {
                // Failures are only logged; no Event is emitted.
                Timber.d(e)
            }
        }
    }

    override fun downloadingSamplerKitComplete(
        code: Int,
        samplerKitsUpdateForDB: List<LoopKitDetails>
    ) {
        viewModelScope.launch {
            val updatedSamplerKitList = persistAppRepository.updateSamplerKit(samplerKits = samplerKitsUpdateForDB)
            when(updatedSamplerKitList) {
                is Results.OnFailed -> {
                    Timber.d(updatedSamplerKitList.message)
                }
                is Results.OnSuccess -> {
                    System.out.println("Success saving Sampler Kit to DB!!!!")
                    val dbSamplerKitsAll = persistAppRepository.getAllSamplerKitsFromLocalDB()
                    val samplerKitsToEmit = findDownloadedSamplerKitPosition(samplerKits = dbSamplerKitsAll)
                    _events.postValue(Event.DownloadComplete)
                    finalSamplerKitList = samplerKitsToEmit.second
                    // This is set before filterList so that the emit inside it carries the
                    // position.
                    newDownloadedKitPosition = samplerKitsToEmit.first
                    // The terms read back from projectStateDataStore were already normalised by
                    // processFilterTerm on the previous filterList call.
                    filterList(
                        filterCategory = projectStateDataStore.filterCategory,
                        filterKey = projectStateDataStore.filterKey,
                        filterMood = projectStateDataStore.filterMood,
                        filterGenre = projectStateDataStore.filterGenre
                    )
                    analytics.logCustomEvent(
                        eventName = "sampler_pack_downloaded",
                        params = mapOf(
                            "sampler pack" to pendingDownloadSamplerKit.title
                        )
                    )
                }
            }
        }
    }


    override fun downloadingSamplerKitProgress(downloadProgress: networking.DownloadProgress) {
        // postValue allows calls off the main thread, but LiveData keeps only the latest pending
        // value, so rapid progress updates can be merged.
        _events.postValue(Event.DownloadProgress(downloadProgress = downloadProgress))
    }

    override fun onCleared() {
        super.onCleared()
    }

    private fun emitFinalSamplerKitList(samplerKitsToEmit: List<LoopKitDetails>) {
        // loading is always set to true on every emit.
        _viewState.postValue(viewState.value?.copy(
            loopKitList = samplerKitsToEmit,
            loading = true,
            newDownloadedKitPosition = newDownloadedKitPosition
        ))
        newDownloadedKitPosition = null
    }

    /**
     * Narrows finalSamplerKitList through category (or downloaded), then genre, key and mood. Each
     * stage keeps the matches. If nothing matches, it passes the previous stage through when that
     * term is null and yields an empty list otherwise. Example: category "Drums" with genre, key
     * and mood null keeps the Drums kits, and each later stage passes them on.
     */
    fun filterList(
        filterCategory: CharSequence?,
        filterKey: String?,
        filterMood: String?,
        filterGenre: String?,
        userDataFilter: Int? = null
    ) {
        projectStateDataStore.filterCategory = processFilterTerm(filterCategory)
        projectStateDataStore.filterKey = processFilterTerm(filterKey)
        projectStateDataStore.filterMood = processFilterTerm(filterMood)
        projectStateDataStore.filterGenre = processFilterTerm(filterGenre)

        val categories = when {
            // With the downloaded tag, filterCategory is not compared. A non-null category with no
            // downloaded kits gives an empty list.
            userDataFilter == R.string.downloaded_tag -> {
                finalSamplerKitList.filter {
                    it.hasBeenDownloaded == true
                }.ifEmpty {
                    if (filterCategory == null) {
                        finalSamplerKitList
                    } else {
                        listOf()
                    }
                }
            }
            else -> {
                finalSamplerKitList.filter {
                    // The raw parameter is compared, not the stored processed one. A null becomes
                    // the text "null", and a blank term is compared as is.
                    it.category == filterCategory.toString()
                }.ifEmpty {
                    if (filterCategory == null) {
                        finalSamplerKitList
                    } else {
                        listOf()
                    }
                }
            }
        }

        val genre = categories.filter {
            it.genre == filterGenre.toString()
        }.ifEmpty {
            if (filterGenre == null && categories.isNotEmpty()) {
                categories
            } else {
                listOf()
            }
        }

        val key = genre.filter {
            // Only the first entry of keysPlayedIn is compared.
            it.keysPlayedIn?.firstOrNull() == filterKey.toString()
        }.ifEmpty {
            if (filterKey == null && genre.isNotEmpty()) {
                genre
            } else {
                listOf()
            }
        }

        val mood = key.filter {
            it.mood == filterMood.toString()
        }.ifEmpty {
            if (filterMood == null && key.isNotEmpty()) {
                key
            } else {
                listOf()
            }
        }

        when {
            // The stored filtered list is replaced only by a non-empty result. An empty result
            // emits an empty list and leaves the previous stored list unchanged.
            mood.isNotEmpty() -> {
                emitFinalSamplerKitList(samplerKitsToEmit = mood)
                projectStateDataStore.filteredSamplerKits = mood
            }

            else -> {
                emitFinalSamplerKitList(samplerKitsToEmit = listOf())
            }
        }

        analytics.logCustomEvent(
            eventName = "sampler_packs_filtered",
            params = mapOf(
                "genre" to filterGenre,
                "key" to filterKey,
                "mood" to filterMood,
                "category" to filterCategory
            )
        )
    }

    private fun processFilterTerm(filterTerm: CharSequence?): String? {
        // Blank input such as "  " becomes null, so it is stored as no filter.
        return filterTerm?.let {
            it.ifBlank { null }?.toString()
        }
    }

    override fun onDownloadTimeOut() {
        // The value setter, unlike postValue, must run on the main thread.
        _events.value = Event.DownloadTimeOut
    }

    private fun findDownloadedSamplerKitPosition(samplerKits: List<LoopKitDetails>): Pair<Int?, List<LoopKitDetails>> {
        // Every kit is scanned and the last id match wins. With no match, the earlier
        // newDownloadedKitPosition (often null after an emit) is returned unchanged.
        samplerKits.forEachIndexed { index, samplerKit ->
            if (samplerKit.firebaseId == this.pendingDownloadSamplerKit.firebaseId) {
                this.newDownloadedKitPosition = index
            }
        }
        return Pair(newDownloadedKitPosition, samplerKits)
    }
}
