/*
 * Builds ProfileRepository objects for Dagger from two providers, one for the application Context
 * and one for a CoroutineDispatcher. The constructor only stores the providers. Each get() call
 * reads both of them at that moment and hands the values to newInstance. create is the static way
 * to build the factory, and newInstance lets callers construct the repository directly from values
 * they already hold.
 */
package com.garrezo.profile.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProfileRepository_Factory implements Factory<ProfileRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProfileRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Nothing is cached here, so two calls give two ProfileRepository instances, although the
   * providers may hand back the same Context and dispatcher each time.
   */
  @Override
  public ProfileRepository get() {
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static ProfileRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProfileRepository_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  public static ProfileRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new ProfileRepository(applicationContext, ioDispatcher);
  }
}
