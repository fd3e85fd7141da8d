/*
 * Produces GetAudioDurationUseCase objects for Dagger from a CoroutineDispatcher provider and an
 * application Context provider. get reads both providers on every call and hands the values to
 * newInstance, which invokes the constructor, so no instance is cached here.
 */
package com.garrezo.domain;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAudioDurationUseCase_Factory implements Factory<GetAudioDurationUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Context> applicationContextProvider;

  /**
   * The dispatcher comes before the context throughout; because the two types differ, putting them
   * in the wrong order anywhere fails to compile instead of mixing them up.
   */
  public GetAudioDurationUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public GetAudioDurationUseCase get() {
    return newInstance(ioDispatcherProvider.get(), applicationContextProvider.get());
  }

  public static GetAudioDurationUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<Context> applicationContextProvider) {
    return new GetAudioDurationUseCase_Factory(ioDispatcherProvider, applicationContextProvider);
  }

  public static GetAudioDurationUseCase newInstance(CoroutineDispatcher ioDispatcher,
      Context applicationContext) {
    return new GetAudioDurationUseCase(ioDispatcher, applicationContext);
  }
}
