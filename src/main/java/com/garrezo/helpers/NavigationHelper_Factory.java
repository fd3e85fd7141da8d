package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationHelper_Factory implements Factory<NavigationHelper> {
  /**
   * The name says application context, but the type accepts any Context, and nothing in this
   * factory narrows it.
   */
  private final Provider<Context> applicationContextProvider;

  public NavigationHelper_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public NavigationHelper get() {
    return newInstance(applicationContextProvider.get());
  }

  public static NavigationHelper_Factory create(
      Provider<Context> applicationContextProvider) {
    return new NavigationHelper_Factory(applicationContextProvider);
  }

  public static NavigationHelper newInstance(Context applicationContext) {
    return new NavigationHelper(applicationContext);
  }
}
