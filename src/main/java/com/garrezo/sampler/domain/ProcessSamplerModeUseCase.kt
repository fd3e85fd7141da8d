/*
 * Decides the sampler mode, key and playback rate a track starts in, passes them to
 * SetSamplerModeUseCase, and returns them together with the attributes from
 * GetSamplerModeAttrUseCase. The kit is a newly chosen factory kit if one is given, else the
 * in-progress kit, else the kit saved on the track.
 */
package com.garrezo.sampler.domain

import android.content.Context

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.R
import com.garrezo.sampler.model.SamplerModeAttributes

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import project.SamplerTrack

import sampler.LoopKitDetails

class ProcessSamplerModeUseCase @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    private val getSamplerModeAttrUseCase: GetSamplerModeAttrUseCase,
    private val setSamplerModeUseCase: SetSamplerModeUseCase
) {
    operator fun invoke(
        inProgressSamplerKit: LoopKitDetails?,
        projectSavedTrackValues: SamplerTrack?,
        factorySamplerKitToLoad: LoopKitDetails?,
        trackNumber: Int,
        samplingReady: Boolean,
        isUserKit: Boolean
    ): InitialModeKeyRate {
        val loadNewlySelectedFactoryKit = factorySamplerKitToLoad != null
        val samplerKit = factorySamplerKitToLoad
            ?: inProgressSamplerKit
            ?: projectSavedTrackValues?.samplerKit

        // The cases are checked in order, so earlier ones win. No kit, or a kit without a
        // firebaseId, gives the empty mode, and after that case samplerKit is smart-cast to
        // non-null. Example: a newly loaded user kit that holds both phrase and monophony samples
        // gets monophony, because the phrase case excludes user kits.
        val initialSamplerMode = when {
            samplerKit?.firebaseId == null -> applicationContext.getString(R.string.empty)
            samplingReady -> applicationContext.getString(R.string.sampling)
            loadNewlySelectedFactoryKit && !isUserKit && samplerKit.phraseSamples?.firstOrNull() != null -> applicationContext.getString(R.string.phrase)
            samplerKit.monophonySamples?.firstOrNull() != null -> applicationContext.getString(R.string.monophony)
            isUserKit -> applicationContext.getString(R.string.userSample)
            else -> projectSavedTrackValues?.samplerMode ?: applicationContext.getString(R.string.phrase)
        }

        // When the global key lock is enabled, its target key overrides both the track's saved key
        // and the kit's first listed key.
        val initialSamplerModeKeyLock = if (projectStateDataStore.isSamplerLockKeyEnabled) {
            projectStateDataStore.targetLockKey
        } else {
            projectSavedTrackValues?.keyToPlayIn ?: samplerKit?.keysPlayedIn?.firstOrNull()
        }

        // A newly selected factory kit resets the rate to 1.0. Otherwise the saved rate is kept,
        // and it is null when no track values were saved.
        val initialKitPlaybackRate = if (loadNewlySelectedFactoryKit) {
            1.0
        } else {
            projectSavedTrackValues?.playbackRate
        }

        /**
         * Sets the initial sampler mode, key and playback rate for the track
         */
        setSamplerModeUseCase(
            track = trackNumber,
            mode = initialSamplerMode,
            key = initialSamplerModeKeyLock,
            rate = initialKitPlaybackRate
        )
        // The attribute lookup is called after setSamplerModeUseCase, and it picks its branch from
        // the data store's per-track mode rather than from initialSamplerMode. The saved sample
        // chops are passed even when a new factory kit replaces the saved kit.
        return InitialModeKeyRate(
            mode = initialSamplerMode,
            key = initialSamplerModeKeyLock,
            rate = initialKitPlaybackRate,
            samplerModeAttributes = getSamplerModeAttrUseCase(
                currentTrack = trackNumber,
                samplerKit = samplerKit,
                savedKeyChops = projectSavedTrackValues?.sampleChops,
                projectSavedTrackValues = projectSavedTrackValues
            )
        )
    }

    /**
     * Key and rate can be null when nothing is locked or saved. Mode is typed nullable, but invoke
     * always fills it from a string resource or from the saved mode.
     */
    data class InitialModeKeyRate(
        val mode: String?,
        val key: String?,
        val rate: Double?,
        val samplerModeAttributes: SamplerModeAttributes?
    )
}
