/*
 * Holds the mixer screen's state for ten channels and turns UI actions into state changes and
 * events. onAction routes each action by the channel's id and a Mode to a per-channel method that
 * replaces the channel, toggles its mute flag or sets its volume, each publishing a new immutable
 * ViewState through a StateFlow. Mute toggles also update two maps of muted channel ids, one per
 * mixer view, and send them out in a LiveData event. updateDspEffect writes effect settings
 * through the repository in a coroutine and posts a refresh event carrying the returned project.
 */
package com.garrezo.mixing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.utility.exhaustive
import effects.WriteEffectSettings
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mixing.MixingView
import project.Project
import project.UpdateRefresh

/**
 * The repository is used only by updateDspEffect; every channel action is handled in memory.
 */
class MixingFragmentViewModel @Inject constructor(
    private val mixingRepository: MixingRepository
): ViewModel() {

    /**
     * channelId picks the ViewState slot in setChannel; its default of 0 and a null both match no
     * slot, so a Channel built with defaults is ignored by every action. isEnabled is carried
     * along but never read here.
     */
    data class Channel(
        val isMuted: Boolean = false,
        val volume: Int? = 0,
        val channelId: Int? = 0,
        val isEnabled: Boolean? = null
    )

    /**
     * Each slot is replaced whole through copy. The two flags tell observers what produced the
     * state: an initialize sets initializingChannels, a mute toggle sets updatingMuteState, and a
     * volume update clears both.
     */
    data class ViewState(
        val channel1: Channel = Channel(),
        val channel2: Channel = Channel(),
        val channel3: Channel = Channel(),
        val channel4: Channel = Channel(),
        val channel5: Channel = Channel(),
        val channel6: Channel = Channel(),
        val channel7: Channel = Channel(),
        val channel8: Channel = Channel(),
        val channel9: Channel = Channel(),
        val channel10: Channel = Channel(),
        val updatingMuteState: Boolean = false,
        val initializingChannels: Boolean = false
    )

    /**
     * Each action names its target only through channel.channelId. A volume update reads the
     * channel's volume as the new value, while a mute update ignores the passed isMuted and flips
     * the stored flag instead.
     */
    sealed class Action {
        data class OnInitializeChannel(val channel: Channel) : Action()
        /**
         * mixerView decides which snapshot map the toggle changes.
         */
        data class OnUpdateMuteState(val channel: Channel, val mixerView: MixingView): Action()
        data class OnUpdateVolumeState(val channel: Channel) : Action()
    }

    sealed class Mode {
        object UpdateMuteValue: Mode()
        object UpdateVolumeState: Mode()
        object InitializeChannel: Mode()
    }

    /**
     * Events are kept out of ViewState and sent on a separate LiveData, which hands its latest
     * value to each new observer.
     */
    sealed class Event {
        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?): Event()
        /**
         * The two maps are the view model's own mutable maps, not copies, so a later toggle also
         * changes the maps held by an event already delivered.
         */
        data class MuteStatedUpdated(
            val muteState: Boolean?,
            val channel: Int?,
            val drumPatternSnapshotList: MutableMap<Int, Int>,
            val samplerPatternSnapshotList: MutableMap<Int, Int>
        ): Event()
    }

    /**
     * MutableStateFlow skips a value equal to the current one, so an update that changes no field,
     * such as setting a volume to its current value once both flags are false, reaches no
     * collector.
     */
    private val _uiState = MutableStateFlow(ViewState())
    val uiState: StateFlow<ViewState> = _uiState

    /**
     * Declared as MutableLiveData so this class can set and post values; outside code sees only
     * the read-only event.
     */
    private val _events: MutableLiveData<Event> = MediatorLiveData()
    val event: LiveData<Event> get() = _events

    private fun emitNewState(newState: ViewState) {
        _uiState.value = newState
    }

    /**
     * Reads the flow's current value on each access, so code after emitNewState in the same method
     * already sees the new state.
     */
    private val state: ViewState get() = _uiState.value

    /**
     * Key and value are both the channel id. An entry is added when a toggle in the Drums view
     * mutes a channel and removed when a toggle in that view unmutes it.
     */
    private val drumPatternSnapshotList: MutableMap<Int,Int> = mutableMapOf()

    /**
     * Keyed the same way as the drum map, but changed only by toggles made in the Sampler view.
     */
    private val samplerPatternSnapshotList: MutableMap<Int,Int> = mutableMapOf()

    /**
     * Using the when as an expression through .exhaustive makes the compiler demand a branch for
     * every Action subclass, so a new action without a branch fails to compile. Only mute updates
     * pass a mixer view; the others fall back to setChannel's default.
     */
    fun onAction(action: Action) {
        when (action) {
            is  Action.OnInitializeChannel -> setChannel(action.channel, Mode.InitializeChannel)
            is Action.OnUpdateMuteState -> setChannel(action.channel, Mode.UpdateMuteValue, action.mixerView)
            is Action.OnUpdateVolumeState -> setChannel(action.channel, Mode.UpdateVolumeState)
        }.exhaustive
    }

    /**
     * mixerView defaults to Drums but is read only in the UpdateMuteValue branches.
     */
    private fun setChannel(channel: Channel, mode: Mode, mixerView: MixingView = MixingView.Drums) {
        // This outer when has no else, so an id outside 1..10 or a null id does nothing: no state
        // and no event is emitted. Example: channelId 11 with any mode leaves uiState unchanged.
        when (channel.channelId) {
            1 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel1(channel)
                    Mode.UpdateMuteValue -> setChannel1MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel1VolumeState(channel.volume)
                }.exhaustive
            }

            2 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel2(channel)
                    Mode.UpdateMuteValue -> setChannel2MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel2VolumeState(channel.volume)
                }.exhaustive
            }

            3 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel3(channel)
                    Mode.UpdateMuteValue -> setChannel3MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel3VolumeState(channel.volume)
                }.exhaustive
            }

            4 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel4(channel)
                    Mode.UpdateMuteValue -> setChannel4MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel4VolumeState(channel.volume)
                }.exhaustive
            }

            5 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel5(channel)
                    Mode.UpdateMuteValue -> setChannel5MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel5VolumeState(channel.volume)
                }.exhaustive
            }

            6 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel6(channel)
                    Mode.UpdateMuteValue -> setChannel6MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel6VolumeState(channel.volume)
                }.exhaustive
            }

            7 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel7(channel)
                    Mode.UpdateMuteValue -> setChannel7MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel7VolumeState(channel.volume)
                }.exhaustive
            }

            8 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel8(channel)
                    Mode.UpdateMuteValue -> setChannel8MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel8VolumeState(channel.volume)
                }.exhaustive
            }

            9 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel9(channel)
                    Mode.UpdateMuteValue -> setChannel9MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel9VolumeState(channel.volume)
                }.exhaustive
            }

            10 -> {
                when (mode) {
                    Mode.InitializeChannel -> initializeChannel10(channel)
                    Mode.UpdateMuteValue -> setChannel10MuteState(mixerView)
                    Mode.UpdateVolumeState -> setChannel10VolumeState(channel.volume)
                }.exhaustive
            }
        }
    }

    /**
     * Stores the given channel as is, including its isMuted, and leaves updatingMuteState at
     * whatever it was.
     */
    private fun initializeChannel1(channel: Channel) {
        emitNewState(state.copy(channel1 = channel, initializingChannels = true))
    }

    /**
     * Order matters: the state is emitted first so the reads of state.channel1 below return the
     * toggled flag. Example: with channel1 unmuted, id 1 and the Drums view, the new state has
     * isMuted true, the drum map gains 1 to 1, and the event carries muteState true and channel 1.
     * initializingChannels is left as it was.
     */
    private fun setChannel1MuteState(mixerView: MixingView) {
        emitNewState(state.copy(
            channel1 = state.channel1.copy(isMuted = !state.channel1.isMuted),
            updatingMuteState = true
        ))

        processSnapShot(mixerView, state.channel1.isMuted, state.channel1.channelId)

        // Setting value directly must happen on the main thread, which LiveData checks; active
        // observers receive the event before this method returns.
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel1.isMuted,
            channel = state.channel1.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    // Keeps the ids of muted channels per mixer view; unmuting drops the entry.
    private fun processSnapShot(mixerView: MixingView, muted: Boolean?, channelId: Int?) {
        // let and also skip their bodies on null. Callers pass the non-null isMuted from Channel,
        // so only a null channelId can stop it. Any view other than Drums or Sampler changes
        // neither map.
        muted?.let { isMuted ->
            channelId?.also {index ->
                if (mixerView == MixingView.Drums) {
                    // Removing an absent key does nothing, so a channel muted in the Sampler view
                    // and then unmuted in the Drums view keeps its sampler entry.
                    if (isMuted) drumPatternSnapshotList[index] = channelId else drumPatternSnapshotList.remove(index)
                } else if (mixerView == MixingView.Sampler) {
                    if (isMuted) samplerPatternSnapshotList[index] =  channelId else samplerPatternSnapshotList.remove(index)
                }
            }
        }
    }

    /**
     * Volume updates are the only updates that set both flags to false, so observers can tell a
     * volume change from an initialize or a mute toggle.
     */
    private fun setChannel1VolumeState(volume: Int?) {
        emitNewState(state.copy(channel1 = state.channel1.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel2(channel: Channel) {
        emitNewState(state.copy(channel2 = channel, initializingChannels = true))
    }

    private fun setChannel2MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel2 = state.channel2.copy(isMuted = !state.channel2.isMuted), updatingMuteState = true))
        // As for channel 1, this runs after the emit above, so the flag passed in is the toggled
        // value.
        processSnapShot(mixerView, state.channel2.isMuted, state.channel2.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel2.isMuted,
            channel = state.channel2.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel2VolumeState(volume: Int?) {
        emitNewState(state.copy(channel2 = state.channel2.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel3(channel: Channel) {
        emitNewState(state.copy(channel3 = channel, initializingChannels = true))
    }

    private fun setChannel3MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel3 = state.channel3.copy(isMuted = !state.channel3.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel3.isMuted, state.channel3.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel3.isMuted,
            channel = state.channel3.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel3VolumeState(volume: Int?) {
        emitNewState(state.copy(channel3 = state.channel3.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel4(channel: Channel) {
        emitNewState(state.copy(channel4 = channel, initializingChannels = true))
    }

    private fun setChannel4MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel4 = state.channel4.copy(isMuted = !state.channel4.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel4.isMuted, state.channel4.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel4.isMuted,
            channel = state.channel4.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel4VolumeState(volume: Int?) {
        emitNewState(state.copy(channel4 = state.channel4.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel5(channel: Channel) {
        emitNewState(state.copy(channel5 = channel, initializingChannels = true))
    }

    private fun setChannel5MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel5 = state.channel5.copy(isMuted = !state.channel5.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel5.isMuted, state.channel5.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel5.isMuted,
            channel = state.channel5.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel5VolumeState(volume: Int?) {
        emitNewState(state.copy(channel5 = state.channel5.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel6(channel: Channel) {
        emitNewState(state.copy(channel6 = channel, initializingChannels = true))
    }

    private fun setChannel6MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel6 = state.channel6.copy(isMuted = !state.channel6.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel6.isMuted, state.channel6.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel6.isMuted,
            channel = state.channel6.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel6VolumeState(volume: Int?) {
        emitNewState(state.copy(channel6 = state.channel6.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel7(channel: Channel) {
        emitNewState(state.copy(channel7 = channel, initializingChannels = true))
    }

    private fun setChannel7MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel7 = state.channel7.copy(isMuted = !state.channel7.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel7.isMuted, state.channel7.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel7.isMuted,
            channel = state.channel7.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel7VolumeState(volume: Int?) {
        emitNewState(state.copy(channel7 = state.channel7.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel8(channel: Channel) {
        emitNewState(state.copy(channel8 = channel, initializingChannels = true))
    }

    private fun setChannel8MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel8 = state.channel8.copy(isMuted = !state.channel8.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel8.isMuted, state.channel8.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel8.isMuted,
            channel = state.channel8.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel8VolumeState(volume: Int?) {
        emitNewState(state.copy(channel8 = state.channel8.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel9(channel: Channel) {
        emitNewState(state.copy(channel9 = channel, initializingChannels = true))
    }

    private fun setChannel9MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel9 = state.channel9.copy(isMuted = !state.channel9.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel9.isMuted, state.channel9.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel9.isMuted,
            channel = state.channel9.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel9VolumeState(volume: Int?) {
        emitNewState(state.copy(channel9 = state.channel9.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    private fun initializeChannel10(channel: Channel) {
        emitNewState(state.copy(channel10 = channel, initializingChannels = true))
    }

    private fun setChannel10MuteState(mixerView: MixingView) {
        emitNewState(state.copy(channel10 = state.channel10.copy(isMuted = !state.channel10.isMuted), updatingMuteState = true))
        processSnapShot(mixerView, state.channel10.isMuted, state.channel10.channelId)
        _events.value = Event.MuteStatedUpdated(
            muteState = state.channel10.isMuted,
            channel = state.channel10.channelId,
            drumPatternSnapshotList = drumPatternSnapshotList,
            samplerPatternSnapshotList = samplerPatternSnapshotList
        )
    }

    private fun setChannel10VolumeState(volume: Int?) {
        emitNewState(state.copy(channel10 = state.channel10.copy(volume = volume), updatingMuteState = false, initializingChannels = false))
    }

    /**
     * The coroutine runs in viewModelScope and is cancelled when the view model is cleared. The
     * settings fields are passed by position, so their order has to match the parameters of
     * writeDspEffects.
     */
    fun updateDspEffect(writeMixerSettings: WriteEffectSettings) {
        viewModelScope.launch {
            val updatedProject = mixingRepository.writeDspEffects(
                writeMixerSettings.channel,
                writeMixerSettings.settings,
                writeMixerSettings.currentScreen,
                writeMixerSettings.updatingMaster,
                writeMixerSettings.updatingMute,
                writeMixerSettings.muteValue
            )

            // postValue hands the event to the main thread later; if several are posted before
            // that runs, observers see only the last one.
            _events.postValue(
                Event.NotifyProjectRefresh(
                    update = UpdateRefresh.UpdateProjectDetails,
                    updatedProject = updatedProject
                )
            )
        }
    }
}
