/*
 * Builds one randomized drum pattern for a pad. It lays out a grid of timestamps spaced by the
 * SixTenthNote interval over the requested bars, picks grid indices for notes, then turns each
 * picked index into a NoteDetails keyed by its timestamp. generateDrumPattern drives the work and
 * calls addNoteRequiredTimes once per intended note; that method adds rule-based indices from the
 * sound's flags plus one random index, all through addNoteToPositionList. The chosen indices live
 * in two instance maps that are cleared at the start of each call, so calls on one instance must
 * not overlap. A roll pass then draws from those same indices and gives the matching notes a
 * multi-note effect before everything is wrapped in a preset.
 */
package com.garrezo.helpers

import android.content.Context
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Random
import javax.inject.Inject
import project.NoteDetails
import project.Pad
import project.Quantize
import sequence.ConvertedDrumSoundPreset
import sequence.ConvertedDrumSoundPresetWrapper
import timber.log.Timber
import kotlin.math.roundToInt

@Suppress("RemoveExplicitSuperQualifier")
class GenerateDrumPattern @Inject constructor(
    @ApplicationContext
    private val context: Context,
) {

    /**
     * Picked grid indices, keyed and valued by the same index so repeated picks collapse into one
     * entry; its size counts toward the note cap checked in addNoteRequiredTimes.
     */
    private var randomlySelectedIndexPositions = mutableMapOf<Int, Int>()
    /**
     * Always written together with randomlySelectedIndexPositions, so it holds the same indices;
     * the roll pass draws its positions from these values.
     */
    private var randomlySelectedRollIndexPositions = mutableMapOf<Int, Int>()

    // Note edit modes that can be picked at random for roll effects
    private val rollEditMode = listOf(9, 5, 3, 4, 6)


    /**
     * Returns a wrapper around a preset whose data list holds one timestamp-to-note map, or no map
     * at all when drumSound, genre or bar is null; id, instrument, tempo and pattern are filled in
     * either way.
     */
    fun generateDrumPattern(
        drumSound: DrumHelper.DrumSoundDetails?,
        genre: DrumHelper.GenreDetails?,
        pad: Pad,
        currentPatternSelected: String?,
        bar: Int?,
    ): ConvertedDrumSoundPresetWrapper {
        val convertedData: MutableList<Map<Long, NoteDetails>> = mutableListOf()

        // Keyed by timestamp; each picked index maps to a distinct grid timestamp, so no note
        // overwrites another.
        val currentSequenceNoteTimeStamps: MutableMap<Long, NoteDetails> = mutableMapOf()



                // Cleared here because the maps are fields and would otherwise carry indices from
                // the previous pattern into this one.
                randomlySelectedIndexPositions = mutableMapOf()
                randomlySelectedRollIndexPositions = mutableMapOf()



                if (drumSound != null && genre != null && bar != null) {



                    val barIndex: Int = bar


                    // Grid step in milliseconds; every note position is a whole multiple of it.
                    val noteInterval = BpmUtils.getNoteEquation(Quantize.SixTenthNote)
                    println("testSequenceNoteGenerate  noteInterval= $noteInterval")
                    val milliSecondsPerBeat = BpmUtils.getMilliSecondsPerBeat()
                    println("testSequenceNoteGenerate  milliSecondsPerBeat= $milliSecondsPerBeat")
                    val sequenceLengthTimeMillisec =
                        BpmUtils.getSequenceTimeInMilliSecs(barIndex)
                    println("testSequenceNoteGenerate  sequenceLengthTimeMillisec= $sequenceLengthTimeMillisec")
                    val numberOfNoteHitsEveryBeat =
                        (sequenceLengthTimeMillisec / milliSecondsPerBeat)
                    println("testSequenceNoteGenerate  numberOfNoteHitsEveryBeat= $numberOfNoteHitsEveryBeat")
                    // Number of grid positions, truncated by integer division; e.g. 8000 ms of
                    // sequence at 125 ms steps gives 64.
                    val howManyNoteInSequenc =
                        BpmUtils.getSequenceTimeInMilliSecs(barIndex) / noteInterval
                    println("testSequenceNoteGenerate  howManyNoteInSequenc= $howManyNoteInSequenc")
                    // Also truncated: 500 ms per beat over 125 ms steps gives 4, but when a beat
                    // isn't a whole number of steps the remainder is dropped, which makes
                    // beatByGenre shorter than a real beat.
                    val howManyNotesMakeUpABeat = (milliSecondsPerBeat / noteInterval)
                    println("testSequenceNoteGenerate  howManyNotesMakeUpABeat= $howManyNotesMakeUpABeat")

                    val milliSecondsPerBeat1 = BpmUtils.getMilliSecondsPerBeat()
                    val milliSecondsPerBar = BpmUtils.getMilliSecondsPerBar()

                    // Spacing used by the beat 2 and 4, 4 and 12, and 5 and 13 rules; with 4 steps
                    // of 125 ms and a beatMultiplier of 1 it is 500, so beats 2 and 4 fall at 500
                    // and 1500.
                    val beatByGenre: Long =
                        howManyNotesMakeUpABeat * noteInterval * genre.beatMultiplier

                    // The genre check has no effect; the interval is always two beats
                    context.getString(genre.genreTypeRes) == context.getString(R.string.trap_tag)
                    // With 500 ms per beat this is 1000, so pass i in addNoteRequiredTimes targets
                    // i * 1000.
                    val everyOtherBeatInterval = milliSecondsPerBeat * 2

                    val allNotePositionsList: MutableList<Long> = mutableListOf()

                    (0 until howManyNoteInSequenc.toInt()).forEach { index ->
                        val notePositionTimeStamp = index * noteInterval
                        // Positions ascend from 0, which the every-beat and every-other-note scans
                        // rely on to meet their targets in order.
                        allNotePositionsList.add(notePositionTimeStamp)
                    }

                    // Target note count, e.g. 64 positions times 0.25 gives 16; rounded, it sets
                    // both the number of passes below and the cap on picked indices.
                    val noteIntensity = (howManyNoteInSequenc * drumSound.noteIntensity).toFloat()
                    // Bound for each pass's random draw; Random.nextInt needs a positive bound, so
                    // the rounded note count has to stay at or below the position count.
                    var availablePositions = allNotePositionsList.size
                    println("testSequenceNoteGenerate  availablePositions= $availablePositions")

                    (0 until noteIntensity.roundToInt()).forEachIndexed { index, value ->

                        addNoteRequiredTimes(
                            index, everyOtherBeatInterval, beatByGenre, availablePositions,
                            drumSound, allNotePositionsList, genre,
                            milliSecondsPerBar, milliSecondsPerBeat1,
                            noteIntensity, noteInterval
                        )

                        // Each pass picks its random position from a smaller range
                        availablePositions--

                    }



                    // Timestamps chosen for rolls; the same timestamp can appear more than once,
                    // which only matters to the contains check below.
                    var randomRollNoteTimeStamps = mutableListOf<Long>()


                    // Number of roll draws; zero or less skips the roll pass.
                    val rollAmount = drumSound.noteRollIntensity


                    (0 until rollAmount).forEachIndexed { index, value ->

                        try {


                            // Draws a random picked index; shuffled().first() throws on an empty
                            // map, the catch logs it and the draw is skipped, so with no picked
                            // notes no rolls are made.
                            val selectIndex =
                                randomlySelectedRollIndexPositions.values.shuffled().first()

                            // we get the list of random index positions found in allNotPositionList and randomly select one
                            val timeStampToAdd = allNotePositionsList[selectIndex]

                            // Will get the random timestamp position and use it to apply "roll" effects to note
                            randomRollNoteTimeStamps.add(timeStampToAdd)

                        } catch (e: Exception) {
                            ErrorReporting.log(
                                "generateDrumPattern",
                                " Failed getting random note timestamp for roll effect",
                                "GenerateDrumPattern",
                                e
                            )
                        }

                    }



                    // will loop through the selected note positions
                    var processMultiNoteEffectResult = BpmUtils.MultiNoteEffectResult()
                    // mutableMapOf keeps insertion order, so indices come out in the order first
                    // added; the output is keyed by timestamp, so that order doesn't change the
                    // result.
                    for (index in randomlySelectedIndexPositions.entries) {

                        // Reset on every entry so a roll result from the previous note isn't
                        // copied onto a note that gets no roll.
                        processMultiNoteEffectResult = BpmUtils.MultiNoteEffectResult()

                        try {
                            // Picked indices come from the grid range, so this lookup fails only
                            // if an index lies past the grid; any exception skips just this note.
                            val noteTimeStamp = allNotePositionsList[index.value]


                            // Apply a roll effect if this timestamp was picked for one
                            if (randomRollNoteTimeStamps.contains(noteTimeStamp)) {
                                // Random pick among the five listed modes before the genre
                                // overrides below.
                                var randomRollEditMode =
                                    rollEditMode.shuffled().first()


                                // process timing for roll Notes
                                if (
                                    context.getString(genre.genreTypeRes) == context.getString(R.string.trap_tag)
                                    &&
                                    randomRollEditMode == 4) {

                                    // Trap patterns never keep mode 4; it becomes 3.
                                    randomRollEditMode = 3

                                } else if (context.getString(genre.genreTypeRes) == context.getString(R.string.hip_hop_tag)) {

                                    // Overrides the random pick, so every hip hop roll uses mode
                                    // 9.
                                    randomRollEditMode = 9

                                }




                                val editMode = randomRollEditMode


                                // Takes the note timestamp, the mode and the sound's roll note
                                // count, and returns the extra timestamps and mode values stored
                                // on the note below.
                                processMultiNoteEffectResult = BpmUtils.processMultiNoteEffect(
                                    noteTimeStamp,
                                    editMode,
                                    drumSound.numberOfNotesForRoll
                                )


                            }


                            println("testSequenceNoteGenerate  noteTimeStamp= $noteTimeStamp")


                            // For notes without a roll these fields come from a default
                            // MultiNoteEffectResult.
                            val noteToAdd = NoteDetails(
                                pad = pad,
                                keyDownTimeStamp = noteTimeStamp,
                                keyDownTimeStampCollection = processMultiNoteEffectResult.multiNoteTimeStampList,
                                notePositionInSequence = index.value,
                                editingMultiMode = processMultiNoteEffectResult.editingMultiMode,
                                editingPitchMode = processMultiNoteEffectResult.editingPitchMode,
                                noteEditedMode = processMultiNoteEffectResult.noteEditMode
                            )



                            currentSequenceNoteTimeStamps[noteTimeStamp] = noteToAdd
                        } catch (e: Exception) {
                            Timber.d(e, "Failed Generating drum notes")
                        }
                    }


                    // Reached only when all three inputs are non-null, so convertedData holds
                    // exactly one map here and none otherwise.
                    convertedData.add(currentSequenceNoteTimeStamps)


                }



        // Convert data

        val id = Random().nextInt(1000).toString()

        // An empty name when drumSound is null.
        val instrument = if (drumSound != null) {
            context.getString(drumSound.soundTypeRes) ?: ""
        } else {
            ""
        }

        val instrumentType = ""
        // Tempo is read from the project when the preset is built and stored as text.
        val tempo = BpmUtils.getProjectTempo().toString()

        // Falls back to "P1" when no pattern is selected.
        val pattern = currentPatternSelected ?: "P1"

        val instrumentPreset = ConvertedDrumSoundPreset(
            id, convertedData, instrument, instrumentType, tempo, pattern
        )


        // Pairs the preset with the pad the notes were generated for.
        return ConvertedDrumSoundPresetWrapper(instrumentPreset, pad)

    }


    /**
     * Runs once per pass: re-applies every rule flag set on the sound, then tries one random
     * index. Rule indices are added on every pass, but the map drops repeats, so each lands once;
     * they still count toward the note cap, leaving fewer slots for random notes.
     */
    private fun addNoteRequiredTimes(
        index: Int,
        everyOtherBeatInterval: Long,
        beatByGenre: Long,
        availablePositions: Int,
        drumSoundDetails: DrumHelper.DrumSoundDetails,
        allNotePositionsList: MutableList<Long>,
        genre: DrumHelper.GenreDetails,
        milliSecondsPerBar: Long,
        milliSecondsPerBeat: Long,

        noteIntensity: Float,
        noteInterval: Long
    ) {


        //  Required hit every other beats        ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredNoteEveryOtherBeat) {
            // Depends on the pass index: with a 1000 ms interval pass 0 targets 0 and pass 1
            // targets 1000, so the number of passes limits how many of these hits are placed;
            // targets past the grid are ignored.
            val generateNoteAt = (index) * everyOtherBeatInterval
            if (allNotePositionsList.contains(
                    generateNoteAt
                )
            ) {
                addNoteToPositionList(allNotePositionsList.indexOf(generateNoteAt))
            }
        }



        //  Required hit  beats  2  and 4

        if (drumSoundDetails.requiredBeat2and4) {

            // Scans the whole grid; with a beatByGenre of 500 it matches at 500 and 1500.
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->

                if (beatByGenre == hitNotePositionTimeStamps) {
                    addNoteToPositionList(hitNotePositionIndex)
                }

                if (beatByGenre * 3 == hitNotePositionTimeStamps) {
                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }




        //    beat 10  rule ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredBeat10) {
            // Target is milliSecondsPerBeat * (8 + beatMultiplier); with 500 ms beats and a
            // multiplier of 1 that is 4500, the start of the tenth beat.
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->

                if ((milliSecondsPerBeat * (8 + genre.beatMultiplier)) == hitNotePositionTimeStamps) {
                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }



        //  Required hit every beat  ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredNoteEveryBeat) {
            // The expected timestamp advances one beat each time it matches, so 125 ms steps and
            // 500 ms beats add indices 0, 4, 8 and so on; if a beat falls between grid steps,
            // nothing after it matches.
            var noteStartTimeStamp: Long = 0
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->
                if (hitNotePositionTimeStamps == noteStartTimeStamp) {


                    addNoteToPositionList(hitNotePositionIndex)

                    noteStartTimeStamp += (milliSecondsPerBeat)
                }
            }
        }





        //  Required hit every other note  ( if it never matches it go to the next conditional statement   )

        if (drumSoundDetails.requiredNoteEveryOtherNote) {
            // Steps by two grid intervals, adding indices 0, 2, 4 and so on across the whole grid.
            var noteStartTimeStamp: Long = 0
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->


                if (hitNotePositionTimeStamps == noteStartTimeStamp) {

                    addNoteToPositionList(hitNotePositionIndex)

                    noteStartTimeStamp += (noteInterval * 2)
                }


            }
        }




        // 1 bar off beat  2 notes   ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.required1BarOffBeat2Notes) {
            // Half a beat into the second bar: with 2000 ms bars and 500 ms beats the hits land at
            // 2250 and 2750.
            val startPosition: Long = (milliSecondsPerBar + (milliSecondsPerBeat / 2))
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->


                if (hitNotePositionTimeStamps == startPosition) {

                    addNoteToPositionList(hitNotePositionIndex)
                }

                if (hitNotePositionTimeStamps == startPosition + milliSecondsPerBeat) {

                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }


        //  if it never matches it go to the next conditional statement
        if (drumSoundDetails.required3BeatsAndHlf2Notes) {
            // Three and a half beats in: 1750, then two 125 ms steps later at 2000.
            val startPosition: Long =
                ((milliSecondsPerBeat * 3) + (milliSecondsPerBeat / 2))
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->


                if (hitNotePositionTimeStamps == startPosition) {

                    addNoteToPositionList(hitNotePositionIndex)
                }

                if (hitNotePositionTimeStamps == startPosition + (noteInterval * 2)) {

                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }


        //  if it never matches it go to the next conditional statement
        if (drumSoundDetails.required3rdBarOffBeat2Notes) {
            // Half a beat into the fourth bar: 6250 and 6750 with the same numbers, so these only
            // match when the grid runs at least that long.
            val startPosition: Long = (3 * milliSecondsPerBar + (milliSecondsPerBeat / 2))
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->


                if (hitNotePositionTimeStamps == startPosition) {
                    addNoteToPositionList(hitNotePositionIndex)
                }

                if (hitNotePositionTimeStamps == startPosition + milliSecondsPerBeat) {
                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }

        //  Only required hit beat 1 and beat 8     ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredOnlyBeat1and8 || drumSoundDetails.requiredBeat1and8) {

            // Both flags place notes at 0 and two bars in (4000 with 2000 ms bars), but only
            // requiredOnlyBeat1and8 also blocks the random note below.
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->

                val firstBeatInSequence: Long = (0)
                if (firstBeatInSequence == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }

                val seventhBeatInSequence: Long = (2 * milliSecondsPerBar)
                if (seventhBeatInSequence == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }


        //  Only required hit beat 4 and beat 12     ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredOnlyBeat4and12) {
            // beatByGenre * 3 and * 11, e.g. 1500 and 5500 with a 500 ms spacing.
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->

                val beat: Long = beatByGenre * 3
                if (beat == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }
                val beat10: Long = beatByGenre * 11
                if (beat10 == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }


        //  Only required hit beat 5 and beat 13    ( if it never matches it go to the next conditional statement   )
        if (drumSoundDetails.requiredOnlyBeat5and13) {

            // beatByGenre * 4 and * 12, e.g. 2000 and 6000 with a 500 ms spacing.
            allNotePositionsList.forEachIndexed { hitNotePositionIndex, hitNotePositionTimeStamps ->

                val beat: Long = beatByGenre * 4
                if (beat == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }
                val beat10: Long = beatByGenre * 12
                if (beat10 == hitNotePositionTimeStamps) {

                    addNoteToPositionList(hitNotePositionIndex)
                }


            }
        }


        ////////////////////
        /////////////////
        //////////////   Add  random note position
        ///////////////////
        ////////////////////







        // create random distributed drum pad note every time
        val randomIndex: Int = Random().nextInt(availablePositions)
        println("testSequenceNoteGenerate  randomIndex= $randomIndex")

        // Adding random index positions into a list to be used later  to add roll effects
        if (drumSoundDetails.requiredBeat2and4 && allNotePositionsList[randomIndex] < (2 * beatByGenre)) {

            // No random notes before the second beat when beats 2 and 4 are required
        } else if (drumSoundDetails.requiredOnlyBeat1and8) {

            // If we have already added required notes we ignore adding any random notes

        } else if (drumSoundDetails.requiredOnlyBeat4and12) {

            // If we have already added required notes we ignore adding any random notes

        } else if (drumSoundDetails.requiredOnlyBeat5and13) {

            // If we have already added required notes we ignore adding any random notes

        } else if (randomlySelectedIndexPositions.size < noteIntensity.roundToInt()) {


            // The random index comes from 0 until availablePositions, which shrinks each pass, so
            // the 16th of 16 passes over 64 positions draws only from 0 to 48. It is skipped under
            // any Only flag, or under requiredBeat2and4 when its timestamp is below 2 *
            // beatByGenre (1000 with a 500 spacing), and it is added only while fewer indices than
            // the rounded note count are held; a repeat adds nothing.
            addNoteToPositionList(randomIndex)

        }

    }

    /**
     * The only writer of both maps; keying by index makes repeated adds harmless.
     */
    private fun addNoteToPositionList(randomIndex: Int) {
        randomlySelectedIndexPositions[randomIndex] = randomIndex
        randomlySelectedRollIndexPositions[randomIndex] = randomIndex
    }

}
