/*
 * Keeps one ViewState in LiveData for a screen to observe: each lookup marks loading, asks the
 * repository in a viewModelScope coroutine for one kind of related word, then stores the list and
 * clears loading. All four lookups write the same state, so whichever finishes last sets the shown
 * list.
 */
package com.garrezo.lyrics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.lyrics.network.RhymeWordRepository
import com.garrezo.lyrics.network.WordResponse
import kotlinx.coroutines.launch
import javax.inject.Inject

class RhymeWordViewModel @Inject constructor(private val rhymeWordRepository: RhymeWordRepository) :
    ViewModel() {

    /**
     * loadingState defaults to true, so the first state reads as loading before any lookup has
     * started.
     */
    data class ViewState(
        val words: List<WordResponse>? = null,
        val loadingState: Boolean = true
    )

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    init {
        // Seeds a non-null state; without it every copy call below would leave the value null.
        _viewState.value = ViewState()
    }

    fun getRhymes(word: String) {
        _viewState.value = _viewState.value?.copy(loadingState = true)
        viewModelScope.launch {
            val result = rhymeWordRepository.fetchRhymes(word)
            // Copies the current value when the result arrives, so a newer call's loading flag is
            // cleared here too.
            _viewState.value = _viewState.value?.copy(words = result, loadingState = false)
        }
    }

    fun getCloseRhymes(word: String) {
        _viewState.value = _viewState.value?.copy(loadingState = true)
        viewModelScope.launch {
            val result = rhymeWordRepository.fetchCloseRhymes(word)
            _viewState.value = _viewState.value?.copy(words = result, loadingState = false)
        }
    }

    fun getSynonyms(word: String) {
        _viewState.value = _viewState.value?.copy(loadingState = true)
        viewModelScope.launch {
            val result = rhymeWordRepository.fetchSynonyms(word)
            _viewState.value = _viewState.value?.copy(words = result, loadingState = false)
        }
    }

    fun getAntonyms(word: String) {
        _viewState.value = _viewState.value?.copy(loadingState = true)
        viewModelScope.launch {
            val result = rhymeWordRepository.fetchAntonyms(word)
            _viewState.value = _viewState.value?.copy(words = result, loadingState = false)
        }
    }


}
