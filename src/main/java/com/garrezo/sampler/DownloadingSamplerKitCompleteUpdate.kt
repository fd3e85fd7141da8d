/*
 * Reducer that marks a sampler kit download as finished, setting downloadComplete true and
 * downloadInProgress false together so the two flags do not both read true afterwards.
 */
package com.garrezo.sampler

internal object DownloadingSamplerKitCompleteUpdate: (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                downloadComplete = true,
                downloadInProgress = false
            )
        )
    }

}
