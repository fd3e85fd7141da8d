/*
 * Groups a chosen sample, loaded kit and preset-settings flag.
 */
package com.garrezo.models.drums

import sample.Sample

data class OnUpdateOrCreateUserDrumKit(
    val sampleSelected: Sample,
    val drumKitLoaded: DrumKit,
    val usingDrumKitSequencePresetDSPSettings: Boolean
)
