/*
 * Wraps each RhymeApi call in a suspend function that moves to the injected dispatcher and returns
 * the decoded list on success. On any Exception it reports the failure through ErrorReporting and
 * returns null. Callers therefore get null for a failed request, and a list that may be empty for
 * a lookup that succeeded.
 */
package com.garrezo.lyrics.network

import com.garrezo.log.ErrorReporting
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RhymeWordRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * withContext returns the try/catch value: the API list, or null from the catch branch.
     */
    suspend fun fetchRhymes(word: String): List<WordResponse>? = withContext(ioDispatcher) {
        try {
            val response = RhymeWordService.rhymeApi.fetchRhymes(word)
            response
        } catch (exception: Exception) {
            ErrorReporting.log(
                "fetchRhymes",
                "Failure to fetchRhymes",
                "RhymeWordRepository",
                exception
            )
            // Returning null rather than an empty list keeps a failure distinguishable from a
            // lookup with no matches.
            null
        }
    }

    /**
     * Queries rel_nry, the approximate-rhyme relation, rather than rel_rhy.
     */
    suspend fun fetchCloseRhymes(word: String): List<WordResponse>? = withContext(ioDispatcher) {
        try {
            val response = RhymeWordService.rhymeApi.fetchApproximateRhymes(word)
            response
        } catch (exception: Exception) {
            ErrorReporting.log(
                "fetchRhymes",
                "Failure to fetchRhymes",
                "RhymeWordRepository",
                exception
            )
            null
        }
    }

    suspend fun fetchSynonyms(word: String): List<WordResponse>? = withContext(ioDispatcher) {
        try {
            val response = RhymeWordService.rhymeApi.fetchSynonyms(word)
            response
        } catch (exception: Exception) {
            ErrorReporting.log(
                "fetchSynonyms",
                "Failure to fetchSynonyms",
                "RhymeWordRepository",
                exception
            )
            null
        }
    }

    suspend fun fetchAntonyms(word: String): List<WordResponse>? = withContext(ioDispatcher) {
        try {
            val response = RhymeWordService.rhymeApi.fetchAntonyms(word)
            response
        } catch (exception: Exception) {
            ErrorReporting.log(
                "fetchAntonyms",
                "Failure to fetchAntonyms",
                "RhymeWordRepository",
                exception
            )
            null
        }
    }
}
