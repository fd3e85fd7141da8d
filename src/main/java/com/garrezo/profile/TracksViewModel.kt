/*
 * Keeps a profile's track list, per-track like flags and track edits for a screen, and exposes
 * them as one LiveData of ViewState. Each public method starts a coroutine in viewModelScope,
 * calls ProfileRepository, then posts a copy of the current state with only the changed fields
 * replaced. Like flags are cached in a map that getTracks and requestLike fill in. A 15-second
 * timer counts a play once a track has stayed current that long, and onCleared cancels it.
 */
package com.garrezo.profile

import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.mainmenu.model.ProfileTrack
import com.garrezo.managers.UserManager
import com.garrezo.profile.data.ProfileRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class TracksViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val userManager: UserManager
) : ViewModel() {

    /**
     * Observers get a single changed track through updatedTrack and the whole list through tracks;
     * tracks becomes null when the repository returns no response.
     */
    data class ViewState(
        val newTrack: ProfileTrack? = null,
        val isTrackLiked: Boolean = false,
        val updatedTrack: ProfileTrack? = null,
        val totalPlays: Int? = null,
        val loading: Boolean = false,
        val tracks: List<ProfileTrack>? = listOf(),
        val newArtworkUrl: String? = null
    )

    /**
     * Holds at most one pending play-count timer: startTrackPlayTimer replaces it and onCleared
     * cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts with a default ViewState so value is never null and each copy() call has fields to
     * keep.
     */
    private val _tracksViewState: MutableLiveData<ViewState> = MutableLiveData(ViewState())
    val viewState: LiveData<ViewState> = _tracksViewState

    // like support
    private val trackLikes = mutableMapOf<String, Boolean>()

    /**
     * Returns null for a track whose like status was never looked up, which is different from
     * false.
     */
    fun getLike(trackId: String): Boolean? {
        return trackLikes[trackId]
    }

    private fun setLike(trackId: String, flag: Boolean) {
        trackLikes[trackId] = flag
    }


    // tracks
    fun getTracks(profileId: String) {
        viewModelScope.launch {
            val profileResponse = profileRepository.getTracks(profileId)
            // get like information from each track
            val userId = userManager.userId
            val tracks = profileResponse?.tracks
            // Like flags are only looked up for a signed-in user, with one repository call per
            // track, in list order.
            if(userId != null && profileResponse != null && tracks != null) {
                tracks.forEach {
                    trackLikes[it.trackId] = profileRepository.hasUseLikedTrack(userId, it.trackId)
                }
            }
            // The owner sees all tracks, while other viewers see only public ones; both lists are
            // reversed. For example, [A, B (private), C] shows a visitor [C, A].
            _tracksViewState.postValue(_tracksViewState.value?.copy(
                tracks = if(profileId == userManager.userId)
                    profileResponse?.tracks?.reversed()
                else
                    profileResponse?.tracks?.filter {it.public}?.reversed()
            ))
        }
    }

    fun requestLike(userId: String?, currentTrackPlaying: ProfileTrack) {
        viewModelScope.launch {
            if (userId == null) return@launch
            val response = profileRepository.requestTrackLike(userId, currentTrackPlaying.trackId)
            // A null response is cached and posted as not liked.
            setLike(currentTrackPlaying.trackId, response?.flag ?: false)
            _tracksViewState.postValue(
                _tracksViewState.value?.copy(
                    isTrackLiked = response?.flag ?: false,
                    updatedTrack = response?.updatedProfileTrack
                )
            )
        }
    }

    fun startTrackPlayTimer(trackId: String) {
        countDownTimer?.cancel() // Cancel any existing timer
        // The interval equals the total duration, so the work happens in onFinish after 15 s.
        // Calling this again for another track restarts the count, so the earlier track gets no
        // play.
        countDownTimer = object : CountDownTimer(15000, 15000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                viewModelScope.launch {
                    val response = profileRepository.incrementTrackPlay(trackId)
                    _tracksViewState.postValue(
                        _tracksViewState.value?.copy(updatedTrack = response?.updatedProfileTrack)
                    )
                }
            }
        }.start()
    }

    override fun onCleared() {
        // Cancelling stops onFinish from launching work after the ViewModel is cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /**
     * Posts only isTrackLiked and leaves the trackLikes cache unchanged.
     */
    fun hasUseLikedTrack(userId: String?, trackId: String) {
        viewModelScope.launch {
            if (userId == null) return@launch
            val response = profileRepository.hasUseLikedTrack(userId, trackId)
            _tracksViewState.postValue(
                _tracksViewState.value?.copy(isTrackLiked = response)
            )
        }
    }

    fun deleteTrack(trackId: String, profileId: String) {
        viewModelScope.launch {
            val response = profileRepository.deleteTrack(profileId, trackId)
            // Reloads the whole list only when the response reports the file removed; otherwise
            // the state is left as it was.
            if(response?.fileRemoved == true) {
                getTracks(profileId)
            }
        }
    }

    fun updatePublic(trackId: String, isPublic: Boolean) {
        viewModelScope.launch {
            val response = profileRepository.updateTrackPublic(isPublic, trackId)
            // A false or null status leaves the state unchanged.
            if (response?.status == true) {
                _tracksViewState.postValue(_tracksViewState.value?.copy(
                    updatedTrack = response.updatedProfileTrack
                ))
            }
        }
    }

    fun renameTrack(trackId: String, newName: String, userId: String) {
        viewModelScope.launch {
            val response = profileRepository.renameTrack(userId, newName, trackId)
            if (response?.status == true) {
                _tracksViewState.postValue(_tracksViewState.value?.copy(
                    updatedTrack = response.updatedProfileTrack
                ))
            }
        }
    }

    fun uploadTrackArtwork(artworkUri: Uri, userId: String?, trackIdForArtwork: String?) {
        viewModelScope.launch {
            if (userId == null) return@launch
            // Without a track id, nothing is uploaded.
            val trackId = trackIdForArtwork ?: return@launch
            val response = profileRepository.uploadTrackImageDeleteOldUpdateOnlineProfile(
                    userId,
                    artworkUri,
                    trackId
                )
            if (response?.status == true) {
                _tracksViewState.postValue(_tracksViewState.value?.copy(
                    updatedTrack = response.updatedProfileTrack
                ))
            }
        }
    }
}
