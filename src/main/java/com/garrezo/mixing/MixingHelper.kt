/*
 * Records the last mute state per channel number in process-wide maps, one for each of four mixer
 * views, for as long as the object lives.
 */
package com.garrezo.mixing

import mixing.MixingView

object MixingHelper {
    private val trackingDrumsMuteValues = mutableMapOf<Int, Boolean>()
    private val trackingSongMuteValues = mutableMapOf<Int, Boolean>()
    private val trackingSamplerMuteValues = mutableMapOf<Int, Boolean>()
    private val trackingMasterMuteValues = mutableMapOf<Int, Boolean>()

    /**
     * Returns the live backing map, not a copy, so later trackMutedChannels calls show through it.
     */
    fun drumMutedStates(): Map<Int, Boolean> {
        return trackingDrumsMuteValues
    }

    fun samplerMutedStates(): Map<Int, Boolean> {
        return trackingSamplerMuteValues
    }

    fun masterMutedStates(): Map<Int, Boolean> {
        return trackingMasterMuteValues
    }

    fun songMutedStates(): Map<Int, Boolean> {
        return trackingSongMuteValues
    }

    /**
     * A later call for the same channel and view overwrites the earlier value, and views other
     * than these four record nothing.
     */
    fun trackMutedChannels(chn: Int, isMuted: Boolean, mixerView: MixingView) {
        if (mixerView == MixingView.Drums) {
            trackingDrumsMuteValues[chn] = isMuted
        } else if (mixerView == MixingView.Master) {
            trackingMasterMuteValues[chn] = isMuted
        } else if (mixerView == MixingView.Sampler) {
            trackingSamplerMuteValues[chn] = isMuted
        } else if (mixerView == MixingView.Song) {
            trackingSongMuteValues[chn] = isMuted
        }
    }
}
