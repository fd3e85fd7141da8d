/*
 * Turns each compose state from the sampler view model into content for two compose views on the
 * fragment's binding. A recommendation content object, built from the state and the fragment,
 * draws the main view. The search view gets the state's categories and search terms, plus
 * callbacks that pass searches and closing to handler objects.
 */
package com.garrezo.sampler

import com.garrezo.sampler.compose.YouTubeSearchView
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding

suspend fun SamplerFragment.collectComposeViewState(binding: SamplerScreenLayoutBinding) {
    // Suspends until the flow completes, and each emission replaces the content of both views.
    samplerViewModel.composeViewStateFlow.collect { composeViewState ->
        binding.composeView.setContent {
            composeViewContent(composeViewState, this)
        }

        binding.youtubeSearchComposeView.setContent {
            // The search view is only composed while the state asks for it
            if (composeViewState.youTubeSearchView.showView) {
                YouTubeSearchView(
                    composeViewState.youTubeSearchView.categories,
                    composeViewState.youTubeSearchView.searchTerms,
                    { searchTerm -> onYouTubeSearch(searchTerm) },
                    { closeYouTubeSearchView() }
                )
            }
        }

    }
}

@androidx.compose.runtime.Composable
internal fun composeViewContent(composeViewState: SamplerViewModel.ComposeViewState, fragment: SamplerFragment) =
    SamplerRecommendationContent(composeViewState, fragment).Content()

/**
 * A new handler is built for each search and invoked with the term.
 */
internal fun SamplerFragment.onYouTubeSearch(searchTerm: String) = SamplerYouTubeSearchHandler(this)(searchTerm)

internal fun SamplerFragment.closeYouTubeSearchView() = SamplerYouTubeCloseHandler(this)()
