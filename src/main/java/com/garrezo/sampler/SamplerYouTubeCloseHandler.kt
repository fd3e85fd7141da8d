/*
 * When invoked as a callback, hides the fragment's YouTube search view.
 */
package com.garrezo.sampler

class SamplerYouTubeCloseHandler(private val fragment: SamplerFragment) : () -> Unit {
    override fun invoke() {
        fragment.samplerViewModel.toggleYouTubeSearchView(false)
    }
}
