/*
 * Applies each emitted mixer view state to ten channel faders and their mute buttons. Each
 * emission first copies the initializing-channels value to the fragment. It then sets the fader
 * enabled states, the mute-button enabled states, the mute icons and the fader values for channels
 * one to ten. Every emission rewrites all views, so the last state received wins.
 */
package com.garrezo.mixing

import com.garrezo.mixing.databinding.MixerScreenLayoutBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the fragment so it can write initializingChannels and fetch mute icons, and the binding
 * whose views it updates.
 */
class ChannelStateCollector(
    private val fragment: MixingFragment,
    private val binding: MixerScreenLayoutBinding
) : FlowCollector<MixingFragmentViewModel.ViewState> {

    /**
     * A null field falls back to a default rather than leaving the view unchanged.
     */
    override suspend fun emit(value: MixingFragmentViewModel.ViewState) {
        val uiState = value

        // This is written before the fader values below, so fragment code reading it during those
        // updates sees this state's value.
        fragment.initializingChannels = uiState.initializingChannels

        // Without an explicit enabled flag, a fader is enabled unless its channel is muted
        binding.channel1.isEnabled = uiState.channel1.isEnabled ?: !uiState.channel1.isMuted
        // Example: isEnabled null with isMuted true disables the fader, and isEnabled false
        // disables it even when the channel is unmuted.
        binding.channel2.isEnabled = uiState.channel2.isEnabled ?: !uiState.channel2.isMuted
        binding.channel3.isEnabled = uiState.channel3.isEnabled ?: !uiState.channel3.isMuted
        binding.channel4.isEnabled = uiState.channel4.isEnabled ?: !uiState.channel4.isMuted
        binding.channel5.isEnabled = uiState.channel5.isEnabled ?: !uiState.channel5.isMuted
        binding.channel6.isEnabled = uiState.channel6.isEnabled ?: !uiState.channel6.isMuted
        binding.channel7.isEnabled = uiState.channel7.isEnabled ?: !uiState.channel7.isMuted
        binding.channel8.isEnabled = uiState.channel8.isEnabled ?: !uiState.channel8.isMuted
        binding.channel9.isEnabled = uiState.channel9.isEnabled ?: !uiState.channel9.isMuted
        binding.channel10.isEnabled = uiState.channel10.isEnabled ?: !uiState.channel10.isMuted

        // Mute buttons follow only the explicit flag and stay enabled when it is null, so a muted
        // channel's button stays usable while its fader is disabled.
        binding.channel1Mute.isEnabled = uiState.channel1.isEnabled ?: true
        binding.channel2Mute.isEnabled = uiState.channel2.isEnabled ?: true
        binding.channel3Mute.isEnabled = uiState.channel3.isEnabled ?: true
        binding.channel4Mute.isEnabled = uiState.channel4.isEnabled ?: true
        binding.channel5Mute.isEnabled = uiState.channel5.isEnabled ?: true
        binding.channel6Mute.isEnabled = uiState.channel6.isEnabled ?: true
        binding.channel7Mute.isEnabled = uiState.channel7.isEnabled ?: true
        binding.channel8Mute.isEnabled = uiState.channel8.isEnabled ?: true
        binding.channel9Mute.isEnabled = uiState.channel9.isEnabled ?: true
        binding.channel10Mute.isEnabled = uiState.channel10.isEnabled ?: true

        // The icon depends on isMuted alone, not on either enabled flag.
        binding.channel1Mute.setImageDrawable(fragment.getMuteState(uiState.channel1.isMuted))
        binding.channel2Mute.setImageDrawable(fragment.getMuteState(uiState.channel2.isMuted))
        binding.channel3Mute.setImageDrawable(fragment.getMuteState(uiState.channel3.isMuted))
        binding.channel4Mute.setImageDrawable(fragment.getMuteState(uiState.channel4.isMuted))
        binding.channel5Mute.setImageDrawable(fragment.getMuteState(uiState.channel5.isMuted))
        binding.channel6Mute.setImageDrawable(fragment.getMuteState(uiState.channel6.isMuted))
        binding.channel7Mute.setImageDrawable(fragment.getMuteState(uiState.channel7.isMuted))
        binding.channel8Mute.setImageDrawable(fragment.getMuteState(uiState.channel8.isMuted))
        binding.channel9Mute.setImageDrawable(fragment.getMuteState(uiState.channel9.isMuted))
        binding.channel10Mute.setImageDrawable(fragment.getMuteState(uiState.channel10.isMuted))

        // A null volume moves the fader to 0 instead of keeping its current position.
        binding.channel1.value = uiState.channel1.volume ?: 0
        binding.channel2.value = uiState.channel2.volume ?: 0
        binding.channel3.value = uiState.channel3.volume ?: 0
        binding.channel4.value = uiState.channel4.volume ?: 0
        binding.channel5.value = uiState.channel5.volume ?: 0
        binding.channel6.value = uiState.channel6.volume ?: 0
        binding.channel7.value = uiState.channel7.volume ?: 0
        binding.channel8.value = uiState.channel8.volume ?: 0
        binding.channel9.value = uiState.channel9.volume ?: 0
        binding.channel10.value = uiState.channel10.volume ?: 0
    }
}
