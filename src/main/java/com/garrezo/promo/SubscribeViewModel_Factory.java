/*
 * Builds a SubscribeViewModel from a Context, a FirebaseRemoteConfigHelper and an Analytics, each
 * drawn from its own Provider. get reads all three Providers and passes the values to newInstance,
 * which calls the view model's constructor. create is a static form of the constructor that only
 * stores the Providers, so nothing is fetched until get runs.
 */
package com.garrezo.promo;

import android.content.Context;

import com.garrezo.analytics.Analytics;
import com.garrezo.analytics.FirebaseRemoteConfigHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscribeViewModel_Factory implements Factory<SubscribeViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider;

  private final Provider<Analytics> analyticsProvider;

  public SubscribeViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider,
      Provider<Analytics> analyticsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.firebaseRemoteConfigHelperProvider = firebaseRemoteConfigHelperProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscribeViewModel get() {
    // Arguments are fetched left to right, Context first, and each call yields a new view model; a
    // throwing Provider stops construction before later Providers are read.
    return newInstance(applicationContextProvider.get(), firebaseRemoteConfigHelperProvider.get(), analyticsProvider.get());
  }

  public static SubscribeViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider,
      Provider<Analytics> analyticsProvider) {
    return new SubscribeViewModel_Factory(applicationContextProvider, firebaseRemoteConfigHelperProvider, analyticsProvider);
  }

  public static SubscribeViewModel newInstance(Context applicationContext,
      FirebaseRemoteConfigHelper firebaseRemoteConfigHelper, Analytics analytics) {
    // Argument order must match the SubscribeViewModel constructor: context, remote config helper,
    // analytics.
    return new SubscribeViewModel(applicationContext, firebaseRemoteConfigHelper, analytics);
  }
}
