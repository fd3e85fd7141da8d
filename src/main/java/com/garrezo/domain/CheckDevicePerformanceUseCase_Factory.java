/*
 * Builds CheckDevicePerformanceUseCase objects for Dagger from one stored provider of a
 * CoroutineDispatcher. The provider is kept at construction and read only when get is called, so
 * each get returns a new use case holding the dispatcher the provider gives at that moment.
 */
package com.garrezo.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CheckDevicePerformanceUseCase_Factory implements Factory<CheckDevicePerformanceUseCase> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CheckDevicePerformanceUseCase_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CheckDevicePerformanceUseCase get() {
    return newInstance(ioDispatcherProvider.get());
  }

  public static CheckDevicePerformanceUseCase_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CheckDevicePerformanceUseCase_Factory(ioDispatcherProvider);
  }

  public static CheckDevicePerformanceUseCase newInstance(CoroutineDispatcher ioDispatcher) {
    return new CheckDevicePerformanceUseCase(ioDispatcher);
  }
}
