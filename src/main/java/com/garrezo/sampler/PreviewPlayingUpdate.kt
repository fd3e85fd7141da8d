/*
 * Reducer that records whether a kit preview is playing, copying its constructor flag into
 * recommendedViewState.previewPlaying and keeping everything else.
 */
package com.garrezo.sampler

internal class PreviewPlayingUpdate(private val playing: Boolean): (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            recommendedViewState = updateState.recommendedViewState.copy(
                previewPlaying = playing
            )
        )
    }

}
