/*
 * Sets the userManager and analytics fields of a Following fragment from two Providers stored by
 * the constructor. Each injectMembers call reads both Providers again and passes the values to the
 * static setters. Those setters can also be called alone with values already at hand.
 */
package com.garrezo.profile.fragments;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Following_MembersInjector implements MembersInjector<Following> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public Following_MembersInjector(Provider<UserManager> userManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<Following> create(Provider<UserManager> userManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new Following_MembersInjector(userManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(Following instance) {
    // Order is fixed: user manager first, then analytics; a throwing Provider leaves later fields
    // unassigned.
    injectUserManager(instance, userManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectUserManager(Following instance, UserManager userManager) {
    // Plain field write; the Following field has to be visible within this package.
    instance.userManager = userManager;
  }

  public static void injectAnalytics(Following instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
