/*
 * Settings for a drum kit preset update. By default the flag is false, the ids and objects are
 * null, and drumTrack is an empty mutable map keyed by Int.
 */
package com.garrezo.admin

import com.garrezo.models.drums.DrumKitPresetToLoad
import project.DrumTrack
import project.NoteCollection

data class UpdateDrumKitPreset(
    val updateDrumKitPreset: Boolean = false,
    val drumKitPresetLoadedId: String? = null,
    val stageLoadedDrumKitPresetToLoad: DrumKitPresetToLoad? = null,
    val noteCollection: NoteCollection? = null,
    val drumTrack: MutableMap<Int, DrumTrack> = mutableMapOf<Int, DrumTrack>()
)
