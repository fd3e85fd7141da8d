package com.garrezo.helpers.midi.event.meta

/**
 * Time-signature meta event (type 0x58): numerator, denominator as a power of two, MIDI clocks
 * per metronome click and 32nd notes per quarter note. 4/4 unless told otherwise.
 */
class TimeSignature(
    tick: Long = 0,
    private val numerator: Int = 4,
    private val denominator: Int = 4,
    private val clocksPerClick: Int = 24,
    private val thirtySecondsPerQuarter: Int = 8,
) : MetaEvent(tick, 0x58) {
    override fun data(): ByteArray = byteArrayOf(
        numerator.toByte(),
        Integer.numberOfTrailingZeros(denominator).toByte(),
        clocksPerClick.toByte(),
        thirtySecondsPerQuarter.toByte(),
    )
}
