package midi

import bririZa.KeyType

import project.Pad

/**
 * By default this is a key-up event with zero velocity and no key at playback rate 1.0.
 */
data class MidiMessage(
    val devicesConnected: List<String> = listOf(),
    val midiChannel: Int? = null,
    val keyType: KeyType? = null,
    val drumPad: Pad = Pad(),
    val isKeyDown: Boolean = false,
    val velocity: Float = 0f,
    val midiKey: Int? = null,
    val internalNoteRepeat: NoteRepeatRoll? = null,
    val playbackRate: Double = 1.0
)
