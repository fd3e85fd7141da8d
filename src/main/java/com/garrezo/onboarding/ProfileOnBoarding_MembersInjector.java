/*
 * Fills the sharedPrefManager and analytics fields of an existing ProfileOnBoarding object.
 * injectMembers takes one value from each stored provider and assigns it through the static inject
 * methods. Those methods can also be called on their own with ready values.
 */
package com.garrezo.onboarding;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileOnBoarding_MembersInjector implements MembersInjector<ProfileOnBoarding> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public ProfileOnBoarding_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ProfileOnBoarding> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new ProfileOnBoarding_MembersInjector(sharedPrefManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ProfileOnBoarding instance) {
    // The preferences manager is assigned first, then analytics. Both providers are asked again on
    // every injection.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectSharedPrefManager(ProfileOnBoarding instance,
      SharedPrefManager sharedPrefManager) {
    // Writes the field directly, so ProfileOnBoarding's field must be reachable from this package
    // and cannot be private.
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectAnalytics(ProfileOnBoarding instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
