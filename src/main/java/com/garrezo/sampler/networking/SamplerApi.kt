/*
 * Declares two suspending Retrofit POST calls that send a caller-built raw body and decode each
 * reply as YouTubeSearchResults.
 */
package com.garrezo.sampler.networking

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SamplerApi {
    @POST("getCategories")
    suspend fun getCategories(
        @Body body: RequestBody
    ): YouTubeSearchResults

    @POST("getCategorySearchTerms")
    suspend fun getCategorySearchTerms(
        @Body body: RequestBody
    ): YouTubeSearchResults
}
