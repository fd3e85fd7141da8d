/*
 * Firebase database model holding drum kits keyed by string, null by default.
 */
package com.garrezo.models.drums

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FireBaseDrumKits(
        val drumKits: MutableMap<String, DrumKit>? = null
)
