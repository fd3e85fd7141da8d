/*
 * Creates FeatureTrialManager objects for Dagger, each wrapping the SharedPrefManager that the
 * stored provider returns at the time of the call.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureTrialManager_Factory implements Factory<FeatureTrialManager> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public FeatureTrialManager_Factory(Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public FeatureTrialManager get() {
    // The provider is asked on each get, so repeated calls share one SharedPrefManager only if
    // that provider keeps returning the same instance.
    return newInstance(sharedPrefManagerProvider.get());
  }

  public static FeatureTrialManager_Factory create(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new FeatureTrialManager_Factory(sharedPrefManagerProvider);
  }

  public static FeatureTrialManager newInstance(SharedPrefManager sharedPrefManager) {
    return new FeatureTrialManager(sharedPrefManager);
  }
}
