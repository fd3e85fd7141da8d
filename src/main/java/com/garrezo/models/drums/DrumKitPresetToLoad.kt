package com.garrezo.models.drums

import project.DSPChannelSettings
import project.NoteDetails

/**
 * onPreview starts true. DSPChannelSetting defaults to an empty map, never null.
 */
data class DrumKitPresetToLoad(
    val sequencePattern: List<Map<Long, NoteDetails>>? = null,
    val DSPChannelSetting : Map<Int, DSPChannelSettings> = mutableMapOf<Int,DSPChannelSettings>(),
    val presetDetails: DrumPresetDetails = DrumPresetDetails(),
    var onPreview: Boolean = true,
    var presetId: String? = null,
)
