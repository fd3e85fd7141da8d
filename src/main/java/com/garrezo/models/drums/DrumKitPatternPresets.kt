/*
 * Wraps a database record mapping preset keys to their preset details.
 */
package com.garrezo.models.drums

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class DrumKitPatternPresets(
    val drumKitPresets: Map<String,DrumPresetDetails>? = null
)
