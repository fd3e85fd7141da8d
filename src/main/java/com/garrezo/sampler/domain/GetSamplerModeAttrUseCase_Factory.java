/*
 * Creates GetSamplerModeAttrUseCase objects for Dagger from a SampleChopFactory, an application
 * Context and a ProjectStateDataStore, each held as a provider. Nothing is resolved at
 * construction. get asks each provider once per call and passes the results to newInstance, which
 * callers can also use directly when the dependencies are already at hand.
 */
package com.garrezo.sampler.domain;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.factory.SampleChopFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSamplerModeAttrUseCase_Factory implements Factory<GetSamplerModeAttrUseCase> {
  private final Provider<SampleChopFactory> sampleChopFactoryProvider;

  /**
   * Supplies the Context the use case is built with; which Context that is depends on what is
   * bound to this provider.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public GetSamplerModeAttrUseCase_Factory(Provider<SampleChopFactory> sampleChopFactoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.sampleChopFactoryProvider = sampleChopFactoryProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public GetSamplerModeAttrUseCase get() {
    // Arguments are passed in the order the constructor declares them, and each call builds a
    // fresh instance.
    return newInstance(sampleChopFactoryProvider.get(), applicationContextProvider.get(), projectStateDataStoreProvider.get());
  }

  public static GetSamplerModeAttrUseCase_Factory create(
      Provider<SampleChopFactory> sampleChopFactoryProvider,
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new GetSamplerModeAttrUseCase_Factory(sampleChopFactoryProvider, applicationContextProvider, projectStateDataStoreProvider);
  }

  public static GetSamplerModeAttrUseCase newInstance(SampleChopFactory sampleChopFactory,
      Context applicationContext, ProjectStateDataStore projectStateDataStore) {
    return new GetSamplerModeAttrUseCase(sampleChopFactory, applicationContext, projectStateDataStore);
  }
}
