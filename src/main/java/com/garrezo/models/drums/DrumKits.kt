/*
 * Wraps a list of drum kits, which by default holds one DrumKit built with its defaults.
 */
package com.garrezo.models.drums

data class DrumKits (
    val drumkits : List<DrumKit> = listOf(DrumKit()),
)
