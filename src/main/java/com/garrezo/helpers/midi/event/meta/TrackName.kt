/*
 * Supplies a track's name as event data; MetaEvent.writeBody adds the 0xFF, type and length before
 * it.
 */
package com.garrezo.helpers.midi.event.meta

/** Sequence/track-name meta event (type 0x03). */
class TrackName(tick: Long, @Suppress("UNUSED_PARAMETER") delta: Long, val name: String) : MetaEvent(tick, 0x03) {
    /**
     * Characters outside ASCII are written as '?' bytes.
     */
    override fun data(): ByteArray = name.toByteArray(Charsets.US_ASCII)
}
