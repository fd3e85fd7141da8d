package com.garrezo.onboarding

import android.net.Uri

/**
 * INTERFACE method is triggered on Fragment interaction triggers.
 */
interface OnboardingNavigationListener {

    /**
     * Each callback passes one onboarding choice back to the host.
     */
    fun onUsernameSelected(username: String)

    fun onProfileTypeSelected(type: String)

    fun onAvatarSelected(uri: Uri)

    fun onLocationRetrieved(location: String)

    fun onComplete()
}
