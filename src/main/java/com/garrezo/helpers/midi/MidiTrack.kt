package com.garrezo.helpers.midi

import com.garrezo.helpers.midi.event.MidiEvent
import com.garrezo.helpers.midi.event.meta.EndOfTrack
import java.io.ByteArrayOutputStream

/** One track ("MTrk" chunk): its events kept in tick order. */
class MidiTrack {
    private val events = mutableListOf<MidiEvent>()

    /** Events at the same tick keep the order they were inserted in. */
    fun insertEvent(event: MidiEvent) {
        val index = events.indexOfFirst { it.tick > event.tick }
        if (index < 0) events.add(event) else events.add(index, event)
    }

    fun toBytes(): ByteArray {
        val body = ByteArrayOutputStream()
        var lastTick = 0L
        (events + EndOfTrack(events.lastOrNull()?.tick ?: 0L)).forEach { event ->
            MidiFile.writeVariableLength(body, event.tick - lastTick)
            event.writeBody(body)
            lastTick = event.tick
        }
        return body.toByteArray()
    }
}
