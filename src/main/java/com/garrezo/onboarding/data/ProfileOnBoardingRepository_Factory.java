/*
 * Produces ProfileOnBoardingRepository objects from a Context provider and a CoroutineDispatcher
 * provider. get() reads both providers each time and delegates to newInstance, which calls the
 * repository constructor. create builds the factory around the given providers.
 */
package com.garrezo.onboarding.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProfileOnBoardingRepository_Factory implements Factory<ProfileOnBoardingRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProfileOnBoardingRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProfileOnBoardingRepository get() {
    // Each call returns a fresh repository. Any sharing of the context or dispatcher comes only
    // from how the providers are scoped.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static ProfileOnBoardingRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProfileOnBoardingRepository_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  /**
   * Usable without providers when both dependencies are already available as values.
   */
  public static ProfileOnBoardingRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new ProfileOnBoardingRepository(applicationContext, ioDispatcher);
  }
}
