package com.garrezo.helpers.midi

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * A Standard MIDI File of format 1 (all tracks play together): the "MThd" header with the
 * number of tracks and the ticks per quarter note ([resolution]), then one "MTrk" chunk a track.
 */
class MidiFile(private val resolution: Int, private val tracks: List<MidiTrack>) {

    @Throws(IOException::class)
    fun writeToFile(file: File) {
        DataOutputStream(FileOutputStream(file)).use { out ->
            out.writeBytes("MThd")
            out.writeInt(6)
            out.writeShort(1)
            out.writeShort(tracks.size)
            out.writeShort(resolution)
            tracks.forEach { track ->
                val bytes = track.toBytes()
                out.writeBytes("MTrk")
                out.writeInt(bytes.size)
                out.write(bytes)
            }
        }
    }

    companion object {
        /** Writes a value as a MIDI variable-length quantity: 7 bits a byte, high bit = more. */
        fun writeVariableLength(out: ByteArrayOutputStream, value: Long) {
            var buffer = value and 0x7F
            var rest = value shr 7
            while (rest > 0) {
                buffer = (buffer shl 8) or ((rest and 0x7F) or 0x80)
                rest = rest shr 7
            }
            while (true) {
                out.write((buffer and 0xFF).toInt())
                if (buffer and 0x80 != 0L) buffer = buffer shr 8 else break
            }
        }
    }
}
