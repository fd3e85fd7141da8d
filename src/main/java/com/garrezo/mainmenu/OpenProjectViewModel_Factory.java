/*
 * Builds OpenProjectViewModel objects for Dagger from four providers: an OpenProjectRepository, a
 * ProjectStateDataStore, a PersistAppRepository and a CoroutineDispatcher. get() resolves all four
 * on each call and passes them to newInstance in that fixed order, and newInstance calls the
 * constructor. create() only wraps the providers, so nothing is resolved until get().
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class OpenProjectViewModel_Factory implements Factory<OpenProjectViewModel> {
  /**
   * The repository resolved here is itself built through OpenProjectRepository_Factory when that
   * binding backs this provider.
   */
  private final Provider<OpenProjectRepository> openProjectRepositoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  /**
   * Supplies the dispatcher passed as the constructor's fourth argument; which dispatcher arrives
   * depends on the binding behind this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public OpenProjectViewModel_Factory(
      Provider<OpenProjectRepository> openProjectRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.openProjectRepositoryProvider = openProjectRepositoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public OpenProjectViewModel get() {
    // Providers are read left to right, so if one throws, the later ones are never asked and no
    // view model is built.
    return newInstance(openProjectRepositoryProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static OpenProjectViewModel_Factory create(
      Provider<OpenProjectRepository> openProjectRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new OpenProjectViewModel_Factory(openProjectRepositoryProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, ioDispatcherProvider);
  }

  public static OpenProjectViewModel newInstance(OpenProjectRepository openProjectRepository,
      ProjectStateDataStore projectStateDataStore, PersistAppRepository persistAppRepository,
      CoroutineDispatcher ioDispatcher) {
    // The parameter order must match the constructor, since the two repository types differ and
    // the compiler checks types but not meaning.
    return new OpenProjectViewModel(openProjectRepository, projectStateDataStore, persistAppRepository, ioDispatcher);
  }
}
