/*
 * Fills an OnlineCommunityFrag's UserManager and Analytics fields from two Providers.
 * injectMembers asks each provider for a value at injection time and hands it to a static setter.
 * The setters can also be called on their own to set one field.
 */
package com.garrezo.mainmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnlineCommunityFrag_MembersInjector implements MembersInjector<OnlineCommunityFrag> {
  private final Provider<UserManager> usermanagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public OnlineCommunityFrag_MembersInjector(Provider<UserManager> usermanagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.usermanagerProvider = usermanagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<OnlineCommunityFrag> create(
      Provider<UserManager> usermanagerProvider, Provider<Analytics> analyticsProvider) {
    return new OnlineCommunityFrag_MembersInjector(usermanagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(OnlineCommunityFrag instance) {
    // Values are fetched on every injection, so each fragment gets whatever the bindings behind
    // these providers return at that moment.
    injectUsermanager(instance, usermanagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectUsermanager(OnlineCommunityFrag instance, UserManager usermanager) {
    // Plain field assignment, so usermanager must be visible from this package and is not
    // null-checked here.
    instance.usermanager = usermanager;
  }

  public static void injectAnalytics(OnlineCommunityFrag instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
