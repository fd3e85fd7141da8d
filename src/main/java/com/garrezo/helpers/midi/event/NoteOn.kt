package com.garrezo.helpers.midi.event

/** Note-on message (status 0x9n). */
class NoteOn(tick: Long, channel: Int, note: Int, velocity: Int) : ChannelEvent(tick, 0x90, channel, note, velocity)
