/*
 * Supplies AudioEngineUtils objects to Dagger, taking an application Context and a coroutine
 * dispatcher from two providers. get() resolves both providers when it is called and passes them
 * in constructor order to newInstance(), which only invokes the AudioEngineUtils constructor.
 */
package com.garrezo.utility;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AudioEngineUtils_Factory implements Factory<AudioEngineUtils> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AudioEngineUtils_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AudioEngineUtils get() {
    // The providers are read here rather than in the constructor, so each call uses whatever they
    // return at that moment, and a new AudioEngineUtils is built on every call.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get());
  }

  public static AudioEngineUtils_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AudioEngineUtils_Factory(applicationContextProvider, ioDispatcherProvider);
  }

  public static AudioEngineUtils newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher) {
    return new AudioEngineUtils(applicationContext, ioDispatcher);
  }
}
