/*
 * Reducer that shows or hides the YouTube search view. On either call it refreshes the categories
 * and search terms from the view model, using empty collections when those are null.
 */
package com.garrezo.sampler

internal class ToggleYouTubeSearchViewUpdate(private val model: SamplerViewModel, private val open: Boolean): (SamplerViewModel.ComposeViewState) -> SamplerViewModel.ComposeViewState {

    override fun invoke(updateState: SamplerViewModel.ComposeViewState): SamplerViewModel.ComposeViewState {
        return updateState.copy(
            youTubeSearchView = updateState.youTubeSearchView.copy(
                categories = model.categories ?: emptyList(),
                searchTerms = model.searchTerms ?: emptyMap(),
                showView = open
            )
        )
    }

}
