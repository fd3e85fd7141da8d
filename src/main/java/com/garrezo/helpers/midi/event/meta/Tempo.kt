package com.garrezo.helpers.midi.event.meta

/** Set-tempo meta event (type 0x51): microseconds per quarter note, from [bpm]. */
class Tempo(tick: Long = 0, var bpm: Long = 120) : MetaEvent(tick, 0x51) {
    override fun data(): ByteArray {
        val microSecondsPerQuarterNote = 60_000_000L / bpm
        return byteArrayOf(
            (microSecondsPerQuarterNote shr 16).toByte(),
            (microSecondsPerQuarterNote shr 8).toByte(),
            microSecondsPerQuarterNote.toByte(),
        )
    }
}
