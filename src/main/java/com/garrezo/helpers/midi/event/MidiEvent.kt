package com.garrezo.helpers.midi.event

import java.io.ByteArrayOutputStream

/**
 * One event of a Standard MIDI File track: where it stands (in ticks from the start of the
 * track) and the bytes that follow its delta time.
 */
abstract class MidiEvent(val tick: Long) {
    abstract fun writeBody(out: ByteArrayOutputStream)
}

/** A channel voice message of two data bytes. */
abstract class ChannelEvent(tick: Long, private val status: Int, val channel: Int, val noteValue: Int, val velocity: Int) :
    MidiEvent(tick) {
    override fun writeBody(out: ByteArrayOutputStream) {
        out.write(status or (channel and 0x0F))
        out.write(noteValue and 0x7F)
        out.write(velocity and 0x7F)
    }
}
