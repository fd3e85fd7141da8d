/*
 * Drives the profile onboarding screen: it checks whether a username is free, resolves a readable
 * location from coordinates or a fallback, and creates the online profile, then uploads its
 * avatar. Each operation runs in viewModelScope, sets loading to true in the shared ViewState,
 * awaits the repository and then clears loading. One-off outcomes, such as a missing connection or
 * a failed avatar upload, go out through the separate event stream instead of the state.
 */
package com.garrezo.onboarding

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.networking.MoshiService
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.squareup.moshi.JsonAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch

class ProfileOnBoardingViewModel @Inject constructor(private val profileOnBoardingRepository: ProfileOnBoardingRepository) :
    ViewModel() {

    /**
     * Every update is built with copy on the current value, so each operation changes only its own
     * fields and keeps the rest.
     */
    private val _viewState: MutableLiveData<ViewState> = MutableLiveData(ViewState())
    var viewState = _viewState as LiveData<ViewState>

    /**
     * Holds only the latest event, so observers see the last event that was set.
     */
    private val _events: MutableLiveData<Event> = MediatorLiveData()
    val event: LiveData<Event>
        get() = _events

    init {
        _viewState.value = ViewState()
    }

    fun checkIfUsernameAvailable(username: String) {
        viewModelScope.launch {
            _viewState.value = _viewState.value?.copy(loading = true)
            val exist = profileOnBoardingRepository.usernameExists(username)
            if (exist != null) {
                // userNameExist carries the username only when it is free. If "alice" is not
                // taken, the field becomes "alice". If it is taken, the field becomes null.
                _viewState.value =
                    _viewState.value?.copy(loading = false, userNameExist = if (!exist) username else null)
            } else {
                // A null answer from the repository means no result came back, so it is reported
                // as a missing connection rather than as a taken name.
                _events.value =
                    Event.NoInternetConnection
                _viewState.value = _viewState.value?.copy(loading = false)
            }
        }
    }

    fun getAddressFromLatLng(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            _viewState.value = _viewState.value?.copy(loading = true)
            val address = profileOnBoardingRepository.getAddressFromLatLng(latitude, longitude)
            // If no address is found, location becomes null rather than keeping a previous value.
            _viewState.value =
                _viewState.value?.copy(loading = false, location = address?.formattedAddress)
        }
    }

    /**
     * Loading is set and cleared in the same coroutine with no suspension in between, so only the
     * location actually changes.
     */
    fun returnUnknownAddress(default: String) {
        viewModelScope.launch {
            _viewState.value = _viewState.value?.copy(loading = true)

            _viewState.value =
                _viewState.value?.copy(loading = false, location = default)

        }
    }

    fun notComplete() {
    }


    fun createOnlineProfile(
        location: String?,
        type: String?,
        avatar: Uri?,
        username: String?,
        uid: String?,
        anonymous: Boolean?
    ) {
        viewModelScope.launch {
            _viewState.value = _viewState.value?.copy(loading = true)
            // The profile is created only when every argument is non-null; else loading just ends.
            if (location != null && type != null && avatar != null && username != null && anonymous != null && uid != null) {
                // Play, track and follow counts start at zero, and the social links start empty.
                val onlineProfile = OnlineProfile(
                    profileUserId = uid, userName = username,
                    location = location, profileType = type,
                    totalProfilePlays = 0,
                    totalProfileTracks = 0,
                    totalFollowed = 0, totalFollowers = 0, instagramUrl = "", facebookUrl = "",
                    youtubeUrl = "",
                )
                // The profile is sent to the repository as a JSON string built with Moshi.
                val profileRequestAdapter: JsonAdapter<OnlineProfile> =
                    MoshiService.moshi.adapter(OnlineProfile::class.java)
                val onlineProfileJson: String =
                    profileRequestAdapter.toJson(onlineProfile)
                val result = profileOnBoardingRepository.createOnlineProfile(
                    anonymous,
                    true,
                    username, uid, onlineProfileJson
                )
                // A null result or a false status only clears loading, without an event.
                val responseStatus = result?.status == true
                if (responseStatus) {
                    // The avatar is uploaded only after the profile was created. A null response
                    // emits OnFailure but does not stop completion.
                    val imageResponse = profileOnBoardingRepository.uploadProfileImageAndUpdateOnlineProfile(uid,avatar)
                      if(imageResponse==null){
                          _events.value = Event.OnFailure(R.string.avatar_error_message)
                      }
                    // isComplete is set even when the avatar upload failed.
                    _viewState.value = _viewState.value?.copy(isComplete = true, loading = false)
                } else {
                    _viewState.value = _viewState.value?.copy(loading = false)
                }
            } else {
                _viewState.value = _viewState.value?.copy(loading = false)
            }
        }
    }

    /**
     * Defaults give the initial state: nothing checked, no location, not loading and not complete.
     */
    data class ViewState(
        val userNameExist: String? = null,
        val location: String? = null,
        val loading: Boolean = false,
        val isComplete: Boolean = false
    )


    sealed class Event {
        object NoInternetConnection : Event()
        /**
         * message is a string resource id, as passed with R.string.avatar_error_message.
         */
        data class OnFailure(
            val message: Int
        ) : Event()
    }
}
