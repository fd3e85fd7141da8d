package com.garrezo.helpers

import android.os.Environment
import com.garrezo.helpers.midi.MidiFile
import com.garrezo.helpers.midi.MidiTrack
import com.garrezo.helpers.midi.event.NoteOff
import com.garrezo.helpers.midi.event.NoteOn
import com.garrezo.helpers.midi.event.meta.Tempo
import com.garrezo.helpers.midi.event.meta.TimeSignature
import com.garrezo.helpers.midi.event.meta.TrackName
import com.garrezo.utility.BpmUtils
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.math.roundToLong

class MidiGenerator @Inject constructor(private val convertDrumTypeToMidiNote: ConvertDrumTypeToMidiNote) {

    /**
     * Tracks build up across createMidiTracks calls until initMidiTracks clears them, and
     * saveToFile writes every stored track.
     */
    private var midiTracks: MutableList<MidiTrack> = mutableListOf()
    /**
     * Ticks per quarter note, used both for tick conversion and in the file header.
     */
    private val midiResolution: Int = 480
    private lateinit var midiFile: MidiFile

    /**
     * Single MIDI track for single instrument
     * @param pattern list of pairs (timing in milliseconds and instrument type)
     */
    fun createMidiTracks(
        pattern: List<Pair<Long, Int>>,
        soundType: String) {

        val instrumentType = convertDrumTypeToMidiNote.convertDrumSoundTypeIntoInstrumentType(soundType)
        val timeSignature = TimeSignature()
        val tempo = Tempo()
        tempo.bpm = BpmUtils.projectTempo
        val track = MidiTrack()
        // Turns the enum name into a capitalised title, e.g. SNARE becomes Snare.
        val trackName = TrackName(0, 0, instrumentType.name.toLowerCase().capitalize())
        track.insertEvent(trackName)
        track.insertEvent(timeSignature)
        // The tempo event and millisToTicks both read BpmUtils.projectTempo, so the tick positions
        // match the tempo written to the track.
        track.insertEvent(tempo)

        for (item in pattern) {
            // Get note on and note off MIDI tick from pair
            val midiNoteNumber = convertDrumTypeToMidiNote.instrumentTypeToMidiMiddleCNote(item.second)
            // At 120 BPM there are 480 * 120 / 60000 = 0.96 ticks per ms, so a hit at 500 ms lands
            // on tick 480, exactly one beat.
            val noteOnTiming = millisToTicks(item.first)
            val noteOnEvent = NoteOn(noteOnTiming, 0, midiNoteNumber, 80)
            track.insertEvent(noteOnEvent)
            // Assuming a fixed note duration for simplicity
            val noteDuration =  millisToTicks(100) // 100ms
            val noteOffEvent = NoteOff(
                noteOnTiming + noteDuration, 0, midiNoteNumber, 0
            )
            track.insertEvent(noteOffEvent)
        }

        // Add the track to the list of MIDI tracks
        midiTracks.add(track)
    }

    /**
     * Calculates the number of MIDI ticks for 'millis' milliseconds
     */
    private fun millisToTicks(milliseconds: Long): Long {
        //std formula converting millis to ticks for MIDI format
        val ticksPerMilli = midiResolution * BpmUtils.projectTempo / 60000.0
        //rounding to whole ticks
        return (milliseconds * ticksPerMilli).roundToLong()
    }

    fun saveToFile(projectName: String, pattern: String): String?  {
        try {
            // Built from every track added since the last initMidiTracks call.
            midiFile = MidiFile(midiResolution, midiTracks)
            // Check if the directory already exists, and create it if not
            val musicDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "GarreZo")
            if (!musicDirectory.exists()) {
                // The return value of mkdirs is ignored, so a directory that cannot be created
                // only shows up as an IOException on write.
                musicDirectory.mkdirs()
            }
            val midiExportDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "GarreZo/MIDI Export")
            if (!midiExportDirectory.exists()) {
                midiExportDirectory.mkdirs()
            }
            val projectDirectory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "GarreZo/MIDI Export/$projectName")
            if (!projectDirectory.exists()) {
                projectDirectory.mkdirs()
            }
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "GarreZo/MIDI Export/$projectName/midiDrumsPattern$pattern.mid")
            midiFile.writeToFile(file)

            return file.absolutePath
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        // Reached only after an IOException. Callers get null instead of a path.
        return null
    }

    fun initMidiTracks() {
        // Call before building a new export, otherwise earlier tracks are written again.
        this.midiTracks = mutableListOf()
    }
}
