/*
 * Reducer for a download timeout that sets showNetworkError on the recommended view state and
 * leaves the download progress flags as they were.
 */
package com.garrezo.sampler

internal object OnDownloadTimeOutUpdate: (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                showNetworkError = true
            )
        )
    }

}
