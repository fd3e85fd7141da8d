/*
 * Builds CustomerRepository objects through Dagger's Factory contract. The constructor stores two
 * providers. Each get() call pulls a Context and a CoroutineDispatcher from them and passes both
 * to newInstance, which calls the repository constructor. create wraps existing providers in a
 * factory.
 */
package com.garrezo.networking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CustomerRepository_Factory implements Factory<CustomerRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CustomerRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CustomerRepository get() {
    // Both providers are queried on every call, in constructor order, and a new repository is
    // built each time.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static CustomerRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CustomerRepository_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  public static CustomerRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new CustomerRepository(applicationContext, ioDispatcher);
  }
}
