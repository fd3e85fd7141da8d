/*
 * Decides where a newly added pattern starts in a song arrangement, keyed by start time in
 * milliseconds, and then fills in that pattern's slot. calculateAddPatternDetails places the start
 * after the last existing entry, or at zero in a fresh Song holding one empty slot.
 * addPatternToSongArrangement fills every entry that still lacks an end time with the pattern's
 * name, bar length, quantization and tempo, but only if the pattern ends before the timeline does.
 */
package com.garrezo.song

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.utility.BpmUtils
import project.Song
import song.SongPattern

object SongHelper {

    fun calculateAddPatternDetails(
        arrangementSequence: Song?,
        totalMilliSecTimeDurationOfSequence: Long
    ): SongView.SongViewAddPatternDetails {
        // A null or empty arrangement counts as the first add. Otherwise the new start is the end
        // time of the last entry in the map's iteration order, so a last entry ending at 6000
        // gives a start of 6000.
        return if ((arrangementSequence != null) && arrangementSequence.patternList.isNotEmpty()) {
            val entry = arrangementSequence.patternList.entries.last()
            SongView.SongViewAddPatternDetails(
                arrangementSequence, entry.value.milliSecEndTime, initialAdd = false
            )
        } else {
            //set starting point at start of song, add empty song pattern to song
            val listOfEmptyPositionsForSongPatterns: MutableMap<Long, SongPattern> = mutableMapOf(
                0L to SongPattern(
                    milliSecStartTime = 0L, originalBpm = BpmUtils.projectTempo,
                    timeSignature = BpmUtils.timeSignature
                )
            )
            // The passed arrangement is not used here; a new Song covering the whole timeline,
            // with its one slot at key 0, is returned inside the details.
            SongView.SongViewAddPatternDetails(
                Song( patternList = listOfEmptyPositionsForSongPatterns,
                    timelineDuration =  totalMilliSecTimeDurationOfSequence),
                startTime = 0L,
                initialAdd = true
            )
        }

    }

    fun addPatternToSongArrangement(
        patternSelected: String?,
        projectTimingDetails: ProjectTimingDetails,
        projectStateDataStore: ProjectStateDataStore,
        songSequence: Song?,
        newStartTimeRoundedDown: Long?,
        isNew: Boolean,
        totalMilliSecTimeDurationOfSequence: Long
    ): Song? {
        val barMeasure = projectTimingDetails.getBarForPattern(patternSelected)

        // Quantization comes from the drum track at index 1; it is null if that track, its pattern
        // list or the named pattern is missing.
        val loopTrack = projectStateDataStore.projectState.tracks.drumTracks[1]
        val useOriginalQuantization =
            loopTrack?.drumPatterns?.drumSequencePatternList?.get(
                patternSelected
            )?.originalQuantizationStyle

        val originalTime =
            newStartTimeRoundedDown ?: 0L
        val milliSecStartTime =
            originalTime
        val milliSecEndTime = milliSecStartTime + BpmUtils.getSequenceTimeInMilliSecs(barMeasure)
        // For example, a start of 4000 plus a 2000 ms sequence gives an end of 6000. An 8000 ms
        // timeline accepts it, but a 6000 ms timeline fails this strict check and the song is left
        // unchanged.
        if (milliSecEndTime < totalMilliSecTimeDurationOfSequence) {
            // On a later add, an empty slot is put at the start key, replacing any entry already
            // stored there.
            if (!isNew) {
                //add new blank spot
                songSequence?.patternList?.put(
                    milliSecStartTime, SongPattern(
                        originalBpm = BpmUtils.projectTempo
                    )
                )
            }

            //-------------------------------------------------------------------------------------------------------
            //add pattern and update end times
            val entries = songSequence?.patternList?.entries

            // Every entry whose end time is still null is filled, not only the slot just added.
            entries?.forEach { entry ->
                if (entry.value.milliSecEndTime == null) {
                    entry.value.milliSecEndTime = milliSecEndTime

                    //now set pattern details
                    entry.value.pattern = patternSelected
                    entry.value.barMeasure = barMeasure
                    entry.value.quantization = useOriginalQuantization
                    entry.value.milliSecStartTime = newStartTimeRoundedDown
                    entry.value.originalBpm = BpmUtils.projectTempo
                }
            }
        }
        // Returns the same instance, changed in place, or null if no song was passed.
        return songSequence
    }

}
