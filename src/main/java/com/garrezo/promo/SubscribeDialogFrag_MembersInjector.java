/*
 * Sets the analytics field of a SubscribeDialogFrag from a Provider held since construction,
 * either through injectMembers or the static injectAnalytics.
 */
package com.garrezo.promo;

import com.garrezo.analytics.Analytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscribeDialogFrag_MembersInjector implements MembersInjector<SubscribeDialogFrag> {
  private final Provider<Analytics> analyticsProvider;

  public SubscribeDialogFrag_MembersInjector(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SubscribeDialogFrag> create(Provider<Analytics> analyticsProvider) {
    return new SubscribeDialogFrag_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(SubscribeDialogFrag instance) {
    // get() runs on every injection rather than once at construction.
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(SubscribeDialogFrag instance, Analytics analytics) {
    // Plain field write, so the field must be non-private within this package.
    instance.analytics = analytics;
  }
}
