/*
 * Exports drum patterns as MIDI on the IO dispatcher. For each pattern ID it resets the generator,
 * turns each note collection of that pattern into (step, pitch offset) pairs and adds them as a
 * track, then saves a file named from the project and pattern.
 */
package com.garrezo.song.domain

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.MidiGenerator
import com.garrezo.utility.EffectsConvertValueUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import project.DrumTrack

class ExportDrumsMidiUseCase @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
    private val midiGenerator: MidiGenerator
) {

    suspend operator fun invoke(patterns: List<String>): Boolean = withContext(
        Dispatchers.IO
    ) {

        var filePath: String? = null

        patterns.forEach { patternId ->
            midiGenerator.initMidiTracks()

            // Always reads the drum track under 1. If it or the pattern is missing, no tracks are
            // added but saveToFile still runs.
            val drumTrack = projectStateDataStore.projectState.tracks.drumTracks[1]
            val pattern = drumTrack?.drumPatterns?.drumSequencePatternList?.get(patternId)

            pattern?.patternNoteCollection?.forEach {
                val noteList = mutableListOf<Pair<Long, Int>>()
                var instrumentId = ""
                it.forEach { stepId, noteDetails ->
                    noteList.add(
                        Pair(
                            stepId,
                            EffectsConvertValueUtil.convertPlaybackRateToMidiPitchOffset(
                                noteDetails.playbackRate
                            )
                        )
                    )
                    // Overwritten per note, so the track takes the last note's pad sound.
                    instrumentId = noteDetails.pad.soundTypeName
                }
                midiGenerator.createMidiTracks(pattern = noteList, soundType = instrumentId)
            }

            filePath = midiGenerator.saveToFile(
                projectName = projectStateDataStore.projectState.name,
                pattern = patternId
            )
        }

        // Only the last pattern's save result counts, and an empty list returns false.
        filePath != null
    }
}
