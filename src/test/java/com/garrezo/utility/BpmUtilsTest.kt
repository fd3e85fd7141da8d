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
    fun conversionsAgreeAtSeveralTemposAndBarLengths() {
        for ((tempo, signature) in listOf(120L to 4, 90L to 4, 140L to 3, 75L to 3)) {
            BpmUtils.setProjectTempo(tempo)
            BpmUtils.setTimeSignature(signature)
            val beat = BpmUtils.getMilliSecondsPerBeat()
            assertEquals(60000L / tempo, beat)
            assertEquals(beat, BpmUtils.getMilliSecondsPerBeatByBpm(tempo))
            assertEquals(beat, BpmUtils.getNoteEquation(Quantize.QuarterNote))
            assertEquals(beat * signature, BpmUtils.getMilliSecondsPerBar())
            assertEquals(4, BpmUtils.getNotesPerBeat(BpmUtils.getNoteEquation(Quantize.SixTenthNote)))
            assertEquals(2, BpmUtils.getNotesPerBeat(BpmUtils.getNoteEquation(Quantize.EightNote)))
            for (bars in listOf(1, 2, 4, 8)) {
                val sequence = BpmUtils.getSequenceTimeInMilliSecs(bars)
                assertEquals(BpmUtils.getMilliSecondsPerBar() * bars, sequence)
                val step = BpmUtils.getNoteEquation(Quantize.SixTenthNote)
                val loop = BpmUtils.getSequenceTimeInMilliSecsByQuantizeStyle(bars)
                assertEquals(0L, loop % step)
                assertEquals(4 * signature * bars.toLong(), loop / step)
                // A key-down just after step 5 snaps back to it; one near the end wraps to 0.
                val note = BpmUtils.quantizeNote(Quantize.SixTenthNote, 5 * step + step / 3, bars)
                assertEquals(5 * step, note.timeStampNote)
                assertEquals(5, note.notePositionInSequence)
                assertEquals(0L, BpmUtils.quantizeNote(Quantize.SixTenthNote, sequence - 1, bars).timeStampNote)
            }
        }
        assertEquals(90000L, BpmUtils.convertMinutesIntoMilliSecs(1.5))
        assertEquals(1, BpmUtils.getNumberOfMinutesFromMilliSecs(90000L))
    }

    @Test
    fun tempoChangeKeepsGridNotesOnTheirSteps() {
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

        assertEquals(setOf(600L, 333L), notes.keys)
        assertEquals(600L, notes[600L]!!.keyDownTimeStamp)
        assertEquals(700L, notes[600L]!!.keyUpTimeStamp)
        assertEquals(listOf(725L, 850L), notes[600L]!!.keyDownTimeStampCollection)
        assertEquals(333L, notes[333L]!!.keyDownTimeStamp)
    }
}
