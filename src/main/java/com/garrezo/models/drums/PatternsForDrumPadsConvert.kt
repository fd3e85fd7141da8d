/*
 * Firebase model holding pads as a list of PadDetails instead of a keyed map.
 */
package com.garrezo.models.drums

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class PatternsForDrumPadsConvert(
    val pads: List<PadDetails>? = null
)
