/*
 * Callback that passes each search term to the fragment's YouTube search.
 */
package com.garrezo.sampler

class SamplerYouTubeSearchHandler(private val fragment: SamplerFragment) : (String) -> Unit {
    override fun invoke(searchTerm: String) {
        fragment.searchYouTube(searchTerm)
    }
}
