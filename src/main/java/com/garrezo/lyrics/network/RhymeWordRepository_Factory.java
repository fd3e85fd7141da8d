/*
 * Builds RhymeWordRepository instances for injection, passing each new repository a
 * CoroutineDispatcher taken from the held provider.
 */
package com.garrezo.lyrics.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RhymeWordRepository_Factory implements Factory<RhymeWordRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public RhymeWordRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RhymeWordRepository get() {
    // Queries the provider on every call, so each repository gets whatever dispatcher the provider
    // returns at that moment. No instance is cached here.
    return newInstance(ioDispatcherProvider.get());
  }

  public static RhymeWordRepository_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new RhymeWordRepository_Factory(ioDispatcherProvider);
  }

  public static RhymeWordRepository newInstance(CoroutineDispatcher ioDispatcher) {
    return new RhymeWordRepository(ioDispatcher);
  }
}
