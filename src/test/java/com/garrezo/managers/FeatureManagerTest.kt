/*
 * Builds FeatureManager over a UserManager kept in SharedPrefManager and checks that restricted
 * features start locked for a user without membership. Setting the membership flag on that same
 * UserManager then unlocks DrumKits.
 */
package com.garrezo.managers

import com.garrezo.analytics.FirebaseRemoteConfigHelper
import com.garrezo.managers.FeatureManager.RestrictedFeatures
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureManagerTest {

    @Test
    fun restrictedFeaturesStayLockedForAFreeUserAndOpenWithMembership() {
        val userManager = UserManager(SharedPrefManager(RuntimeEnvironment.getApplication()))
        val featureManager = FeatureManager(userManager, FirebaseRemoteConfigHelper())

        assertFalse(featureManager.userHasAccess(RestrictedFeatures.DrumKits))
        assertFalse(featureManager.userHasAccess(RestrictedFeatures.MidiExport))

        // FeatureManager holds this same UserManager, so the change is seen without building it
        // again.
        userManager.setHasMembershipLevelAccess(true)
        assertTrue(featureManager.userHasAccess(RestrictedFeatures.DrumKits))
    }
}
