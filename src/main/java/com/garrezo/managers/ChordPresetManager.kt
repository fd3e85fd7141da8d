/*
 * Defines data classes for a named, categorized chord preset whose progression pairs trigger key
 * channels with integer-keyed lists of key-channel entries.
 */
package com.garrezo.managers

import java.util.ArrayList

class ChordPresetManager {
    companion object

    data class ChordPreset(
        val name: String,
        val category: String,
        val progression: Progressions
    )

    data class Progressions(
        val triggerKeyChannels: ArrayList<Int>,
        val chordsKeySets: Map<Int, ArrayList<KeyChannel>>
    )

    /**
     * Only the channel is required when constructing; the key has a default.
     */
    data class KeyChannel(
        val key: String = "",
        val channel: Int
    )
}
