/*
 * Moshi-decoded reply for both SamplerApi calls; absent categories or categoriesMap fields decode
 * as null.
 */
package com.garrezo.sampler.networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YouTubeSearchResults(
    val status: Boolean,
    val categories: List<String>?,
    val categoriesMap: Map<String, List<String>>?
)
