/*
 * Holds one LiveData view state for a drum preset menu, filled from the repository's preset list
 * and narrowed to kits that the project state store marks as downloaded. onAction sends fetch and
 * filter actions to helpers that first post loading true, then launch a coroutine that reads the
 * repository and posts the resulting list with loading false. loadSequence separately fetches a
 * pattern for one preset and stores it with the preview flag. Each update copies the current
 * state, so fields it does not set keep their values.
 */
package com.garrezo.sequenceroptionmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.exhaustive
import javax.inject.Inject
import kotlinx.coroutines.launch

class SequenceOptionsViewModel @Inject constructor(
    private val persistAppRepository: PersistAppRepository,
    private val projectStateDataStore: ProjectStateDataStore
) : ViewModel() {

    /**
     * Starts as loading with an empty list and no pattern until a fetch finishes.
     */
    data class ViewState(
        val presetList: List<DrumPresetDetails> = listOf(),
        val loading: Boolean = true,
        val drumKitPresetToLoad: DrumKitPresetToLoad? = null
    )

    sealed class Action {
        object OnFetchMidiSequencePresets : Action()
        data class OnFetchSequencePattern(val presetDetails: DrumPresetDetails?, val onPreview: Boolean) : Action()
    }

    /**
     * Declared outside Action but extends it, so onAction matches it by its bare name.
     */
    data class FilteredList(val filterChoice: List<String>, val recentlyUnlockedIds : List<String>? = null) : Action()

    private val _viewState: MutableLiveData<ViewState> = MediatorLiveData<ViewState>().apply { value = ViewState() }
    val viewState: LiveData<ViewState>
        get() = _viewState

    /**
     * A null preset passes a null id to the repository; a null result clears drumKitPresetToLoad,
     * and otherwise onPreview is copied onto the returned pattern.
     */
    fun loadSequence(drumPresetDetails: DrumPresetDetails?, onPreview: Boolean) {
        viewModelScope.launch {
            val presetToLoad = persistAppRepository.getDrumKitPresetsPatternToLoad(
                drumPresetDetails?.firebaseId
            )
            _viewState.postValue(
                _viewState.value?.copy(
                    loading = false,
                    drumKitPresetToLoad = presetToLoad?.copy(onPreview = onPreview)
                )
            )
        }
    }

    fun onAction(action: Action) {
        when (action) {
            Action.OnFetchMidiSequencePresets -> {
                loadingState(true)
                fetchDrumPresetList()
            }
            is FilteredList -> {
                loadingState(true)
                filterList(action.filterChoice, action.recentlyUnlockedIds)
            }
            is Action.OnFetchSequencePattern -> { Unit}
        }.exhaustive
    }



    private fun loadingState(loading: Boolean) {
        _viewState.postValue(_viewState.value?.copy(loading = loading))
    }

    private fun filterList(filterChoice: List<String>, recentlyUnlockedIds : List<String>? = null) {
        viewModelScope.launch {
            persistAppRepository.getDrumKitPresetsList().let { list ->

                val unlockedList = list.filter { recentlyUnlockedIds?.contains(it.firebaseId) == true }
                // When recentlyUnlockedIds is given, categories are ignored and only items whose
                // firebaseId appears in it are kept, even if that leaves nothing; ids [a] over
                // items a and b gives [a].
                val categoryList = list.filter { item -> filterChoice.contains(item.category) }
                // Without unlocked ids, show the chosen categories, or everything when none match
                (if (recentlyUnlockedIds == null) categoryList.ifEmpty { list } else unlockedList).let {
                    _viewState.postValue(_viewState.value?.copy(presetList = it.filterDownloadedOnly(), loading = false))
                }

            }
        }
    }

    private fun fetchDrumPresetList() {
        viewModelScope.launch {
            // Shows every downloaded preset with no category filtering.
            _viewState.postValue(_viewState.value?.copy(presetList = persistAppRepository.getDrumKitPresetsList().filterDownloadedOnly(), loading = false))
        }
    }

    /**
     * Output order follows the downloaded kits, then the receiver list within each kit: kits [k2,
     * k1] over presets [p1 of k1, p2 of k2] give [p2, p1]. A kit id listed twice adds its presets
     * twice.
     */
    private fun List<DrumPresetDetails>.filterDownloadedOnly ():  MutableList<DrumPresetDetails> {
       return mutableListOf<DrumPresetDetails>().apply {
           projectStateDataStore.allDrumKits().filter { it.hasBeenDownloaded }.forEach { kit ->
            this@filterDownloadedOnly.forEach {
                if (kit.drumKitId == it.drumKitId) this.add(it)
            }
        }}
    }
}
