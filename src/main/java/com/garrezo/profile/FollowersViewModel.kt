/*
 * Fetches a user's followers from ProfileRepository and publishes them as a ViewState through
 * LiveData, and records when a follower last saw a profile. Both requests run in viewModelScope,
 * so they are cancelled when the ViewModel is cleared.
 */
package com.garrezo.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrezo.mainmenu.model.User
import com.garrezo.profile.data.ProfileRepository

import javax.inject.Inject

import kotlinx.coroutines.launch

class FollowersViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    data class ViewState(
        val followers: List<User> = listOf(),
        val loading: Boolean = true
    )

    val _viewState = MutableLiveData(ViewState())
    /**
     * Read-only view of _viewState for observers; updates go only through _viewState.
     */
    val viewState = _viewState as LiveData<ViewState>

    fun getFollowersProfiles(userId: String?) {
        viewModelScope.launch {
            // A null userId ends the coroutine before any request, so the state is left as it was.
            val response = profileRepository.getFollowers(userId ?: return@launch)
            // A null response or a false status posts nothing and keeps the previous list; a null
            // followers list is posted as an empty list.
            if (response != null && response.status) {
                _viewState.postValue(
                    _viewState.value?.copy(
                        followers = response.followers ?: emptyList()
                    )
                )
            }
        }
    }

    fun updateLastSeen(profileUserId: String, userId: String?) {
        viewModelScope.launch {
            // With no userId, no last-seen update is sent.
            userId?.let {
                profileRepository.updateLastSeen(
                    followedUserId = profileUserId,
                    followerUserId = userId
                )
            }
        }
    }
}
