package com.garrezo.song

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The add-pattern dialog's path: the first block of a new song starts at 0, the next one starts
 * where the last ends, and a block that would pass the song's end is not placed.
 */
@RunWith(RobolectricTestRunner::class)
class SongArrangementTest {

    private val store = ProjectStateDataStore()
    private val timing = ProjectTimingDetails(store, SharedPrefManager(RuntimeEnvironment.getApplication()))

    private fun add(pattern: String, songDetails: SongView.SongViewAddPatternDetails, total: Long) =
        SongHelper.addPatternToSongArrangement(pattern, timing, store, songDetails.song, songDetails.startTime, songDetails.initialAdd, total)!!

    @Test
    fun blocksFollowEachOtherUntilTheSongEnds() {
        val bar = BpmUtils.getSequenceTimeInMilliSecs(4)
        val total = bar * 2 + 1

        var song = add("P1", SongHelper.calculateAddPatternDetails(null, total), total)
        song = add("P2", SongHelper.calculateAddPatternDetails(song, total), total)
        assertEquals(listOf(0L to "P1", bar to "P2"), song.patternList.map { it.key to it.value.pattern })
        assertEquals(bar * 2, song.patternList[bar]!!.milliSecEndTime)

        // A third block would end after the song: the arrangement stays as it is.
        song = add("P3", SongHelper.calculateAddPatternDetails(song, total), total)
        assertEquals(2, song.patternList.size)
        assertTrue(song.patternList.values.none { it.pattern == "P3" })
    }
}
