package com.garrezo.analytics

/** Below contains keys for remote firebase config values */
object RemoteConfigKeys {
    // Keys for subscribe now values
    const val SUBSCRIBE_TITLE_KEY = "subscribe_now_title"
    /**
     * Until a fetch succeeds, these keys read from remote_config_defaults.
     */
    const val SUBSCRIBE_MONTHLY_SUBSCRIPTION_KEY = "subscribe_now_monthly_subscription"
    const val SUBSCRIBE_BULLET_1_KEY = "subscribe_now_bullet_1"
    const val SUBSCRIBE_BULLET_2_KEY = "subscribe_now_bullet_2"
    const val SUBSCRIBE_BULLET_3_KEY = "subscribe_now_bullet_3"
    const val SUBSCRIBE_BULLET_4_KEY = "subscribe_now_bullet_4"
}
