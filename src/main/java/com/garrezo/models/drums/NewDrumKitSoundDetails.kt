/*
 * Holds one sound assignment for a user drum kit, with Firebase defaults and a toMap for writing
 * its fields as a map.
 */
package com.garrezo.models.drums

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class NewDrumKitSoundDetails(
    val fileName: String = "",
    val soundType: String = "",
    val pad: Int = 1,
    val soundName: String = "",
    val baseFolder: String? = "",
    val subFolder: String? = "",
    val isStoredExternally: Boolean = true
) {
    /**
     * The map keys mirror the property names, so reading them back matches the constructor.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "fileName" to fileName,
            "soundType" to soundType,
            "pad" to pad,
            "soundName" to soundName,
            "baseFolder" to baseFolder,
            "subFolder" to subFolder,
            "isStoredExternally" to isStoredExternally
        )
    }
}
