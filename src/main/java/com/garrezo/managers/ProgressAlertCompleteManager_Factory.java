/*
 * Supplies ProgressAlertCompleteManager objects to Dagger, each backed by a SharedPrefManager from
 * a stored Provider.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressAlertCompleteManager_Factory implements Factory<ProgressAlertCompleteManager> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ProgressAlertCompleteManager_Factory(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public ProgressAlertCompleteManager get() {
    // Every get returns a separate manager. The SharedPrefManager it receives is whatever the
    // provider returns at that moment, so it is shared only if the provider reuses one instance.
    return newInstance(sharedPrefManagerProvider.get());
  }

  public static ProgressAlertCompleteManager_Factory create(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ProgressAlertCompleteManager_Factory(sharedPrefManagerProvider);
  }

  public static ProgressAlertCompleteManager newInstance(SharedPrefManager sharedPrefManager) {
    return new ProgressAlertCompleteManager(sharedPrefManager);
  }
}
