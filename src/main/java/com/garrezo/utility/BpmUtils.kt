package com.garrezo.utility

import androidx.collection.ArrayMap
import project.NoteDetails
import project.Project
import project.Quantize
import sequence.Note
import kotlin.math.roundToLong

/**
 * The project's tempo and time signature, and the arithmetic that turns bars, beats and
 * quantize steps into the milliseconds every pattern, note and clock is kept in.
 */
object BpmUtils {

    @get:JvmName("projectTempoValue")
    @set:JvmName("projectTempoValue")
    var projectTempo: Long = 120

    /** Beats per bar. */
    @get:JvmName("timeSignatureValue")
    @set:JvmName("timeSignatureValue")
    var timeSignature: Int = 4

    fun getProjectTempo(): Long = projectTempo

    fun setProjectTempo(tempo: Long) {
        projectTempo = tempo
    }

    fun getTimeSignature(): Int = timeSignature

    fun setTimeSignature(signature: Int) {
        timeSignature = signature
    }

    /** Quantize codes a note repeat roll may be built from. */
    val multiNoteQuantizationStyles = listOf(
        Quantize.SIXTEENTH_NOTE,
        Quantize.THIRTY_TWO_NOTE,
        Quantize.EIGHT_NOTE,
        Quantize.DOTTED_EIGHT,
        Quantize.SIXTY_FOUR,
        Quantize.EIGHT_NOTE_TRIPLET,
        Quantize.SIXTENTH_NOTE_TRIPLET,
        Quantize.DOTTED_SIXTENTH_NOTE,
    )

    /** A single note with no repeats. */
    const val NORMAL_NOTE_EDIT_MODE = 5

    // Multi-note edit mode of each quantize code; the piano roll marks modes 9, 3, 4 and 6 with
    // one, two, three and four lines, from the slowest repeat to the fastest.
    private val multiNoteEditModes = mapOf(
        Quantize.QUARTER_NOTE to 1,
        Quantize.DOTTED_EIGHT to 2,
        Quantize.EIGHT_NOTE to 9,
        Quantize.SIXTEENTH_NOTE to 3,
        Quantize.THIRTY_TWO_NOTE to 4,
        Quantize.SIXTY_FOUR to 6,
        Quantize.EIGHT_NOTE_TRIPLET to 7,
        Quantize.SIXTENTH_NOTE_TRIPLET to 8,
        Quantize.DOTTED_SIXTENTH_NOTE to 10,
        Quantize.QUARTER_TRIPLETS to 11,
    )

    fun getMilliSecondsPerBeatByBpm(bpm: Long = projectTempo): Long = 60000L / bpm

    fun getMilliSecondsPerBeat(): Long = getMilliSecondsPerBeatByBpm(projectTempo)

    fun getMilliSecondsPerBar(): Long = getMilliSecondsPerBeat() * timeSignature

    fun getSequenceTimeInMilliSecs(bars: Int): Long = getMilliSecondsPerBar() * bars

    /** The length a looping clock restarts at: the whole sequence, as the metronome and the song's blocks count it. */
    fun getSequenceTimeInMilliSecsByQuantizeStyle(bars: Int): Long = getSequenceTimeInMilliSecs(bars)

    /** Length in milliseconds of one step of the quantize style at bpm, the project tempo unless given. */
    fun getNoteEquation(quantize: Quantize, bpm: Long = projectTempo): Long {
        val beat = getMilliSecondsPerBeatByBpm(bpm)
        return when (quantize) {
            Quantize.QuarterNote -> beat
            Quantize.DottedEighth -> beat * 3 / 4
            Quantize.EightNote -> beat / 2
            Quantize.QuarterTriplets -> beat * 2 / 3
            Quantize.EightTriplets -> beat / 3
            Quantize.DottedSixteen -> beat * 3 / 8
            Quantize.SixTenthNote -> beat / 4
            Quantize.SixteenthTriplet -> beat / 6
            Quantize.ThirtyTwoNote -> beat / 8
            Quantize.SixtyFour -> beat / 16
        }
    }

    fun getNotesPerBeat(noteInterval: Long): Int = (getMilliSecondsPerBeat() / noteInterval).toInt()

    /** Step length of a stored quantize code; null for no quantization or an unknown code. */
    fun getNoteQuantizeIntervalByStyle(style: Int): Long? =
        if (multiNoteEditModes.containsKey(style)) getNoteEquation(Quantize.getQuantizePreference(style)) else null

    fun getMultiNoteEditModeByQuantizeStyle(style: Int): Int =
        multiNoteEditModes[style] ?: NORMAL_NOTE_EDIT_MODE

    fun getStringResForQuantizeStyle(style: Int): Int = when (style) {
        Quantize.EIGHT_NOTE -> R.string.one_eight_quantize
        Quantize.THIRTY_TWO_NOTE -> R.string.one_thirty_two_quantize
        Quantize.SIXTY_FOUR -> R.string.one_sixty_four_quantize
        Quantize.SIXTENTH_NOTE_TRIPLET -> R.string.sixtenth_triplet_quantize
        Quantize.DOTTED_SIXTENTH_NOTE -> R.string.dotted_quantize
        else -> R.string.one_sixtenth_quantize
    }

    fun getNumberOfMinutesFromMilliSecs(milliSecs: Long): Int = (milliSecs / 60000L).toInt()

    fun convertMinutesIntoMilliSecs(minutes: Double): Long = (minutes * 60000.0).roundToLong()

    /**
     * Snaps a time to the nearest step of the style. A time that rounds to the end of the sequence
     * wraps to its start.
     */
    fun quantizeNote(quantize: Quantize, timeStamp: Long, bars: Int): Note {
        val interval = getNoteEquation(quantize)
        val stepsInSequence = (getSequenceTimeInMilliSecs(bars) / interval).toInt()
        var position = ((timeStamp + interval / 2) / interval).toInt()
        if (position >= stepsInSequence) position = 0
        return Note(
            timeStampNote = position * interval,
            notePositionInSequence = position,
            barMeasure = bars,
            quantizedStyle = Quantize.getQuantizePreference(quantize),
            quantizeInterval = interval,
        )
    }

    data class MultiNoteEffectResult(
        val multiNoteTimeStampList: List<Long> = emptyList(),
        val editingMultiMode: Boolean = false,
        val editingPitchMode: Boolean = false,
        val noteEditMode: Int = NORMAL_NOTE_EDIT_MODE,
    )

    /**
     * The repeat times after a key-down, spaced by the step of the edit mode. Without a count
     * the repeats fill one beat. On the first beat the key-down itself is one of the notes.
     */
    fun processMultiNoteEffect(
        keyDownTimeStamp: Long,
        editMode: Int,
        numberOfNotes: Int? = null,
        isFirstBeat: Boolean = false,
    ): MultiNoteEffectResult {
        val style = multiNoteEditModes.entries.firstOrNull { it.value == editMode }?.key
            ?: return MultiNoteEffectResult(noteEditMode = editMode)
        val interval = getNoteEquation(Quantize.getQuantizePreference(style))
        val count = (numberOfNotes ?: getNotesPerBeat(interval)) - if (isFirstBeat) 1 else 0
        val timeStamps = (1..count).map { keyDownTimeStamp + it * interval }
        return MultiNoteEffectResult(
            multiNoteTimeStampList = timeStamps,
            editingMultiMode = timeStamps.isNotEmpty(),
            noteEditMode = editMode,
        )
    }

    /**
     * Repeats a pattern of currentBar bars until it fills targetBar bars. Each step keeps its
     * notes and gets a copy of them one sequence length later for every repeat, its grid position
     * moved by as many steps.
     */
    fun processPatternExtension(
        stepList: ArrayList<ArrayMap<Long, NoteDetails>>,
        currentBar: Int?,
        targetBar: Int,
    ): ArrayList<ArrayMap<Long, NoteDetails>> {
        if (currentBar == null || currentBar <= 0 || targetBar <= currentBar) return stepList
        val sequenceTime = getSequenceTimeInMilliSecs(currentBar)
        val repeats = targetBar / currentBar
        val extended = ArrayList<ArrayMap<Long, NoteDetails>>()
        stepList.forEach { step ->
            val newStep = ArrayMap<Long, NoteDetails>()
            for (repeat in 0 until repeats) {
                val offset = repeat * sequenceTime
                step.forEach { (timeStamp, note) ->
                    val key = if (timeStamp < 0) timeStamp else timeStamp + offset
                    if (timeStamp < 0 && repeat > 0) return@forEach
                    val interval = getNoteEquation(Quantize.getQuantizePreference(note.quantizeStyle))
                    newStep[key] = if (offset == 0L || timeStamp < 0) note else note.moveBy(offset)
                        .copy(notePositionInSequence = note.notePositionInSequence?.plus(((offset + interval / 2) / interval).toInt()))
                }
            }
            extended.add(newStep)
        }
        return extended
    }

    /**
     * After a tempo change (from the project's stored tempo to projectTempo) each note on its grid
     * step is placed again at that step, and any other note is scaled with the beat, so every note
     * keeps its place in the bar; at the project's own tempo nothing moves.
     */
    fun processPatternTempoChangeForProject(project: Project): Project {
        val oldTempo = project.tempo.toLong()
        val collections = project.tracks.drumTracks.values.flatMap { it.drumPatterns.drumSequencePatternList.values } +
            project.tracks.samplerTracks.values.flatMap { it.samplerPatterns.samplerSequencePatternList.values }
        collections.forEach { collection ->
            collection.patternNoteCollection = collection.patternNoteCollection.map { notes ->
                val moved = LinkedHashMap<Long, NoteDetails>()
                notes.forEach { (timeStamp, note) ->
                    val position = note.notePositionInSequence
                    val style = Quantize.getQuantizePreference(note.quantizeStyle)
                    if (timeStamp < 0) {
                        moved[timeStamp] = note
                    } else {
                        val newTimeStamp = if (position != null && timeStamp == position * getNoteEquation(style, oldTempo))
                            position * getNoteEquation(style)
                        else (timeStamp * getMilliSecondsPerBeat().toDouble() / getMilliSecondsPerBeatByBpm(oldTempo)).roundToLong()
                        moved[newTimeStamp] = note.moveBy(newTimeStamp - note.keyDownTimeStamp)
                    }
                }
                moved
            }
        }
        return project
    }

    private fun NoteDetails.moveBy(offset: Long): NoteDetails = copy(
        keyDownTimeStamp = keyDownTimeStamp + offset,
        keyUpTimeStamp = keyUpTimeStamp?.plus(offset),
        keyDownTimeStampCollection = keyDownTimeStampCollection.map { it + offset },
    )
}
