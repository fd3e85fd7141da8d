package com.garrezo.helpers

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class PatternHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val projectStateDataStore: ProjectStateDataStore
) {

    /**
     * @return Map, where key is a pattern id
     * for a project pattern and value specifies if a pattern contains notes or not
     * represent notes for drum track and sampler track
     */
    fun getIsPatternEmptyList(): Map<String, Boolean> {
        // Every id from project_pattern_array starts as empty. Ids found only in tracks are added
        // to the map as well.
        val patterns = mutableMapOf<String, Boolean>()
        // Add the initially empty patterns
        context.resources.getStringArray(R.array.project_pattern_array).forEach { string ->
            patterns[string] = true
        }

        // mark drum patterns that contain notes
        projectStateDataStore.projectState.tracks.drumTracks.forEach { (_, drumTrack) ->
            drumTrack.drumPatterns.drumSequencePatternList.forEach { (drumPatternId, timeSequenceModel) ->
                for (pattern in timeSequenceModel.patternNoteCollection) {
                    // The first non-empty note collection marks the pattern as having notes. Later
                    // patterns never set an entry back to true.
                    if(pattern.isNotEmpty()) {
                        // Always false here, since this line runs only for a non-empty collection.
                        patterns[drumPatternId] = pattern.isEmpty()
                        // One non-empty collection is enough, so the remaining ones are skipped.
                        break
                    }
                }
            }
        }
        // mark sampler patterns that contain notes
        projectStateDataStore.projectState.tracks.samplerTracks.forEach { (_, samplerTrack) ->
            samplerTrack.samplerPatterns.samplerSequencePatternList.forEach { (samplePatternId, timeSequenceModel) ->
                for (pattern in timeSequenceModel.patternNoteCollection) {
                    if(pattern.isNotEmpty()) {
                        patterns[samplePatternId] = pattern.isEmpty()
                        break
                    }
                }
            }
        }
        return patterns
    }
}
