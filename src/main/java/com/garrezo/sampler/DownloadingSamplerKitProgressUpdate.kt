/*
 * Reducer that holds one download progress event. It copies that event's progressV2 value into the
 * recommended view state's downloadProgress and marks a download as in progress.
 */
package com.garrezo.sampler

import networking.DownloadProgress

internal class DownloadingSamplerKitProgressUpdate(private val downloadProgress: DownloadProgress): (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                downloadProgress = downloadProgress.progressV2,
                downloadInProgress = true
            )
        )
    }

}
