package com.garrezo.engine;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Engine_Factory implements Factory<Engine> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public Engine_Factory(Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public Engine get() {
    // No Engine is kept here, so every call builds a new one and asks the store provider again.
    return newInstance(projectStateDataStoreProvider.get());
  }

  public static Engine_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new Engine_Factory(projectStateDataStoreProvider);
  }

  public static Engine newInstance(ProjectStateDataStore projectStateDataStore) {
    return new Engine(projectStateDataStore);
  }
}
