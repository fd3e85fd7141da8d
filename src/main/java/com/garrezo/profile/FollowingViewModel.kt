/*
 * Fetches the users a given user follows from ProfileRepository and exposes them as ViewState via
 * LiveData, and records a last-seen time for a followed profile. Requests run in viewModelScope
 * and stop when the ViewModel is cleared.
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

class FollowingViewModel @Inject constructor(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    data class ViewState(
        val followedUsers: List<User> = listOf(),
        val loading: Boolean = true
    )

    /**
     * Starts from the default ViewState, so value is non-null and copy below has a state to build
     * on.
     */
    val _viewState = MutableLiveData(ViewState())
    val viewState = _viewState as LiveData<ViewState>

    fun getFollowingProfiles(userId: String?) {
        viewModelScope.launch {
            // If userId is null the launch block returns at once and no request is made.
            val response = profileRepository.getFollowedUsers(userId ?: return@launch)
            // Only a non-null response with status true changes the state; a null followedUsers
            // becomes an empty list.
            if (response != null && response.status) {
                _viewState.postValue(
                    _viewState.value?.copy(
                        followedUsers = response.followedUsers ?: emptyList()
                    )
                )
            }
        }
    }

    fun updateLastSeen(profileUserId: String, userId: String?) {
        viewModelScope.launch {
            // A null userId skips the update; otherwise profileUserId is sent as the followed user
            // and userId as the follower.
            userId?.let {
                profileRepository.updateLastSeen(
                    followedUserId = profileUserId,
                    followerUserId = userId
                )
            }
        }
    }
}
