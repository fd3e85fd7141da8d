/*
 * Assigns four fields of a Tracks fragment, usermanager, analytics, onBoardingBalloonFactory and
 * sharedPrefManager, from Providers captured in the constructor. injectMembers draws one value
 * from each Provider per call and hands it to the matching static setter. A caller can also set
 * any single field through its setter without a Provider. The static create only forwards its four
 * Providers to the constructor.
 */
package com.garrezo.profile.fragments;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Tracks_MembersInjector implements MembersInjector<Tracks> {
  private final Provider<UserManager> usermanagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Stores the Providers only; none is read until injectMembers runs.
   */
  public Tracks_MembersInjector(Provider<UserManager> usermanagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.usermanagerProvider = usermanagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<Tracks> create(Provider<UserManager> usermanagerProvider,
      Provider<Analytics> analyticsProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new Tracks_MembersInjector(usermanagerProvider, analyticsProvider, onBoardingBalloonFactoryProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(Tracks instance) {
    // Fields are set in a fixed order: user manager, analytics, balloon factory, then shared
    // preferences manager; if any get() throws, the fields after it stay unset.
    injectUsermanager(instance, usermanagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  public static void injectUsermanager(Tracks instance, UserManager usermanager) {
    instance.usermanager = usermanager;
  }

  public static void injectAnalytics(Tracks instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Writes the field directly, so the Tracks field must be accessible from this package, not
   * private.
   */
  public static void injectOnBoardingBalloonFactory(Tracks instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectSharedPrefManager(Tracks instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
