/*
 * Stores an optional sampler mode, key and playback rate for a track index in the data store.
 */
package com.garrezo.sampler.domain

import com.garrezo.datasource.ProjectStateDataStore
import javax.inject.Inject

class SetSamplerModeUseCase @Inject constructor(private val projectStateDataStore: ProjectStateDataStore) {
    /**
     * A null argument leaves that track's stored value unchanged, so one setting can be updated
     * alone.
     */
    operator fun invoke(track: Int, mode: String? = null, key: String? = null, rate: Double? = null) {
        mode?.let { projectStateDataStore.samplerModeForTrack[track] = it }
        key?.let { projectStateDataStore.samplerKeyForTrack[track] = it }
        rate?.let { projectStateDataStore.samplerPlayBackRateForTrack[track] = it.toDouble()}
    }
}
