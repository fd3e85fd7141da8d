package com.garrezo.analytics

/** Below contains keys for tracking user analytics and interactions */
object AnalyticsTrackingKeys {
    //User tracking
    const val USER_ID = "userId"

    //Sampler tracking
    const val SAMPLER_PACKS_FILTERED = "sampler_packs_filtered"
    /**
     * Changing any of these strings renames what gets logged, so new data no longer lines up with
     * data already collected.
     */
    const val FILTERED_MOOD = "mood"
    const val FILTERED_KEY = "key"
    const val FILTERED_GENRE = "genre"
    const val FILTERED_CATEGORY = "category"

    const val SAMPLER_PACK_DOWNLOAD = "sampler_pack_downloaded"
    const val RECOMMENDATION_SAMPLER_KIT_DOWNLOADED = "recommendation_sampler_pack_downloaded"
    /**
     * Unlike the other keys, these contain a space. They are sent exactly as written.
     */
    const val SAMPLER_PACK_NAME = "sampler pack"
    const val SAMPLER_PACK_LOADED = "sampler_pack_loaded"

    //Drum Seq tracking
    const val DRUM_KIT_DOWNLOAD = "drum_kit_downloaded"
    const val DRUM_KIT_NAME = "drum kit"
    const val DRUM_KIT_LOADED = "drum_kit_loaded"

    // Like engagement tracking
    const val LIKE_ENGAGEMENT = "like_engagement"
}
