package com.garrezo.helpers.midi.event

/** Note-off message (status 0x8n). */
class NoteOff(tick: Long, channel: Int, note: Int, velocity: Int) : ChannelEvent(tick, 0x80, channel, note, velocity)
