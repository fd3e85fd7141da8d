/*
 * Walks the sampler tracks in the current project state and condenses the ones that have both a
 * kit firebaseId and at least one non-empty note map into one summary. The summary holds the kit
 * categories, the first mood and key found, and whether anything was recorded at all.
 */
package com.garrezo.sampler.domain

import com.garrezo.datasource.ProjectStateDataStore
import javax.inject.Inject

class RecordedSamplerTrackDataUseCase @Inject constructor(private val projectStateDataStore: ProjectStateDataStore) {
    data class RecordedTrackData(
        val typesOfInstrumentsRecorded: List<String>,
        val moodOfInstrumentsRecorded: String?,
        val leadTrackKeyScale: String?,
        val hasRecordedTrack: Boolean
    )

    operator fun invoke(): RecordedTrackData {
        val typesOfInstrumentsRecorded: MutableList<String> = mutableListOf()
        var moodOfInstrumentsRecorded: String? = null
        var leadTrackKeyScale: String? = null
        var hasRecordedTrack = false
        projectStateDataStore.projectState.tracks.samplerTracks
            .forEach { entry ->
                if (entry.value.samplerKit.firebaseId != null) {
                    entry.value.samplerPatterns.samplerSequencePatternList.forEach { samplerSequencePattern ->
                        samplerSequencePattern.value.patternNoteCollection.forEach { noteMap ->
                            if (noteMap.isNotEmpty()) {
                                hasRecordedTrack = true
                                // The first contributing kit with a non-null mood sets this; a
                                // later kit fills it only if every earlier one had none.
                                if (moodOfInstrumentsRecorded == null) moodOfInstrumentsRecorded = entry.value.samplerKit.mood
                                // A category is added once per non-empty note map, so a kit with
                                // two filled maps appears twice in the list.
                                entry.value.samplerKit.category?.let { category ->
                                    typesOfInstrumentsRecorded.add(
                                        category
                                    )
                                }
                                // The track's own key wins over the first key the kit lists.
                                if (leadTrackKeyScale == null) leadTrackKeyScale =
                                    entry.value.keyToPlayIn
                                        ?: entry.value.samplerKit.keysPlayedIn?.firstOrNull()
                            }
                        }
                    }
                }
            }
        return RecordedTrackData(
            typesOfInstrumentsRecorded = typesOfInstrumentsRecorded,
            moodOfInstrumentsRecorded = moodOfInstrumentsRecorded,
            leadTrackKeyScale = leadTrackKeyScale,
            hasRecordedTrack = hasRecordedTrack
        )
    }
}
