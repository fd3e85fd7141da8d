/*
 * Creates FindAndSetTheDurationOfSamplerKitUseCase objects for Dagger from an IO coroutine
 * dispatcher and a GetAudioDurationUseCase, both held as providers. get pulls one value from each
 * provider and passes them to newInstance, the single place that calls the constructor. create
 * builds the factory from the same two providers.
 */
package com.garrezo.sampler.domain;

import com.garrezo.domain.GetAudioDurationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FindAndSetTheDurationOfSamplerKitUseCase_Factory implements Factory<FindAndSetTheDurationOfSamplerKitUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider;

  public FindAndSetTheDurationOfSamplerKitUseCase_Factory(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.getAudioDurationUseCaseProvider = getAudioDurationUseCaseProvider;
  }

  @Override
  public FindAndSetTheDurationOfSamplerKitUseCase get() {
    // Each call makes a new use case; whether its dependencies are shared depends on what the
    // providers return.
    return newInstance(ioDispatcherProvider.get(), getAudioDurationUseCaseProvider.get());
  }

  public static FindAndSetTheDurationOfSamplerKitUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider) {
    return new FindAndSetTheDurationOfSamplerKitUseCase_Factory(ioDispatcherProvider, getAudioDurationUseCaseProvider);
  }

  public static FindAndSetTheDurationOfSamplerKitUseCase newInstance(
      CoroutineDispatcher ioDispatcher, GetAudioDurationUseCase getAudioDurationUseCase) {
    return new FindAndSetTheDurationOfSamplerKitUseCase(ioDispatcher, getAudioDurationUseCase);
  }
}
