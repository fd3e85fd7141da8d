/*
 * Renames the sound type on every note of one pad across all patterns of a drum track, working on
 * the IO dispatcher. The project comes from the data store's projectState and is changed in place
 * before being returned.
 */
package com.garrezo.repository

import com.garrezo.datasource.ProjectStateDataStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.Project

class CommonRepo @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
) {
    sealed class Results {
        data class OnSuccess(var message: String) : Results()
        data class OnFailed(var message: String) : Results()
    }


    /**
     * Using this method to update soundType name on all drum patterns
     */
    suspend fun updateDrumNoteSoundType(track: Int, soundType: String, padId: Int): Project {
        return withContext(ioDispatcher) {
            val data = projectStateDataStore.projectState
            // A missing track, pattern set or pattern list ends the safe-call chain early, so the
            // project comes back unchanged.
            data.tracks.drumTracks[track]?.drumPatterns?.drumSequencePatternList?.forEach { (_, drumPattern) ->
                drumPattern.patternNoteCollection[padId].forEach { (_, noteDetails) ->
                    noteDetails.pad.soundTypeName = soundType
                }
            }
            data
        }
    }
}
