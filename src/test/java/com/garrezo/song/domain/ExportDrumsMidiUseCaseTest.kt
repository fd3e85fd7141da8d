/*
 * Exports chosen drum patterns of track 1 as MIDI through ExportDrumsMidiUseCase. Its
 * MidiGenerator, DrumHelper and timing helper are all built on the same ProjectStateDataStore the
 * test writes the project into. Three patterns are stored but only two are requested. The test
 * checks that the export reports success, that it writes one .mid file per requested pattern under
 * the project's folder in the public Music directory, and that P1's file holds one track with its
 * two kicks as note-ons.
 */
package com.garrezo.song.domain

import android.os.Environment
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ConvertDrumTypeToMidiNote
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.DrumPatternGenerator
import com.garrezo.helpers.GenerateDrumPattern
import com.garrezo.helpers.MidiGenerator
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import java.io.File
import javax.sound.midi.MidiSystem
import javax.sound.midi.ShortMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Pad

@RunWith(RobolectricTestRunner::class)
class ExportDrumsMidiUseCaseTest {

    @Test
    fun eachChosenPatternIsWrittenAsItsOwnMidiFile() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = ProjectStateDataStore()
        val drumHelper = DrumHelper(
            context, store, GenerateDrumPattern(context),
            ProjectTimingDetails(store, SharedPrefManager(context)), DrumPatternGenerator(context)
        )
        // The project name becomes the last folder of the export path checked below.
        store.projectState.name = "SongDemo"
        val kick = Pad(1, 0).apply { soundTypeName = "Kicks" }
        // Builds a pattern with a single layer keyed by note time in ms, every note on the kick
        // pad; each call creates new NoteDetails, so changing a note in P1 leaves P2 and P3
        // untouched.
        fun pattern(vararg times: Long) = NoteCollection(
            patternNoteCollection = listOf(times.associateWith { NoteDetails(pad = kick) }.toMutableMap())
        )
        store.projectState.tracks.drumTracks[1] = DrumTrack().apply {
            drumPatterns.drumSequencePatternList["P1"] = pattern(0L, 500L)
            drumPatterns.drumSequencePatternList["P2"] = pattern(1000L)
            drumPatterns.drumSequencePatternList["P3"] = pattern(250L)
            // The second kick is pitched down to rate 0.8: two steps under the first.
            drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection[0][500L]!!.playbackRate = 0.8
        }

        // P3 is stored but not requested, so it shows that patterns outside the list are not
        // exported.
        val exported = ExportDrumsMidiUseCase(store, MidiGenerator(ConvertDrumTypeToMidiNote(context, drumHelper)))
            .invoke(listOf("P1", "P2"))

        assertTrue(exported)
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            "GarreZo/MIDI Export/SongDemo"
        )
        // Exactly two files are expected, each named midiDrumsPattern followed by the pattern key
        // and .mid.
        assertEquals(setOf("midiDrumsPatternP1.mid", "midiDrumsPatternP2.mid"), folder.list()!!.toSet())
        val p1 = MidiSystem.getSequence(File(folder, "midiDrumsPatternP1.mid"))
        assertEquals(1, p1.tracks.size)
        val track = p1.tracks[0]
        // Keeps only note-on events and drops every other event in the track.
        val noteOns = (0 until track.size()).map { track.get(it) }
            .filter { (it.message as? ShortMessage)?.command == ShortMessage.NOTE_ON }
        assertEquals(2, noteOns.size)
        // The unshifted kick at time 0 comes first as note 36; the slowed kick at 500 ms follows
        // as note 34.
        assertEquals(36, (noteOns[0].message as ShortMessage).data1)
        assertEquals(34, (noteOns[1].message as ShortMessage).data1)
        assertFalse(File(folder, "midiDrumsPatternP3.mid").exists())
    }
}
