/*
 * Creates SharedPrefManager objects for Dagger from the application Context supplied by a stored
 * Provider.
 */
package com.garrezo.managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefManager_Factory implements Factory<SharedPrefManager> {
  private final Provider<Context> applicationContextProvider;

  public SharedPrefManager_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SharedPrefManager get() {
    // Nothing is cached, so each call builds another SharedPrefManager around whatever context the
    // provider returns. Two calls therefore give two separate managers.
    return newInstance(applicationContextProvider.get());
  }

  public static SharedPrefManager_Factory create(
      Provider<Context> applicationContextProvider) {
    return new SharedPrefManager_Factory(applicationContextProvider);
  }

  public static SharedPrefManager newInstance(Context applicationContext) {
    return new SharedPrefManager(applicationContext);
  }
}
