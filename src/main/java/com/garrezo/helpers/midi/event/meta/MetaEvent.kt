package com.garrezo.helpers.midi.event.meta

import com.garrezo.helpers.midi.MidiFile
import com.garrezo.helpers.midi.event.MidiEvent
import java.io.ByteArrayOutputStream

/** A meta event: 0xFF, its type, the length of its data and the data. */
abstract class MetaEvent(tick: Long, private val type: Int) : MidiEvent(tick) {
    abstract fun data(): ByteArray

    override fun writeBody(out: ByteArrayOutputStream) {
        val data = data()
        out.write(0xFF)
        out.write(type)
        MidiFile.writeVariableLength(out, data.size.toLong())
        out.write(data)
    }
}

/** End of track (type 0x2F), written after the last event of every track. */
class EndOfTrack(tick: Long) : MetaEvent(tick, 0x2F) {
    override fun data() = ByteArray(0)
}
