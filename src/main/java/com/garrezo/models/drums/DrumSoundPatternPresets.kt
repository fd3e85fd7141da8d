/*
 * Wraps drum sound pattern presets, keyed by string, as a Firebase database model.
 */
package com.garrezo.models.drums

import com.google.firebase.database.IgnoreExtraProperties
import project.DrumSoundPatternPreset

@IgnoreExtraProperties
data class DrumSoundPatternPresets (val drumSoundPresets: Map<String, DrumSoundPatternPreset>? = null)
