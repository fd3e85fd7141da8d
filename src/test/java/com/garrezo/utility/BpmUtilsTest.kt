package com.garrezo.utility

import org.junit.Assert.assertEquals
import org.junit.Test
import project.NoteCollection
import project.NoteDetails
import project.PatternAttributes
import project.Project
import project.Quantize
import project.Tracks
import project.DrumTrack
import project.DrumPattern

class BpmUtilsTest {

    @Test
    fun anUnevenBarLoopsOnItsWholeLength() {
        BpmUtils.setTimeSignature(4)
        BpmUtils.setProjectTempo(95)
        // A beat is 631 ms, so the loop restarts after four whole beats (2524 ms), as the metronome counts.
        assertEquals(2524L, BpmUtils.getSequenceTimeInMilliSecs(1))
        assertEquals(2524L, BpmUtils.getSequenceTimeInMilliSecsByQuantizeStyle(1))
    }

    @Test
    fun aKeyDownSnapsToTheNearestStepAndWrapsAtTheSequencesEnd() {
        BpmUtils.setTimeSignature(4)
        BpmUtils.setProjectTempo(120)
        // A sixteenth is 125 ms at 120 bpm, a bar 2000 ms.
        val snapped = BpmUtils.quantizeNote(Quantize.SixTenthNote, 5 * 125L + 40, 1)
        assertEquals(5, snapped.notePositionInSequence)
        assertEquals(625L, snapped.timeStampNote)
        assertEquals(0L, BpmUtils.quantizeNote(Quantize.SixTenthNote, 1999L, 1).timeStampNote)
    }

    @Test
    fun tempoChangeKeepsEachNotesPlaceInTheBar() {
        BpmUtils.setTimeSignature(4)
        BpmUtils.setProjectTempo(120)
        // Step 4 (one beat) at 120 bpm, with two repeats a sixteenth apart.
        val note = NoteDetails(keyDownTimeStamp = 500, keyUpTimeStamp = 600,
            keyDownTimeStampCollection = listOf(625, 750), notePositionInSequence = 4)
        val free = NoteDetails(keyDownTimeStamp = 333)
        val project = Project(patternAttributes = mutableMapOf("P1" to PatternAttributes()),
            tracks = Tracks(drumTracks = mutableMapOf(1 to DrumTrack(drumPatterns = DrumPattern(mutableMapOf(
                "P1" to NoteCollection(patternNoteCollection = listOf(mutableMapOf(500L to note, 333L to free)))))))))

        BpmUtils.setProjectTempo(100)
        val notes = BpmUtils.processPatternTempoChangeForProject(project)
            .tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection.single()

        // The note off the grid keeps its place in the bar: a 500 ms beat becomes 600 ms.
        assertEquals(setOf(600L, 400L), notes.keys)
        assertEquals(600L, notes[600L]!!.keyDownTimeStamp)
        assertEquals(700L, notes[600L]!!.keyUpTimeStamp)
        assertEquals(listOf(725L, 850L), notes[600L]!!.keyDownTimeStampCollection)
        assertEquals(400L, notes[400L]!!.keyDownTimeStamp)
    }

    @Test
    fun aReopenedUnquantizedTakeKeepsItsTimes() {
        BpmUtils.setTimeSignature(4)
        BpmUtils.setProjectTempo(95)
        // Two hits of one pad recorded with quantize off keep the live note's step 0.
        val take = mutableMapOf(83L to NoteDetails(notePositionInSequence = 0), 1116L to NoteDetails(notePositionInSequence = 0))
        val project = Project(tempo = "95", tracks = Tracks(drumTracks = mutableMapOf(1 to DrumTrack(drumPatterns = DrumPattern(
            mutableMapOf("P1" to NoteCollection(patternNoteCollection = listOf(take))))))))

        val notes = BpmUtils.processPatternTempoChangeForProject(project)
            .tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!.patternNoteCollection.single()

        assertEquals(setOf(83L, 1116L), notes.keys)
    }
}
