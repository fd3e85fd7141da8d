/*
 * Bundles a track's starting mode, key, playback rate and mode attributes, each of them optional.
 */
package com.garrezo.sampler.model

data class InitialModeKeyRate(
    val mode: String?,
    val key: String?,
    val rate: Double?,
    val samplerModeAttributes: SamplerModeAttributes?
)
