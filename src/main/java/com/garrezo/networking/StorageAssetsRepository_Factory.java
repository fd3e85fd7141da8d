/*
 * Supplies StorageAssetsRepository objects through Dagger's Factory contract. The constructor
 * stores five providers. get() asks each one for a value and hands the five results to
 * newInstance, which forwards them unchanged to the repository constructor. create builds the
 * factory from providers. newInstance builds a repository from values already in hand, with no
 * providers involved.
 */
package com.garrezo.networking;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StorageAssetsRepository_Factory implements Factory<StorageAssetsRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  public StorageAssetsRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
  }

  @Override
  public StorageAssetsRepository get() {
    // Every call constructs a new repository. Its dependencies are read from the providers at call
    // time, in the order context, dispatcher, project details repository, project state store,
    // persist repository, matching newInstance's parameters.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), projectDetailManagerProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get());
  }

  public static StorageAssetsRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider) {
    return new StorageAssetsRepository_Factory(applicationContextProvider, ioDispatcherProvider, projectDetailManagerProvider, projectStateDataStoreProvider, persistAppRepositoryProvider);
  }

  /**
   * Takes plain values rather than providers, so a caller already holding all five dependencies
   * can construct the repository directly.
   */
  public static StorageAssetsRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, ProjectDetailsRepository projectDetailManager,
      ProjectStateDataStore projectStateDataStore, PersistAppRepository persistAppRepository) {
    return new StorageAssetsRepository(applicationContext, ioDispatcher, projectDetailManager, projectStateDataStore, persistAppRepository);
  }
}
