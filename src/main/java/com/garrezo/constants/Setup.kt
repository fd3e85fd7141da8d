package com.garrezo.constants

/**
 * Setup.kt includes all constants used in the Setup module.
 */
object Setup {
    /* Firebase Cloud Functions : Download Requests */
    const val MEMBER_SAMPLER_KIT_INITIAL_DOWNLOAD_CODE = 313
    const val MEMBER_DRUM_KIT_INITIAL_DOWNLOAD_CODE = 517
}
