package com.garrezo.analytics

/** Below contains values for tracking user analytics and interactions */
object AnalyticsTrackingValues {
    // Values for like tracking
    val LIKE_ENGAGEMENT = mapOf(
        "user" to "profile track likes",
    )
}
