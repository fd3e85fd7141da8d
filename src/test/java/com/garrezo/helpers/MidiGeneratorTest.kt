/*
 * Builds a MidiGenerator over a note converter backed by DrumHelper, writes a kick track and a
 * snare track at 90 bpm, then reads the saved file back with javax.sound.midi to check its format,
 * resolution, track count, meta events and note ticks. The calls run in a fixed order:
 * initMidiTracks, then createMidiTracks once per sound, then saveToFile. Here the two
 * createMidiTracks calls give the two tracks read back, kicks first.
 */
package com.garrezo.helpers

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import java.io.File
import javax.sound.midi.MetaMessage
import javax.sound.midi.MidiSystem
import javax.sound.midi.Sequence
import javax.sound.midi.ShortMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MidiGeneratorTest {

    @Test
    fun exportedPatternReadsBackWithItsNotesAndTempo() {
        val context = RuntimeEnvironment.getApplication()
        val store = ProjectStateDataStore()
        val drumHelper = DrumHelper(
            context, store, GenerateDrumPattern(context),
            ProjectTimingDetails(store, SharedPrefManager(context)), DrumPatternGenerator(context)
        )
        // The tempo is set before any track is built, since the tempo meta event and the
        // millisecond-to-tick scaling both come from it.
        BpmUtils.projectTempo = 90
        val generator = MidiGenerator(ConvertDrumTypeToMidiNote(context, drumHelper))
        generator.initMidiTracks()
        // Milliseconds and pitch offsets from the kick note (36); at 90 bpm a beat is 666.7 ms,
        // 480 ticks, so a millisecond is 0.72 ticks.
        generator.createMidiTracks(listOf(0L to 0, 1000L to 2, 2500L to 0), "Kicks")
        generator.createMidiTracks(listOf(500L to 4), "Snares")

        // saveToFile returns a path or null; the !! makes a null fail the test at once.
        val file = File(generator.saveToFile("Demo", "P1")!!)

        // Type 1 is the multi-track MIDI file format.
        assertEquals(1, MidiSystem.getMidiFileFormat(file).type)
        val sequence = MidiSystem.getSequence(file)
        assertEquals(Sequence.PPQ, sequence.divisionType, 0f)
        assertEquals(480, sequence.resolution)
        assertEquals(2, sequence.tracks.size)

        val kick = events(sequence, 0)
        // Meta type 0x03 is the track name. It reads "Kick" although the sound type passed was
        // "Kicks".
        assertEquals("Kick", String(kick.meta(0x03)))
        // Meta 0x51 holds three big-endian bytes of microseconds per quarter note, folded here
        // into one number: 60,000,000 / 90 = 666,666.
        assertEquals(666666L, kick.meta(0x51).fold(0L) { acc, b -> acc shl 8 or (b.toLong() and 0xFF) })
        // Time signature meta: numerator 4, denominator 2^2 = 4, 24 MIDI clocks per click, 8
        // thirty-second notes per quarter.
        assertEquals(listOf(4, 2, 24, 8), kick.meta(0x58).map { it.toInt() })
        // Each offset is added to 36 and each time is scaled by 0.72: 1000 ms → 720 ticks at pitch
        // 38, and 2500 ms → 1800 ticks at pitch 36.
        assertEquals(listOf(0L to 36, 720L to 38, 1800L to 36), kick.notes(ShortMessage.NOTE_ON))
        // Every note ends 72 ticks (100 ms) after it starts.
        assertEquals(listOf(72L to 36, 792L to 38, 1872L to 36), kick.notes(ShortMessage.NOTE_OFF))
        // The snare at 500 ms lands at 360 ticks, with pitch 36 + 4 = 40.
        assertEquals(listOf(360L to 40), events(sequence, 1).notes(ShortMessage.NOTE_ON))
    }

    private class Events(val list: List<javax.sound.midi.MidiEvent>) {
        /**
         * first throws if the track has no meta event of that type, so a missing event fails the
         * test.
         */
        fun meta(type: Int) = list.map { it.message }.filterIsInstance<MetaMessage>().first { it.type == type }.data
        fun notes(command: Int) = list.filter { (it.message as? ShortMessage)?.command == command }
            .map { it.tick to (it.message as ShortMessage).data1 }
    }

    private fun events(sequence: Sequence, track: Int) =
        Events(sequence.tracks[track].let { t -> (0 until t.size()).map { t.get(it) } })
}
