/*
 * Makes UserManager objects for Dagger, each built on a SharedPrefManager taken from a stored
 * Provider.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManager_Factory implements Factory<UserManager> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public UserManager_Factory(Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public UserManager get() {
    // Each call builds a new UserManager; whether two of them share preferences state depends on
    // the SharedPrefManager the provider hands back.
    return newInstance(sharedPrefManagerProvider.get());
  }

  public static UserManager_Factory create(Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new UserManager_Factory(sharedPrefManagerProvider);
  }

  public static UserManager newInstance(SharedPrefManager sharedPrefManager) {
    return new UserManager(sharedPrefManager);
  }
}
