/*
 * Builds a CheckoutRepository from an application context and an I/O coroutine dispatcher, each
 * taken from its own provider. Callers either hold a factory from create and call get, or call
 * newInstance with values they already have.
 */
package com.garrezo.checkout;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckoutRepository_Factory implements Factory<CheckoutRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CheckoutRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CheckoutRepository get() {
    // Queries both providers and constructs a new repository on each call, so no instance is
    // cached here; any reuse depends on what wraps this factory.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static CheckoutRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CheckoutRepository_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  /**
   * Lets callers build the repository directly from values they already hold, bypassing the
   * providers.
   */
  public static CheckoutRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new CheckoutRepository(applicationContext, ioDispatcher);
  }
}
