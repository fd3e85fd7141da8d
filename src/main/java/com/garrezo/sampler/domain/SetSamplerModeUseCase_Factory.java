/*
 * Creates SetSamplerModeUseCase objects for Dagger. The only dependency is a
 * ProjectStateDataStore, read from its provider on each get and handed to newInstance, which
 * callers holding a store can call directly.
 */
package com.garrezo.sampler.domain;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetSamplerModeUseCase_Factory implements Factory<SetSamplerModeUseCase> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public SetSamplerModeUseCase_Factory(Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public SetSamplerModeUseCase get() {
    // The provider is not read until here, so the store is resolved per call rather than when the
    // factory is built.
    return newInstance(projectStateDataStoreProvider.get());
  }

  public static SetSamplerModeUseCase_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new SetSamplerModeUseCase_Factory(projectStateDataStoreProvider);
  }

  public static SetSamplerModeUseCase newInstance(ProjectStateDataStore projectStateDataStore) {
    return new SetSamplerModeUseCase(projectStateDataStore);
  }
}
