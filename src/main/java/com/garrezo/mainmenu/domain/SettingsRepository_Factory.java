/*
 * Builds SettingsRepository instances for Dagger from an application Context and a
 * CoroutineDispatcher, each taken from its own Provider. The graph calls create once to wrap both
 * providers and then calls get for each request.
 */
package com.garrezo.mainmenu.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SettingsRepository_Factory implements Factory<SettingsRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SettingsRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SettingsRepository get() {
    // Both providers are resolved again on every call, context first and then dispatcher, and a
    // new repository is built each time. The same objects are reused only if the providers
    // themselves return them.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static SettingsRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SettingsRepository_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  public static SettingsRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new SettingsRepository(applicationContext, ioDispatcher);
  }
}
