/*
 * Passes a drum pad's sample playback edits (end point, start point, reverse) from the UI to
 * EditSoundRepository. Each edit runs in its own coroutine on viewModelScope, so the caller
 * returns at once and the write is cancelled with the ViewModel. A separate Event stream is
 * exposed read-only to observers.
 */
package com.garrezo.effects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import effects.EffectKnobs
import javax.inject.Inject
import kotlinx.coroutines.launch
import project.Project
import project.UpdateRefresh

class EditSoundViewModel @Inject constructor(
    private val editSoundRepository: EditSoundRepository,
) : ViewModel() {

    /**
     * Held under a mutable type privately while getEvent hands out only the LiveData view, so
     * observers cannot push events themselves.
     */
    private val _events: MutableLiveData<Event> =
        MediatorLiveData()

    fun getEvent(): LiveData<Event> {
        return _events
    }

    /**
     * A null position is forwarded to the repository unchanged, and the repository decides what it
     * means.
     */
    fun setEndPosition(track: Int, padId: Int, milliSecStopPosition: Double?) {
        viewModelScope.launch {
            editSoundRepository.updateDrumSamplePlaybackEndTime(
                track,
                padId,
                milliSecStopPosition
            )
        }
    }

    fun setStartPosition(
        track: Int,
        padId: Int,
        milliSecStopPosition: Double?,
    ) {
        viewModelScope.launch {
            editSoundRepository.updateDrumSamplePlaybackStartTime(
                track,
                padId,
                milliSecStopPosition
            )
        }
    }

    fun setReverse(track: Int, padId: Int, buttonState: Boolean) {
        viewModelScope.launch {
            editSoundRepository.updateDrumSamplePlaybackReverse(track, padId, buttonState)
        }
    }


    /**
     * Because Event is sealed, a when over it can be exhaustive across its four subclasses.
     */
    sealed class Event {

        data class NotifyProjectRefresh(
            val update: UpdateRefresh,
            val updatedProject: Project?,
        ) : Event()

        data class UpdateArmedToRecordPitchAutomation(
            val choice: Boolean,
        ) : Event()

        data class OnautomateKnobViews(
            val knob: EffectKnobs.Knobs,
        ) : Event()

        data class OnAutomationCleared(
            val message: String,
            val knob: EffectKnobs.Knobs,
        ) : Event()

    }
}
