/*
 * Loads a sampler track's kit into the view model's state. When a sampling track is ready, it
 * first stores the mode and replaces the kit on the track. It then reads the saved track, decides
 * whether the kit is a user kit and resolves mode, key, rate and chop settings through
 * processSamplerModeUseCase. Finally it publishes these to _samplerViewState and writes the mode
 * and one-shot flag back for the track.
 */
package com.garrezo.sampler

import project.SamplerTrack
import sampler.LoopKitDetails

internal suspend fun SamplerViewModel.loadTrack(
    onSamplingTrackReadySetup: Boolean,
    samplerMode: String?,
    trackNumber: Int,
    factorySamplerKitToLoad: LoopKitDetails?,
    inProgressSamplerKit: LoopKitDetails?,
    loadingUserLoop: Boolean,
    justSampled: Boolean
) {
    // Sampling track ready: store its mode and replace the kit on the track
    if (onSamplingTrackReadySetup) {
        samplerMode?.let { mode -> writeSampleTrackMode(trackNumber = trackNumber, mode = mode) }

        // A factory kit takes priority: when both kits are given, only the factory kit is placed
        // on the track.
        if (factorySamplerKitToLoad != null) {
            replaceSamplerKit(trackNumber = trackNumber, samplerKit = factorySamplerKitToLoad)
        } else if (inProgressSamplerKit != null) {
            replaceSamplerKit(trackNumber = trackNumber, samplerKit = inProgressSamplerKit)
        }
    }

    var samplerTrack = projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]

    // An in-progress kit always counts as a user kit and a factory kit never does; only when
    // neither is given does the saved track decide.
    val isKitAUserKit = when {
        inProgressSamplerKit != null -> true
        factorySamplerKitToLoad != null -> false
        else -> isAUserKit(samplerTrack)
    }

    // Sampling is ready only when the saved mode equals the sampling string and the kit is not a
    // user kit, so passing an in-progress kit always gives false.
    val isSampling =
        samplerTrack?.samplerMode == application.getString(R.string.sampling) && !isKitAUserKit

    samplerTrack = when {
        // Factory kit to load: build a fresh sampler track for it
        factorySamplerKitToLoad != null && !isKitAUserKit -> SamplerTrack(
            samplerKit = factorySamplerKitToLoad,
            isKeyLocked = projectStateDataStore.isSamplerLockKeyEnabled
        )

        // User loop being re-loaded: a copy of the stored track
        loadingUserLoop -> samplerTrack?.copy()

        // In all other cases return samplerTrack unchanged
        else -> samplerTrack
    }

    val samplerKitData = processSamplerModeUseCase(
        inProgressSamplerKit = inProgressSamplerKit,
        projectSavedTrackValues = samplerTrack,
        factorySamplerKitToLoad = factorySamplerKitToLoad,
        trackNumber = trackNumber,
        samplingReady = isSampling,
        isUserKit = isKitAUserKit,
    )

    // Without a factory kit, the in-progress kit is used, or else one prepared from the track,
    // with an empty mode when none was resolved; justSampled is passed only on this branch.
    val samplerKitDetails = when {
        factorySamplerKitToLoad == null -> findAndSetTheDurationOfSamplerKitUseCase(
            loadedSamplerKit = inProgressSamplerKit ?: prepareSamplerKitToLoad(
                samplerTrack,
                isAUserKit = isKitAUserKit,
                trackNumber = trackNumber,
                mode = samplerKitData.mode ?: ""
            ),
            justSampled = justSampled
        )

        else -> findAndSetTheDurationOfSamplerKitUseCase(
            loadedSamplerKit = factorySamplerKitToLoad
        )
    }

    val key = samplerKitDetails?.keysPlayedIn?.firstOrNull()

    // If the current value is null, the safe call skips the whole copy, so getAndSetSamplerKitKey
    // and getLockBtnBackground are not called and the state stays null.
    _samplerViewState.value = _samplerViewState.value?.copy(
        mode = samplerKitData.mode,
        oneShot = samplerKitData.samplerModeAttributes?.isOneShot,
        key = getAndSetSamplerKitKey(
            originalKey = key, targetKey = samplerKitData.key, trackNumber = trackNumber
        ),
        playBackRate = samplerKitData.rate,
        timeStretch = samplerKitData.samplerModeAttributes?.timeStretching,
        isKeyLocked = samplerTrack?.isKeyLocked,
        isChopChecked = samplerKitData.samplerModeAttributes?.isChopChecked,
        preChop = samplerKitData.samplerModeAttributes?.preChopped,
        sampleChops = samplerKitData.samplerModeAttributes?.sampleChop,
        keyLockDrawable = samplerHelper.getLockBtnBackground(
            isChangingState = false, currentTrack = trackNumber
        ),
        samplerModeAttributes = samplerKitData.samplerModeAttributes,
        samplerKitToLoad = samplerKitDetails,
        isAUserKit = isKitAUserKit,
        changingKitFromBrowsing = factorySamplerKitToLoad != null,
        samplingReady = isSampling
    )

    // Persist the mode and one-shot flag for this track
    samplerKitData.samplerModeAttributes?.isOneShot?.let { isOneShot ->
        writeSampleTrackModeAndIsOneShot(
            trackNumber,
            samplerKitData.mode,
            isOneShot
        )
    }
}
