package com.garrezo.helpers;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectTimingDetails_Factory implements Factory<ProjectTimingDetails> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ProjectTimingDetails_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public ProjectTimingDetails get() {
    // Each call yields a new ProjectTimingDetails. Two helpers that get it through this factory
    // therefore hold separate objects, which may still share one store if the store provider
    // returns the same instance.
    return newInstance(projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static ProjectTimingDetails_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ProjectTimingDetails_Factory(projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  public static ProjectTimingDetails newInstance(
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new ProjectTimingDetails(projectStateDataStore, sharedPrefManager);
  }
}
