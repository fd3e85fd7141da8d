/*
 * Maps the sampler mode stored for a track in ProjectStateDataStore to a SamplerModeAttributes
 * that sets the sample, key chops, playback flags, animation and visible controls for the sampler
 * screen. The mode is compared with string resources, so it must have been stored as the same
 * getString result. A missing or unmatched mode falls to a default with no kit, which shows key
 * settings and note repeat. In each kit mode the first sample of the matching list is used. Saved
 * track values take precedence over the sample's own flags. Key chops come from saved chops, or
 * SampleChopFactory builds them from the sample's BPM or the project tempo.
 */
package com.garrezo.sampler.domain

import android.content.Context

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.R
import com.garrezo.helpers.factory.SampleChopFactory
import com.garrezo.sampler.model.SamplerModeAttributes
import com.garrezo.utility.BpmUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import project.SamplerTrack

import sampler.LoopKitDetails
import sampler.SampleChop
import sampler.SamplerKeys

class GetSamplerModeAttrUseCase @Inject constructor(
    private val sampleChopFactory: SampleChopFactory,
    @ApplicationContext private val applicationContext: Context,
    private val projectStateDataStore: ProjectStateDataStore
) {
    /**
     * The when subject samplerModeForTrack[currentTrack] is read once, and each matching branch
     * then writes the same mode string back for that track. savedKeyChops supplies both the key
     * map and the sampleChop that is passed through. When projectSavedTrackValues is null, the
     * branches take their flags from the sample or from fixed defaults.
     */
    operator fun invoke(
        currentTrack: Int,
        samplerKit: LoopKitDetails?,
        savedKeyChops: SampleChop?,
        projectSavedTrackValues: SamplerTrack? = null
    ) = when (projectStateDataStore.samplerModeForTrack[currentTrack]) {
        applicationContext.getString(R.string.phrase) -> {
            projectStateDataStore.samplerModeForTrack[currentTrack] =
                applicationContext.getString(R.string.phrase)
            val firstPhrase = samplerKit?.phraseSamples?.getOrNull(0)
            val lottieResource = R.raw.phrases_lottie_200x200
            // A non-null saved map is used even when it is empty; only a null map makes the
            // factory build chops. Example: with no saved chops and a first phrase whose
            // originalBpm converts to 90, this calls phraseNoteKeyChops(90). With no phrase at
            // all, the project tempo is used instead.
            val keyChops = savedKeyChops?.keyChops
                ?: sampleChopFactory.phraseNoteKeyChops(firstPhrase?.originalBpm?.toLong() ?: BpmUtils.projectTempo)
            val phraseTimeStretch: Boolean =
                projectSavedTrackValues?.timeStretchEnabled ?: (firstPhrase?.timeStretching ?: true)
            val phraseIsOneShot: Boolean =
                projectSavedTrackValues?.oneshot ?: (firstPhrase?.isOneShot ?: true)
            val canWrap = false
            val preChoppedEnabled =
                projectSavedTrackValues?.preChopped ?: true
            SamplerModeAttributes(
                0,
                loopHolder = firstPhrase,
                lottieAnimRes = lottieResource,
                isSamplerKitPresentAttr = true,
                keyChops = keyChops,
                timeStretching = phraseTimeStretch,
                isOneShot = phraseIsOneShot,
                preChopped = preChoppedEnabled,
                supportsSustain = canWrap,
                sampleChop = savedKeyChops
            )
        }
        applicationContext.getString(R.string.chord) -> {
            projectStateDataStore.samplerModeForTrack[currentTrack] =
                applicationContext.getString(R.string.chord)
            val chordLoop = samplerKit?.chordSamples?.getOrNull(0)
            val lottieResource = R.raw.chords_lottie_200x200
            val keyChops = savedKeyChops?.keyChops
                ?: sampleChopFactory.chordNoteKeyChops(chordLoop?.originalBpm?.toLong() ?: BpmUtils.projectTempo)
            // Chord mode uses the same fallback order as phrase mode, but both time stretching and
            // one-shot default to false when neither the saved track nor the loop sets them.
            val timeStretchable: Boolean = projectSavedTrackValues?.timeStretchEnabled ?: (chordLoop?.timeStretching ?: false)
            val isOneShot: Boolean = projectSavedTrackValues?.oneshot
                ?: (chordLoop?.isOneShot ?: false)

            val canWrap = false
            val preChoppedEnabled =
                projectSavedTrackValues?.preChopped ?: true
            SamplerModeAttributes(
                1,
                loopHolder = chordLoop,
                lottieAnimRes = lottieResource,
                isSamplerKitPresentAttr = true,
                keyChops = keyChops,
                timeStretching = timeStretchable,
                isOneShot = isOneShot,
                preChopped = preChoppedEnabled,
                supportsSustain = canWrap,
                sampleChop = savedKeyChops,
            )
        }
        applicationContext.getString(R.string.monophony) -> {
            projectStateDataStore.samplerModeForTrack[currentTrack] =
                applicationContext.getString(R.string.monophony)
            val monophonyLoop = samplerKit?.monophonySamples?.getOrNull(0)
            val lottieResource = R.raw.monophony_lottie_200x200
            val keyChops = savedKeyChops?.keyChops
                ?: sampleChopFactory.monophonyNoteKeyChops((monophonyLoop?.originalBpm?.toLong() ?: BpmUtils.projectTempo))
            // Unlike phrase, chord and user-sample modes, this branch does not read the saved
            // track's time-stretch and one-shot values. The flags come only from the loop,
            // defaulting to true and false, and they are typed nullable here.
            val timeStretchable: Boolean? = monophonyLoop?.timeStretching ?: true
            val isOneShot: Boolean? = monophonyLoop?.isOneShot ?: false
            val preChoppedEnabled =
                projectSavedTrackValues?.preChopped ?: true
            // Monophony mode hides the loop and fade mode controls and passes supportsSustain as
            // false.
            SamplerModeAttributes(
                0,
                loopHolder = monophonyLoop,
                lottieAnimRes = lottieResource,
                isSamplerKitPresentAttr = true,
                keyChops = keyChops,
                timeStretching = timeStretchable,
                isOneShot = isOneShot,
                preChopped = preChoppedEnabled,
                supportsSustain = false,
                sampleChop = savedKeyChops,
                showLoopMode = false,
                showFadeMode = false
            )
        }
        applicationContext.getString(R.string.userSample) -> {
            projectStateDataStore.samplerModeForTrack[currentTrack] =
                applicationContext.getString(R.string.userSample)
            // A null or empty userSamples yields null.
            val userKit = samplerKit?.userSamples?.firstOrNull()
            val lottieResource = R.raw.lottie_user_sample
            // An empty saved map counts as absent here, whereas phrase and chord keep it. The
            // fallback order is saved chops, then chops from transient positions (if any), then
            // note chops from BPM, or project tempo when the BPM is unset or 0 (an unanalysed
            // capture).
            val keyChops = savedKeyChops?.keyChops.takeIf { !it.isNullOrEmpty() } ?: run {
                // The positions list becomes the receiver of run. If the factory call itself
                // returns null, the elvis that follows still falls through to note chops built
                // from the BPM.
                userKit?.transientPositions.takeIf { !it.isNullOrEmpty() }?.run {
                    sampleChopFactory.userSampleTransientKeyChops(this)
                } ?: sampleChopFactory.userSampleNoteKeyChops(userKit?.originalBpm?.toLong()?.takeIf { it > 0 } ?: BpmUtils.projectTempo)
            }

            // User samples default to no time stretching but to one-shot playback when neither the
            // saved track nor the sample says otherwise.
            val timeStretchable: Boolean = projectSavedTrackValues?.timeStretchEnabled ?: (userKit?.timeStretching ?: false)
            val userIsOneShot = projectSavedTrackValues?.oneshot ?: (userKit?.isOneShot ?: true)
            // This one flag turns on the BPM setter, the waveform and pitch control together.
            val isUserSample = true
            val preChoppedEnabled =
                projectSavedTrackValues?.preChopped ?: true
            SamplerModeAttributes(
                0,
                loopHolder = userKit,
                lottieAnimRes = lottieResource,
                isSamplerKitPresentAttr = true,
                keyChops = keyChops,
                showBpmSetter = isUserSample,
                showWaveForm = isUserSample,
                timeStretching = timeStretchable,
                isOneShot = userIsOneShot,
                preChopped = preChoppedEnabled,
                supportsSustain = false,
                sampleChop = savedKeyChops,
                showHPF = false,
                showPitchControl = isUserSample

            )
        }
        applicationContext.getString(R.string.sampling) -> {
            projectStateDataStore.samplerModeForTrack[currentTrack] =
                applicationContext.getString(R.string.sampling)
            // Sampling mode ignores both the saved chops and the saved track values. It starts
            // from an empty mutable key map, keeps the kit's first user sample as the loop and
            // passes no sampleChop.
            val userKit = samplerKit?.userSamples?.firstOrNull()
            val lottieResource = R.raw.sampling_lottie
            val keyChops = mutableMapOf<String, SamplerKeys>()
            // The main control rows are swapped for the sampling control rows. The grid and
            // tracking views are shown, while key settings, the metronome, reverb, HPF, loop and
            // fade controls are hidden.
            SamplerModeAttributes(
                0,
                loopHolder = userKit,
                lottieAnimRes = lottieResource,
                isSamplerKitPresentAttr = true,
                keyChops = keyChops,
                showBpmSetter = false,
                preChopped = true,

                showLoopMode = false,
                showFadeMode = false,
                showHPF = false,
                showReverb = false,
                showTS4Grid = true,
                showTracking = true,
                showKeySettings = false,
                showMetronome = false,
                emptyState = false,
                showTopSamplingControls = true,
                showBottomSamplingControls = true,
                showTopMainControls = false,
                showBottomMainControls = false
            )
        }
        else -> SamplerModeAttributes(
            0,
            loopHolder = null,
            lottieAnimRes = null,
            isSamplerKitPresentAttr = false,
            showLoopMode = false,
            showFadeMode = false,
            showHPF = false,
            showKeySettings = true,
            showMetronome = false,
            showNoteRepeat = true,
        )
    }

}
