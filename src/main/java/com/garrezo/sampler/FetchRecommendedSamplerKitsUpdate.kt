/*
 * Reducer that opens the recommendation screen with the given suggested kits and the lead track's
 * key scale taken from the recorded track data.
 */
package com.garrezo.sampler

import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase

internal class FetchRecommendedSamplerKitsUpdate(private val samplerTrackData: RecordedSamplerTrackDataUseCase.RecordedTrackData, private val suggestedKits: List<SamplerViewModel.SuggestedSamplerKit>): (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        // downloadComplete is reset here as well as on close, so a newly opened list never starts
        // out showing a finished download.
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                suggestedSamplerKits = suggestedKits,
                showRecommendationScreen = true,
                musicalKeyScale = samplerTrackData.leadTrackKeyScale,
                previewPlaying = false, // ensure preview playing set back to false
                downloadComplete = false
            )
        )
    }

}
