/*
 * Holds a required key with nullable playback settings and a newly constructed pitch per instance.
 */
package sampler

import effects.DSPEffectsTypes

data class SamplerKeys(
    val key: String,
    var playStartPosition: Double? = null,
    var playStopPosition: Double? = null,
    var playReverse: Boolean? = null,
    val pitch: DSPEffectsTypes.Pitch = DSPEffectsTypes.Pitch()
)
