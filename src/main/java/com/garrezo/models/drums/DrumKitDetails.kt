/*
 * Carries one drum kit's metadata, sound list and mixer defaults as read from Firebase Realtime
 * Database, while toMap turns it into a key-value map for writing.
 */
package com.garrezo.models.drums

import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Stored keys that have no matching property are skipped on read.
 */
@IgnoreExtraProperties
data class DrumKitDetails(
    var firebaseId:String? = null,
    var drumKitId:String? = null,
    var title:String? = null,
    var category:String? = null,
    var description:String? = null,
    var imageUrl:String? = null,
    var previewUrl:String? = null,
    var hasBeenDownloaded:Boolean? = null,
    var dateAdded:String? = null,
    val isFree:Boolean? = null,
    val defaultMixerSettings: PatternsForDrumPads? = null,
    var sounds: List<SoundDetails>?  = null
)
{
    /**
     * Kept out of database serialization, and the map leaves out hasBeenDownloaded and
     * defaultMixerSettings, so those are not written through it.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "firebaseId" to firebaseId,
            "drumKitId" to drumKitId,
            "title" to title,
            "category" to category,
            "description" to description,
            "imageUrl" to imageUrl,
            "previewUrl" to previewUrl,
            "dateAdded" to dateAdded,
            "isFree" to isFree,
            "sounds" to sounds,
        )
    }
}
