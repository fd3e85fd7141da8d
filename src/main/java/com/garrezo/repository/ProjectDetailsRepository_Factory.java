/*
 * Produces ProjectDetailsRepository objects from five provided dependencies: an application
 * Context, a CopyAndPasteManager, a ProjectStateDataStore, a PersistAppRepository and an IO
 * coroutine dispatcher. create stores the providers, get resolves all five, and newInstance calls
 * the constructor. Whether the PersistAppRepository it receives is shared with other repositories
 * depends on that binding's scope, which this class does not decide.
 */
package com.garrezo.repository;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.CopyAndPasteManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ProjectDetailsRepository_Factory implements Factory<ProjectDetailsRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CopyAndPasteManager> copyAndPasteManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ProjectDetailsRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CopyAndPasteManager> copyAndPasteManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.copyAndPasteManagerProvider = copyAndPasteManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ProjectDetailsRepository get() {
    // Dependencies are requested in constructor order, context first and dispatcher last. The
    // dispatcher comes last here, while the other repository factories in this package take it
    // earlier, so calls must follow this class's own parameter order.
    return newInstance(applicationContextProvider.get(), copyAndPasteManagerProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static ProjectDetailsRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CopyAndPasteManager> copyAndPasteManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ProjectDetailsRepository_Factory(applicationContextProvider, copyAndPasteManagerProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, ioDispatcherProvider);
  }

  /**
   * Bypasses the providers when all five values are already at hand. The parameters all have
   * different types, so a misordered call fails to compile instead of silently mixing values.
   */
  public static ProjectDetailsRepository newInstance(Context applicationContext,
      CopyAndPasteManager copyAndPasteManager, ProjectStateDataStore projectStateDataStore,
      PersistAppRepository persistAppRepository, CoroutineDispatcher ioDispatcher) {
    return new ProjectDetailsRepository(applicationContext, copyAndPasteManager, projectStateDataStore, persistAppRepository, ioDispatcher);
  }
}
