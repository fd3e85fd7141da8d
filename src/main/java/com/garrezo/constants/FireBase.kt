/*
 * Names the database collection paths, storage folders, listing limits, role claim values and the
 * subscription level used to reach stored content. The path and folder strings are single segment
 * names with no slashes.
 */
package com.garrezo.constants

/**
 * Firebase.kt includes all Firebase db constants.
 */
object FireBase {
    /* Firebase Db Collection Keys */
    const val DRUM_KIT_ROOT_PATH = "drumKits"
    const val LOOP_KITS_PATH = "loopKits"
    const val DRUM_KIT_PRESET_PATH = "drumKitPresets"
    const val DRUM_SOUND_PRESET_PATH = "drumSoundPresets"
    const val DRUM_KIT_PATTERN_PRESET_PATH = "patternPresets"
    const val FREE_CONTENT_ROOT_PATH = "freeContent"
    const val ADMIN_STAGING_CONTENT_ROOT_PATH= "adminStagingContent"
    const val DRUM_KIT_PRESET_ROOT_PATH = "midiDrumKitPresets"
    const val FIREBASE_CUSTOMER_COLLECTIONS_KEY = "customers"
    /* Firebase Storage Media Keys */
    const val FIREBASE_STORAGE_MAX_RESULTS = 30
    const val FIREBASE_MAX_SAMPLE_DOWNLOADS = 200
    const val FIREBASE_SOUNDS_BASE_FOLDER = "sounds"
    const val FIREBASE_LOOPS_BASE_FOLDER = "loops"
    const val FIREBASE_DRUM_KIT_COVERS_BASE_FOLDER = "drumKitCovers"
    const val FIREBASE_DRUM_KIT_PREVIEWS_FOLDER = "drumKitPreviews"
    const val FIREBASE_LOOP_KIT_COVERS_BASE_FOLDER = "loopPackCovers"
    /* Firebase Claims*/
    const val FIREBASE_CLAIMS_ROLE_ANONYMOUS = "anonymous"
    const val FIREBASE_CLAIMS_ROLE_MEMBER = "member"
    const val FIREBASE_CLAIMS_ROLE_ADMIN = "admin"
    /* Subscription Level*/
    const val SUBSCRIPTION_LEVEL = "member"
}
