/*
 * Measures each sample's audio file on the IO dispatcher and writes the length into
 * durationInMilliSec for a loop kit's phrase, chord and user samples.
 */
package com.garrezo.sampler.domain

import com.garrezo.domain.GetAudioDurationUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import sampler.LoopKitDetails

class FindAndSetTheDurationOfSamplerKitUseCase @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    val getAudioDurationUseCase: GetAudioDurationUseCase
) {
    suspend operator fun invoke(
        loadedSamplerKit: LoopKitDetails?,
        justSampled: Boolean = false
    ) = withContext(ioDispatcher) {

        loadedSamplerKit?.phraseSamples?.forEach {
            it.durationInMilliSec = getAudioDurationUseCase(it.filesDirAbsolutePath)
        }
        loadedSamplerKit?.chordSamples?.forEach {
            it.durationInMilliSec = getAudioDurationUseCase(it.filesDirAbsolutePath)
        }
        // Freshly sampled user files keep the duration they already have.
        loadedSamplerKit?.userSamples?.forEach {
            if (!justSampled)
                it.durationInMilliSec = getAudioDurationUseCase(it.userFileAbsolutePath)

        }
        // Returns the same kit it was given, changed in place, so callers holding it see the new
        // durations; a null kit returns null without measuring anything.
        loadedSamplerKit
    }
}
