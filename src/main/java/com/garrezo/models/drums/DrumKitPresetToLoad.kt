package com.garrezo.models.drums

import com.squareup.moshi.Json
import project.DSPChannelSettings
import project.NoteDetails

/**
 * onPreview starts true. dspChannelSetting defaults to an empty map, never null.
 */
data class DrumKitPresetToLoad(
    val sequencePattern: List<Map<Long, NoteDetails>>? = null,
    @Json(name = "DSPChannelSetting") val dspChannelSetting : Map<Int, DSPChannelSettings> = mutableMapOf<Int,DSPChannelSettings>(),
    val presetDetails: DrumPresetDetails = DrumPresetDetails(),
    var onPreview: Boolean = true,
    var presetId: String? = null,
)
