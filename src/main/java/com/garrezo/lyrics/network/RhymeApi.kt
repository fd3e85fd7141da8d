/*
 * Declares four suspending GET calls on the same "words" endpoint; they differ only in which
 * relation query parameter carries the word, and each decodes the JSON array into a list of
 * WordResponse.
 */
package com.garrezo.lyrics.network

import retrofit2.http.GET
import retrofit2.http.Query

interface RhymeApi {

    @GET("words")
    suspend fun fetchRhymes(@Query("rel_rhy") word: String): List<WordResponse>

    @GET("words")
    suspend fun fetchApproximateRhymes(@Query("rel_nry") word: String): List<WordResponse>

    @GET("words")
    suspend fun fetchSynonyms(@Query("rel_syn") word: String): List<WordResponse>

    @GET("words")
    suspend fun fetchAntonyms(@Query("rel_ant") word: String): List<WordResponse>
}
