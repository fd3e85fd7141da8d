/*
 * Creates DownloadDrumKitsUseCase objects for Dagger from two providers, one for the
 * ProjectStateDataStore and one for the CoroutineDispatcher. Both are kept as final fields, and
 * each get resolves them and passes the results to newInstance, which calls the use case
 * constructor directly.
 */
package com.garrezo.domain;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DownloadDrumKitsUseCase_Factory implements Factory<DownloadDrumKitsUseCase> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DownloadDrumKitsUseCase_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DownloadDrumKitsUseCase get() {
    // Providers are read in constructor order, data store first and dispatcher second, and each
    // call builds a separate use case rather than reusing an earlier one.
    return newInstance(projectStateDataStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static DownloadDrumKitsUseCase_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DownloadDrumKitsUseCase_Factory(projectStateDataStoreProvider, ioDispatcherProvider);
  }

  public static DownloadDrumKitsUseCase newInstance(ProjectStateDataStore projectStateDataStore,
      CoroutineDispatcher ioDispatcher) {
    return new DownloadDrumKitsUseCase(projectStateDataStore, ioDispatcher);
  }
}
