/*
 * Holds the screen state for online profiles and the online user count, built up page by page.
 * fetchOnlineProfiles asks the onboarding repository for the count, then for one page of profiles,
 * merges that page into the profiles already held and publishes a new ViewState. updateLastSeen
 * passes a last-seen update to the profile repository.
 */
package com.garrezo.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.profile.data.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class OnlineCommunityViewModel @Inject constructor(
    private val profileOnBoardingRepository: ProfileOnBoardingRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {

    private val _onlineProfiles = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> get() = _onlineProfiles

    data class ViewState(
        val onlineProfiles: List<OnlineProfile> = emptyList(),
        val onlineUserCount: Int = 0,
        val completingOnBoarding: Boolean = false
    )

    /**
     * Each call adds one page of up to PROFILE_FETCH_LIMIT profiles. A null count becomes 0, and a
     * null response adds no profiles.
     */
    fun fetchOnlineProfiles(offset: Int) {
        viewModelScope.launch {

            val onlineUserCount = profileOnBoardingRepository.getOnlineUsersCount() ?: 0

            val response = profileOnBoardingRepository.getOnlineUsersProfiles(
                PROFILE_FETCH_LIMIT.toString(),
                offset.toString())

            val newOnlineProfiles = response?.onlineProfiles ?: emptyList()
            val currentOnlineProfiles =  _onlineProfiles.value?.onlineProfiles ?: emptyList()

            // Remove duplicates by profileUserId
            val mergedProfiles = (currentOnlineProfiles + newOnlineProfiles)
                .distinctBy { it.profileUserId }

            _onlineProfiles.value = _onlineProfiles.value?.copy(
                onlineProfiles = mergedProfiles.shuffleButKeepFirst(),
                onlineUserCount = onlineUserCount
            )
        }
    }

    fun updateLastSeen(
        profileUserId: String,
        userId: String?)
    {
        viewModelScope.launch {
            // When userId is null, no update is sent.
            userId?.let { profileRepository.updateLastSeen(profileUserId, it) }
        }
    }

    companion object {
        const val PROFILE_FETCH_LIMIT = 100
    }
}
