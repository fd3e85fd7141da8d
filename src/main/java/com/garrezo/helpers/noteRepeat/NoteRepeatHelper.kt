/*
 * Turns note-repeat settings into timed repeat triggers for a listener. The selected quantize
 * style and the on/off flag live in ProjectStateDataStore. generateRoll builds three quantize
 * collections per sound type, and createNoteRepeatGhostNotes expands them into key-down timestamps
 * that are paired with pitch values from NoteRepeatPitchShift. scheduleNormal and
 * scheduleSuperNoteRepeatRolls store the shared callback and then start a single-thread scheduled
 * executor that calls ScheduleListener.repeat and, for rolls, complete.
 */
package com.garrezo.helpers.noteRepeat

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.EngineClock
import com.garrezo.helpers.PitchEffectConversionHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.BpmUtils

import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import midi.NoteRepeatCollection
import midi.NoteRepeatRoll

import project.Quantize

import sequence.Note

import timber.log.Timber

class NoteRepeatHelper @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
    private val quantizationHelper: QuantizationHelper,
    private val projectTimingDetails: ProjectTimingDetails,
    private val pitchEffectConversionHelper: PitchEffectConversionHelper,
    private val engineClock: EngineClock,
    private val noteRepeatPitchShift: NoteRepeatPitchShift,
    private val noteRepeatNoteCount: NoteRepeatNoteCount,
    private val noteRepeatQuantizationStyles: NoteRepeatQuantizationStyles
) {

    companion object {
        /**
         * The engine schedules in microseconds, so 1000 makes one tick per millisecond;
         * scheduleNormal multiplies the style interval by it, so an interval of 125 gives a period
         * of 125000 µs, which is 125 ms.
         */
        const val MILLI_SEC_PERIOD: Long = 1000
        /**
         * generateRoll passes the quantize styles on to the note-count lookup only when there are
         * exactly this many of them; otherwise it passes an empty list.
         */
        const val MAX_COUNT_NR_COLLECTION: Int = 3
    }

    /**
     * Read on the executor thread by every tick; both schedule methods assign it before starting
     * the engine.
     */
    lateinit var callback: ScheduleListener
    /**
     * startNoteRepeatEngine resets this to false once a new engine is scheduled.
     */
    var isShuttingDown = false
    private lateinit var noteRepeatEngineExecutor: ScheduledExecutorService

    fun getNoteRepeatPositionOfLeadNote(
        first: Long,
        internalNoteRepeat: NoteRepeatRoll?
    ): Note {
        // The lead time is snapped to quantize preference 1 within the current pattern's bar
        // length, and the playback rate comes from the roll's first pitch value, or 1.0 when there
        // is no roll or no pitch map.
        val barsPerPattern = projectTimingDetails.getBarForCurrentPattern()
        val startingPlayPos = BpmUtils.quantizeNote(
            Quantize.getQuantizePreference(1),
            first,
            barsPerPattern
        )

        val pitchValue = internalNoteRepeat?.pitchValues?.values?.first() ?: 1.0

        return startingPlayPos.copy(playbackRate = pitchValue)
    }

    fun setNotRepeatQuantizationByString(style: String?) {
        // A null style is looked up as an empty string; unlike setNoteRepeatQuantization, this
        // also switches note repeat on.
        val quantizeValue = quantizationHelper.quantize(style.orEmpty())

        projectStateDataStore.noteRepeatActive = true
        projectStateDataStore.selectedNoteRepeat = quantizeValue
    }

    fun setNoteRepeatQuantization(quantizeStyle: Quantize) {
        projectStateDataStore.selectedNoteRepeat = Quantize.getQuantizePreference(quantizeStyle)
    }

    private fun noteRepeatInterval(): Long {
        return noteRepeatInterval(projectStateDataStore.selectedNoteRepeat)
    }

    private fun noteRepeatInterval(style: Int): Long {
        // A style with no known interval yields 0.
        return BpmUtils.getNoteQuantizeIntervalByStyle(style) ?: 0
    }

    fun turnOffNoteRepeat() {
        projectStateDataStore.noteRepeatActive = false
        // Style 0 is stored as the cleared selection alongside the inactive flag.
        projectStateDataStore.selectedNoteRepeat = 0
    }

    /**
     * Create the specific positions in time of where the Notes will play in time
     */
    fun createNoteRepeatGhostNotes(
        leadNote: Long? = null,
        totalNumberOfNotes: Int,
        noteRollSets: NoteRepeatRoll? = null,
        isRecording: Boolean = false,
        liveNoteRepeat: Boolean = false
    ): NoteRepeatGhostNotes {
        // With one note or fewer there is nothing to repeat, so the empty result at the end is
        // returned.
        if (totalNumberOfNotes > 1) {
            try {
                // When the roll carries variation sets, the timestamps are built from them;
                // otherwise control falls through to the plain multi-note path below.
                noteRollSets?.noteRepeatVariationSets.let { variationSets ->
                    if (!variationSets.isNullOrEmpty()) {

                        val nrTimeStampsWithPitchValue = mutableMapOf<Long, Double>()
                        val nrTimeStamps = mutableListOf<Long>()

                        // In preview playback without a lead note, timestamp 0 is added first so
                        // that the roll starts at the very beginning.
                        if (!isRecording && leadNote == null) {
                            nrTimeStamps.add(0)
                        }

                        // The collections are chained: each starts from the last timestamp of the
                        // one before it, and only the first one, when there is no lead note,
                        // starts at 0 with isFirstBeat set.
                        var baseTimeStamp = leadNote
                        noteRollSets?.noteRepeatVariationSets?.forEach { nrQuantizeCollection ->
                            val nrTimeStampsOfLastQuantize =
                                BpmUtils.processMultiNoteEffect(
                                    keyDownTimeStamp = baseTimeStamp ?: 0,
                                    editMode = nrQuantizeCollection.multiNoteEditMode,
                                    numberOfNotes = nrQuantizeCollection.noteCount ?: 0,
                                    isFirstBeat = baseTimeStamp == null
                                )

                            nrTimeStamps.addAll(nrTimeStampsOfLastQuantize.multiNoteTimeStampList)
                            baseTimeStamp =
                                nrTimeStampsOfLastQuantize.multiNoteTimeStampList.last()
                        }

                        //When Recording Run this section
                        if (isRecording) {
                            // Pitch values are taken in the map's iteration order and matched to
                            // the timestamps by index.
                            val pitchMapValues =
                                noteRollSets?.pitchValues?.values?.toMutableList()
                                    ?: mutableListOf()

                            // Outside live repeat, the first pitch value is dropped before the
                            // pairing.
                            if (!liveNoteRepeat) {
                                pitchMapValues.removeFirst()
                            }

                            // Pairing only happens when the counts match; otherwise the pitch map
                            // stays empty.
                            if (nrTimeStamps.size == pitchMapValues.size) {
                                nrTimeStamps.forEachIndexed { index, timeStamp ->
                                    nrTimeStampsWithPitchValue[timeStamp] = pitchMapValues[index]
                                }
                            }

                            //Remove the last timestamp from the Super NoteRepeat
                            nrTimeStamps.remove(nrTimeStamps.last())
                        }

                        return NoteRepeatGhostNotes(
                            keyDownTimeStamps = nrTimeStamps,
                            playbackRatePitchValues = nrTimeStampsWithPitchValue
                        )
                    }
                }

                // Without variation sets, totalNumberOfNotes minus one notes follow the lead,
                // using the edit mode of the selected style; for example, 4 total notes asks for 3
                // ghost notes.
                return NoteRepeatGhostNotes(
                    keyDownTimeStamps = BpmUtils.processMultiNoteEffect(
                        keyDownTimeStamp = leadNote ?: 0,
                        editMode = noteRepeatEditMode(),
                        numberOfNotes = totalNumberOfNotes - 1,
                        isFirstBeat = false
                    ).multiNoteTimeStampList
                )
            } catch (e: Exception) {
                // After an error is logged, control reaches the empty result below.
                ErrorReporting.log(
                    "createNoteRepeatGhostNotes",
                    "Error Creating note repeat ghost notes",
                    "NoteRepeatHelper",
                    e
                )
            }
        }

        return NoteRepeatGhostNotes()
    }

    fun noteRepeatEditMode(): Int {
        return BpmUtils.getMultiNoteEditModeByQuantizeStyle(projectStateDataStore.selectedNoteRepeat)
    }

    fun shutDown() {
        // The engine task also calls this when a roll finishes; a run that is already in progress
        // is allowed to complete.
        noteRepeatEngineExecutor.shutdown()
    }

    fun generateRoll(soundType: NoteRepeatSoundType, rootNote: Int): NoteRepeatRoll {
        var nrQuantizeCollectionList = ArrayList<NoteRepeatCollection>()
        var totalNumberOfNotes = 0
        try {
            // Both lists are indexed 0 to 2 below; if either is shorter, the resulting exception
            // is caught and the roll is left with no collections and zero notes.
            val quantizeStyles =
                noteRepeatQuantizationStyles.getNRQuantizationStyles(soundType)

            val numberOfNotesPerQuantize =
                noteRepeatNoteCount.getNRNoteCounts(
                    soundType,
                    quantizeStyles.takeIf { it.size == MAX_COUNT_NR_COLLECTION }.orEmpty()
                )

            if (numberOfNotesPerQuantize.isNotEmpty()) {

                val collection1 = NoteRepeatCollection(
                    noteCount = numberOfNotesPerQuantize[0],
                    collectionId = 1,
                    multiNoteEditMode = BpmUtils.getMultiNoteEditModeByQuantizeStyle(quantizeStyles[0])
                )
                val collection2 = NoteRepeatCollection(
                    noteCount = numberOfNotesPerQuantize[1],
                    collectionId = 2,
                    multiNoteEditMode = BpmUtils.getMultiNoteEditModeByQuantizeStyle(quantizeStyles[1])
                )
                val collection3 = NoteRepeatCollection(
                    noteCount = numberOfNotesPerQuantize[2],
                    collectionId = 3,
                    multiNoteEditMode = BpmUtils.getMultiNoteEditModeByQuantizeStyle(quantizeStyles[2])
                )

                nrQuantizeCollectionList = arrayListOf(collection1, collection2, collection3)
                for (nrQuantizeCollection in nrQuantizeCollectionList) {
                    // Note counts of 2, 3 and 4 give a total of 9; a null count adds 0.
                    totalNumberOfNotes += nrQuantizeCollection.noteCount ?: 0
                }
            }
        } catch (exception: Exception) {
            Timber.d(exception)
            println("generateRoll = Inside Exception $exception")
        }

        // No lead note is given and the call is not recording, so the timestamps start at 0 and
        // then follow each collection in turn.
        val noteRepeatGhostNotes = createNoteRepeatGhostNotes(
            totalNumberOfNotes = totalNumberOfNotes,
            noteRollSets = NoteRepeatRoll(noteRepeatVariationSets = nrQuantizeCollectionList),
        )

        return NoteRepeatRoll(
            noteRepeatVariationSets = nrQuantizeCollectionList,
            noteKeyDownTimeStamps = noteRepeatGhostNotes.keyDownTimeStamps,
            pitchValues = noteRepeatPitchShift.pitchValue(
                rollSetList = nrQuantizeCollectionList,
                rootNotePitch = rootNote,
                changingRoot = false,
                noteKeyDownTimeStamps = noteRepeatGhostNotes.keyDownTimeStamps,
                soundType = soundType
            )
        )
    }

    fun scheduleNormal(listener: ScheduleListener) {
        callback = listener

        startNoteRepeatEngine(
            noteRepeatRoll = null,
            isNormalEngine = true,
            period = noteRepeatInterval().times(NoteRepeatHelper.MILLI_SEC_PERIOD)
        )
    }

    fun scheduleSuperNoteRepeatRolls(listener: ScheduleListener, noteRepeatRoll: NoteRepeatRoll? = null) {
        callback = listener

        // Roll mode uses the default 1 ms period, so the roll's timestamps are treated as
        // milliseconds since the start.
        startNoteRepeatEngine(
            noteRepeatRoll = noteRepeatRoll,
            isNormalEngine = false
        )
    }


    private fun startNoteRepeatEngine(
        noteRepeatRoll: NoteRepeatRoll?,
        isNormalEngine: Boolean,
        period: Long = NoteRepeatHelper.MILLI_SEC_PERIOD
    ) {
        // These locals are captured by the task, so they keep their values across the ticks of one
        // engine and start fresh on every start.
        var clockStarted = false
        var notesPlayedCounter = 0
        var noteRepeatMilliSecClock: Long = 0

        // A new executor replaces the field on every start, after the one before it is shut down.
        // shutDown() must not be called before any engine has started, because the field is
        // lateinit.
        if (::noteRepeatEngineExecutor.isInitialized) {
            noteRepeatEngineExecutor.shutdown()
        }
        noteRepeatEngineExecutor = Executors.newScheduledThreadPool(1)
        // The initial delay is 0, so the first tick checks clock value 0.
        noteRepeatEngineExecutor.scheduleAtFixedRate({
            try {
                if (isNormalEngine) {
                    callback.repeat(playbackRate = null)
                    return@scheduleAtFixedRate
                }

                clockStarted = true

                if (noteRepeatRoll != null) {
                    // Every tick compares each timestamp with the clock, so duplicate timestamps
                    // trigger repeat more than once.
                    noteRepeatRoll.noteKeyDownTimeStamps?.forEach { timeStamp ->
                        if (timeStamp == noteRepeatMilliSecClock) {
                            callback.repeat(playbackRate = noteRepeatRoll.pitchValues[timeStamp])
                            notesPlayedCounter++
                        }
                    }
                }

                // Completion comes when one fewer note than the number of timestamps has played;
                // with 5 timestamps, the roll completes after the 4th fires.
                val isProjectEndMet = noteRepeatRoll?.noteKeyDownTimeStamps?.isNotEmpty() == true &&
                        notesPlayedCounter == noteRepeatRoll.noteKeyDownTimeStamps.size - 1
                if (isProjectEndMet) {
                    shutDown()
                    callback.complete()
                }

                // The clock advances after the checks, so the nth tick matches timestamp n.
                noteRepeatMilliSecClock++
            } catch (e: Exception) {
                // Catching here keeps scheduleAtFixedRate from cancelling all later runs, which it
                // does once a task throws.
                Timber.d(e)
            }
        }, 0, period, TimeUnit.MICROSECONDS)

        isShuttingDown = false
    }

    fun resetCounters() {
        println("NoteReat Failed =resetCounters()")
    }

    enum class NoteRepeatSoundType() {
        SubsKicks,
        Hats,
        Snares
    }

    /**
     * Both methods are called on the executor thread; playbackRate is null in normal mode or when
     * a timestamp has no pitch entry.
     */
    interface ScheduleListener {
        fun repeat(playbackRate: Double?)
        fun complete()
    }

    /**
     * The defaults give an empty result that callers can use without null checks.
     */
    data class NoteRepeatGhostNotes(
        val keyDownTimeStamps: List<Long> = emptyList(),
        val playbackRatePitchValues: Map<Long, Double> = mutableMapOf(),
    )
}
