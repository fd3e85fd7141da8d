/*
 * Collects the mixer's UI state into the screen's channel views, suspending for as long as
 * collection runs.
 */
package com.garrezo.mixing

import com.garrezo.mixing.databinding.MixerScreenLayoutBinding

internal suspend fun MixingFragment.collectChannelStates(binding: MixerScreenLayoutBinding) {
    mixerViewModel.uiState.collect(ChannelStateCollector(this, binding))
}
