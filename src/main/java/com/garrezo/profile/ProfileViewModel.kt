/*
 * Backs a user profile screen: it loads a profile and its follow status, toggles following, and
 * updates social links, the about text and the avatar. Results are published as one immutable
 * ViewState in LiveData, and failures go out on a separate event stream. Each public method
 * launches a coroutine on viewModelScope and awaits one or two repository calls. It then posts a
 * copy of the current state with only the affected fields replaced, so fields it does not touch
 * keep their last values.
 */
package com.garrezo.profile

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.onboarding.ProfileOnBoardingViewModel
import com.garrezo.onboarding.R
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.profile.data.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Built by injection. ProfileRepository serves profile reads, follow calls and text updates, while
 * ProfileOnBoardingRepository is used only for the avatar upload.
 */
class ProfileViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val profileOnBoardingRepository: ProfileOnBoardingRepository
) : ViewModel() {

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Only ever assigned directly, so it carries one-off failure events rather than lasting screen
     * state.
     */
    private val _events = MediatorLiveData<ProfileOnBoardingViewModel.Event>()
    val event: LiveData<ProfileOnBoardingViewModel.Event> = _events

    init {
        // Seeding the state is required because every update builds on _viewState.value?.copy;
        // with no initial value each copy would be null and every update would post null.
        _viewState.value = ViewState()
    }

    /**
     * isFollowing is the current status: true calls unFollowUser and false calls followUser. With
     * a null follower id nothing happens. The response's flag becomes the new status and
     * totalFollowers the new count, and a null response yields false and 0. Example: with
     * isFollowing false and a reply of flag true and totalFollowers 12, the state becomes
     * isFollowing true and totalFollowersUpdate 12.
     */
    fun followUserUnFollow(followerUserId: String?, followedUserId: String, isFollowing: Boolean) {
        viewModelScope.launch {

            followerUserId?.let {

                val response = if (isFollowing) profileRepository.unFollowUser(
                    followerUserId = followerUserId,
                    followedUserId = followedUserId
                ) else profileRepository.followUser(
                    followerUserId = followerUserId,
                    followedUserId = followedUserId
                )

                _viewState.postValue(
                    _viewState.value?.copy(
                        isFollowing = response?.flag ?: false,
                        totalFollowersUpdate = response?.totalFollowers ?: 0
                    )
                )
            }
        }
    }

    /**
     * Posts loading true first, then awaits the profile and the follow status one after the other,
     * and clears loading in a single final post. A null profile response sets userProfile to null.
     */
    fun getProfile(profileId: String, followerUserId: String?) {
        viewModelScope.launch {

            _viewState.postValue(
                _viewState.value?.copy(
                    loading = true
                )
            )

            val response = profileRepository.getUserProfileById(profileId)
            // The follow status is fetched only when a follower id is given; without one it is
            // false.
            val isFollowingUserResponse = followerUserId?.let {
                profileRepository.isFollowing(
                    followerUserId = followerUserId,
                    followedUserId = profileId
                )
            }

            _viewState.postValue(
                _viewState.value?.copy(
                    userProfile = response?.onlineProfile,
                    loading = false,
                    isFollowing = isFollowingUserResponse?.flag ?: false
                )
            )
        }
    }

    /**
     * Unlike getProfile, no loading state is posted before the call; the final post only writes
     * loading false.
     */
    fun updateSocialMediaLinks(
        userId: String,
        instagramUrl: String,
        facebookUrl: String,
        youtubeUrl: String
    ) {
        viewModelScope.launch {

            val response = profileRepository.updateSocialMediaLinks(
                userId = userId,
                instagramUrl = instagramUrl,
                facebookUrl = facebookUrl,
                youtubeUrl = youtubeUrl
            )

            // A failed update (no response or no profile in it) keeps the profile shown.
            _viewState.postValue(
                _viewState.value?.copy(
                    userProfile = response?.onlineProfile ?: _viewState.value?.userProfile,
                    loading = false
                )
            )
        }
    }

    /**
     * Only a response whose status is true changes the state. A null or unsuccessful response
     * leaves the state, including the shown profile, unchanged and sends no event.
     */
    fun updateAboutInfo(userId: String, about: String) {
        viewModelScope.launch {
            val onlineProfileResponse = profileRepository.updateAboutInfo(
                userId = userId,
                about = about
            )

            if (onlineProfileResponse?.status == true) {
                _viewState.postValue(
                    _viewState.value?.copy(
                        userProfile = onlineProfileResponse.onlineProfile,
                        loading = false
                    )
                )
            }
        }
    }

    /**
     * A null userId does nothing at all: no upload, no event and no state change.
     */
    fun uploadProfileArtwork(profileUri: Uri, userId: String?) {
        viewModelScope.launch {

            userId?.let {
                val onlineProfileResponse =
                    profileOnBoardingRepository.uploadProfileImageAndUpdateOnlineProfile(
                        id = userId,
                        profilePicUri = profileUri
                    )

                // Setting value directly needs the main thread, which viewModelScope launches on
                // by default. The failure event is sent first. The state is still posted, keeping
                // the profile shown.
                if (onlineProfileResponse == null) _events.value =
                    ProfileOnBoardingViewModel.Event.OnFailure(R.string.avatar_error_message)

                _viewState.postValue(
                    _viewState.value?.copy(
                        userProfile = onlineProfileResponse?.onlineProfile ?: _viewState.value?.userProfile,
                        loading = false
                    )
                )
            }
        }
    }

    /**
     * Immutable snapshot whose defaults form the initial state. totalFollowersUpdate is written
     * only by follow toggling, so it stays 0 after a profile load.
     */
    data class ViewState(
        val userProfile: OnlineProfile? = null,
        val loading: Boolean = false,
        val isFollowing: Boolean = false,
        val totalFollowersUpdate: Int = 0
    )
}
