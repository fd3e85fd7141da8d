/*
 * Creates RecordedSamplerTrackDataUseCase objects for Dagger from one ProjectStateDataStore
 * provider. get reads the provider on each call and passes the store to newInstance, and create is
 * a static alternative to the constructor.
 */
package com.garrezo.sampler.domain;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordedSamplerTrackDataUseCase_Factory implements Factory<RecordedSamplerTrackDataUseCase> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public RecordedSamplerTrackDataUseCase_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public RecordedSamplerTrackDataUseCase get() {
    // One provider read and one new use case per call.
    return newInstance(projectStateDataStoreProvider.get());
  }

  public static RecordedSamplerTrackDataUseCase_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new RecordedSamplerTrackDataUseCase_Factory(projectStateDataStoreProvider);
  }

  public static RecordedSamplerTrackDataUseCase newInstance(
      ProjectStateDataStore projectStateDataStore) {
    return new RecordedSamplerTrackDataUseCase(projectStateDataStore);
  }
}
