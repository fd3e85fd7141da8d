/*
 * Holds one drum preset's metadata as a Firebase Realtime Database model, filled from snapshots
 * and written back as a key-value map through toMap.
 */
package com.garrezo.models.drums

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Unknown keys in a stored record are skipped on read, and the null defaults give the no-argument
 * constructor Firebase needs.
 */
@IgnoreExtraProperties
data class DrumPresetDetails(
        var firebaseId: String? = null,
        var title: String? = null,
        var category: String? = null,
        var bar: Int? = null,
        var origin: String? = null,
        var tempo: Long? = null,
        var drumKitId: String? = null,
        var dateAdded: String? = null,
        var drumKitName: String? = null,
        var timeSignature: Int? = null
) {
    /**
     * Excluded so the mapper does not treat toMap as a stored property.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
                "firebaseId" to firebaseId,
                "title" to title,
                "category" to category,
                "bar" to bar,
                "origin" to origin,
                "tempo" to tempo,
                "drumKitId" to drumKitId,
                "dateAdded" to dateAdded,
                "drumKitName" to drumKitName,
                "timeSignature" to timeSignature
        )
    }
}
