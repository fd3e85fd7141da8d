package com.garrezo.helpers

import com.garrezo.constants.Modes.GENERATE_NOTE_MODE
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.utility.BpmUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.Pad

/**
 * Patterns generated through DrumHelper for a kit's genre: 4 bars of 4/4 at 120 bpm, so a beat is
 * 500 ms and the grid step (a sixteenth) 125 ms.
 */
@RunWith(RobolectricTestRunner::class)
class DrumPatternRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val drumHelper = DrumHelper(
        context, store, GenerateDrumPattern(context),
        ProjectTimingDetails(store, SharedPrefManager(context)), DrumPatternGenerator(context)
    )

    @Before
    fun tempo() {
        BpmUtils.projectTempo = 120
        BpmUtils.timeSignature = 4
    }

    private fun pattern(genre: String, soundType: String): Set<Long> {
        store.loadedDrumKit(DrumKit(genre = genre))
        val wrapper = drumHelper.generateDrumNotePattern(Pad(3, 2), soundType, "P1", GENERATE_NOTE_MODE)
        val notes = wrapper.convert.notes.single()
        notes.forEach { (timeStamp, note) ->
            assertEquals(timeStamp, note.keyDownTimeStamp)
            assertEquals(Pad(3, 2), note.pad)
            assertEquals(0L, timeStamp % 125)
        }
        return notes.keys
    }

    @Test
    fun eachSoundFollowsItsRulesForTheKitsGenre() {
        repeat(5) {
            // Rims hit the genre's beats 2 and 4: beats 2 and 4 in hip hop, the half-time beat 3
            // of each bar in trap, and nothing else comes before the second of them.
            assertEquals(setOf(500L), pattern("Hip Hop", "Rims").filter { it < 1000 }.toSet())
            assertEquals(setOf(1000L), pattern("Trap", "Rims").filter { it < 2000 }.toSet())

            // Kicks always start the pattern and its third bar.
            for (genre in listOf("Hip Hop", "Trap", "R&B")) {
                assertTrue(pattern(genre, "Kicks").containsAll(listOf(0L, 4000L)))
            }

            // A texture loop plays only at the start and at the third bar.
            assertEquals(setOf(0L, 4000L), pattern("Trap", "Texture"))
        }
    }
}
