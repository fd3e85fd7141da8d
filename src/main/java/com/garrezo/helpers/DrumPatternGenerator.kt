/*
 * Builds a random single-instrument drum pattern on a quarter-note grid. generatePattern walks
 * bars*4 steps and asks the selected genre's probability function for the chance of a hit at each
 * step's beat index and millisecond position. A step becomes a NoteDetails when a uniform random
 * draw falls below that chance. The notes, keyed by start time, are wrapped in a
 * ConvertedDrumSoundPreset together with the pad. Only KICK, SNARE and HAT have branches that can
 * return a non-zero probability. Every other type gets 0.0 and produces an empty pattern.
 */
package com.garrezo.helpers

import android.content.Context
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.random.Random
import project.NoteDetails
import project.Pad
import sequence.ConvertedDrumSoundPreset
import sequence.ConvertedDrumSoundPresetWrapper

class DrumPatternGenerator @Inject constructor(
    @ApplicationContext context: Context
) {

    /**
     * soundTypeRes points to the same tag strings that ConvertDrumTypeToMidiNote compares against
     * when it maps a sound type back to an enum constant.
     */
    enum class InstrumentType(val soundTypeRes: Int) {
        KICK(R.string.kicks_tag),
        SNARE(R.string.snares_tag),
        HAT(R.string.hats_tag),
        OPEN(R.string.open_tag),
        CLAP(R.string.clapsTag),
        TOM(R.string.toms_tag),
        CRASH(R.string.crash_cymbals_tag),
        RIDES(R.string.rides_tag),
        RIM(R.string.rims_tag),
        SHAKER(R.string.shakers_tag),
        SUB(R.string._808_s_tag),
        SNAPS(R.string.snaps_tag),
        PERC(R.string.percussion_tag),
        VOX(R.string.vox_tag),
        SOUNDFX(R.string.sound_fx_tag),
        BREAKS(R.string.breaks_tag),
        TEXTURE(R.string.texture_tag),
        TRANSFX(R.string.transfx_tag),
        ROLL(R.string.rolls_tag)
    }

    /**
     * generatePattern takes a nullable Genre and treats null the same as HIP_HOP.
     */
    enum class Genre { HIP_HOP, TRAP, RNB }

    /**
     * beat is the 0-based quarter-note index and millis equals beat*millisPerBeat. For the kick,
     * beats 0 and 4 get 0.9, beats 2 and 6 get 0.5, and odd beats get 0.2.
     */
    fun hipHopProbabilities(instrumentType: InstrumentType, beat: Int, millisPerBeat: Int, millis: Int): Double {
        return when (instrumentType) {
            InstrumentType.KICK -> {
                if (beat % 4 == 0) 0.9 // strong emphasis on beat 1 and 5
                else if (beat % 2 == 0) 0.5 // some kicks on other offbeats
                else 0.2 // rare appearances on weak beats for variety
            }
            InstrumentType.SNARE -> if (beat % 4 == 2) 0.7 else 0.1 // classic backbeat on beat 3, subtle ghosting elsewhere
            InstrumentType.HAT -> {
                // Because millis is a whole multiple of millisPerBeat, this floating-point
                // remainder is zero whenever millisPerBeat/3.0 divides it exactly. At 100 bpm,
                // millisPerBeat is 600 and the third is 200, so every step gets 0.7.
                if (millis % (millisPerBeat / 3.0) == 0.0) 0.7 // on the triplet grid
                else 0.2
            }
            else -> 0.0 // other drum pads (open, clap, tom etc.) are not triggered here
        }
    }

    /**
     * beat%8 == 1 already implies beat%4 == 1, so beats 1, 9 and 17 get 0.7, while beats 5 and 13
     * fall through to 0.3.
     */
    fun trapProbabilities(instrumentType: InstrumentType, beat: Int, millisPerBeat: Int, millis: Int): Double {
        return when (instrumentType) {
            InstrumentType.KICK -> {
                when {
                    beat % 4 == 0 -> 0.9 // strong beat 1 downbeat
                    beat % 4 == 1 && beat % 8 == 1 -> 0.7 // syncopated hits on offbeats
                    beat % 2 == 0 -> 0.6
                    else -> 0.3
                }
            }
            InstrumentType.SNARE -> {
                when {
                    beat % 4 == 2 -> 0.8 // classic snare on 3
                    beat % 8 == 6 -> 0.5 // occasional ghost on offbeat 7
                    else -> 0.2
                }
            }
            InstrumentType.HAT -> {
                // Layered hi-hat rhythms with frequent triplets and subdivisions for trap feel
                val triplet = millisPerBeat / 6.0
                val sixteenth = millisPerBeat / 8.0
                val thirtySecond = millisPerBeat / 16.0
                val whole = millis.toDouble()
                when {
                    // millis is a multiple of 1.5 beats only on steps 0, 3, 6 and so on. At 600 ms
                    // per beat, step 3 (1800 ms) gets 0.3, and step 1 (600 ms) fails this test but
                    // divides evenly by 100, so it gets 0.6.
                    whole % (millisPerBeat * 1.5) == 0.0 -> 0.3
                    whole % triplet == 0.0 -> 0.6
                    whole % sixteenth == 0.0 && beat % 2 == 0 -> 0.5
                    whole % thirtySecond == 0.0 && beat % 4 == 0 -> 0.4
                    else -> 0.0
                }
            }
            else -> 0.0
        }
    }

    fun rnbProbabilities(instrumentType: InstrumentType, beat: Int, millisPerBeat: Int, millis: Int): Double {
        return when (instrumentType) {
            InstrumentType.KICK -> if (beat % 4 == 0) 0.8 else if (beat % 2 == 0) 0.4 else 0.1
            InstrumentType.SNARE -> if (beat % 4 == 2) 0.6 else 0.05
            InstrumentType.HAT -> if (millis % (millisPerBeat / 3.0) == 0.0) 0.7 else 0.3
            else -> 0.0
        }
    }

    /**
     * bars of 0 or less produce no steps and an empty note map. A null currentPatternSelected
     * becomes "P1" and a null drumSound becomes an empty soundType.
     */
    fun generatePattern(
        bpm: Int,
        bars: Int,
        genre: Genre?,
        instrumentType: InstrumentType,
        pad: Pad,
        currentPatternSelected: String?,
        drumSound: String?
    ): ConvertedDrumSoundPresetWrapper {
        val drumSoundsMap = mutableListOf<Map<Long, NoteDetails>>()
        val instrumentMap = mutableMapOf<Long, NoteDetails>()

        // Integer division truncates: 120 bpm gives 500 ms and 140 bpm gives 428 ms. A bpm of 0
        // throws ArithmeticException.
        val msPerBeat = 60_000 / bpm
        val stepsTotal = bars * 4 // quarter notes steps
        val noteStarts = mutableListOf<Long>()

        // For example, 2 bars at 120 bpm gives 8 steps at 0, 500, and so on up to 3500 ms.
        for (beat in 0 until stepsTotal) {
            val timePos = beat * msPerBeat
            val probability = when (genre) {
                Genre.TRAP -> trapProbabilities(instrumentType, beat, msPerBeat, timePos)
                Genre.RNB -> rnbProbabilities(instrumentType, beat, msPerBeat, timePos)
                else -> hipHopProbabilities(instrumentType, beat, msPerBeat, timePos)
            }
            // nextDouble returns a value in [0, 1), so a probability of 0.0 never fires and 0.9
            // fires about nine times in ten.
            if (Random.nextDouble() < probability) {

                val start = timePos.toLong()
                noteStarts.add(start)
                val note = NoteDetails(pad = pad, keyDownTimeStamp = start)
                // Each step has its own start time, so keys never collide and each step adds at
                // most one note.
                instrumentMap.put(start, note)

            }
        }

        drumSoundsMap.add(instrumentMap)

        // firebaseId is a random number from 0 to 999 rendered as a string. originalTempo comes
        // from BpmUtils.projectTempo, not from the bpm argument used to space the notes.
        val soundPreset = ConvertedDrumSoundPreset(
            firebaseId = java.util.Random().nextInt(1000).toString(),
            notes = drumSoundsMap,
            soundType = drumSound ?: "",
            originalBar = "",
            originalTempo = BpmUtils.projectTempo.toString(),
            originalPattern = currentPatternSelected ?: "P1"
        )

        return ConvertedDrumSoundPresetWrapper(
            convert = soundPreset, pad = pad
        )
    }

}
