/*
 * Reducer that hides the recommendation screen and clears its download-complete flag, returning a
 * new ComposeViewState with every other field copied unchanged.
 */
package com.garrezo.sampler

internal object CloseRecommendationScreenUpdate: (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                showRecommendationScreen = false,
                downloadComplete = false,
            )
        )
    }

}
