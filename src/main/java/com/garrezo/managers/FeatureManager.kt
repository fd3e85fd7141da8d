/*
 * Decides whether the current user may use each restricted feature. Every feature is granted to
 * users with membership, publisher or admin access, as read from UserManager. SamplerLoadLoop can
 * also be opened to everyone through a remote config boolean.
 */
package com.garrezo.managers

import com.garrezo.analytics.FirebaseRemoteConfigHelper
import com.garrezo.utility.exhaustive
import javax.inject.Inject

class FeatureManager @Inject constructor(
    val userManager: UserManager, private val firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper,
) {
    fun userHasAccess(feature: RestrictedFeatures) = when (feature) {
        RestrictedFeatures.DrumKits -> hasAccess()
        RestrictedFeatures.SamplerKits -> hasAccess()
        RestrictedFeatures.AutoTune -> hasAccess()
        RestrictedFeatures.SplitScreenWorkFlow -> hasAccess()
        RestrictedFeatures.SuperNoteRepeat -> hasAccess()
        RestrictedFeatures.MidiExport -> hasAccess()
        // The remote config flag is read first, so when it is true the user's access level is
        // never checked.
        RestrictedFeatures.SamplerLoadLoop -> isEnabled(RestrictedFeatures.SamplerLoadLoop.key) || hasAccess()
    }.exhaustive

    private fun isEnabled(key: String): Boolean {
        return firebaseRemoteConfigHelper.getBooleanConfigValue(key)
    }

    private fun hasAccess(): Boolean {
        return userManager.hasMembershipLevelAccess ||
                userManager.hasPublisherLevelAccess ||
                userManager.hasAdminLevel
    }

    enum class Features(val key: String = "") {
        ComposeOpenProjectScreen("enable_compose_open_project_screen"),
        YouTubeSamplingTrialDays("youtube_sampling_trial_days")
    }

    /**
     * Only SamplerLoadLoop carries a remote config key; the others keep the default empty key,
     * which nothing here reads.
     */
    enum class RestrictedFeatures(val key: String = "") {
        DrumKits, SamplerKits, AutoTune, SplitScreenWorkFlow,
        SuperNoteRepeat, MidiExport, SamplerLoadLoop("is_sampler_load_loop_feature_free"),
    }
}
