/*
 * Assembles DrumsRepository instances from seven dependencies: user and shared-preference
 * managers, an IO coroutine dispatcher, project state and undo data stores, a
 * PersistAppRepository, and a DSPSettings passed in as processor. create stores the seven
 * providers in a factory. get asks each provider once and forwards the results to newInstance,
 * which calls the constructor directly. Nothing is cached here, so every get returns a new
 * repository.
 */
package com.garrezo.repository;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DrumsRepository_Factory implements Factory<DrumsRepository> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<ProjectUndoDataStore> projectUndoDataStoreProvider;

  /**
   * The field name differs from its type: the DSPSettings it yields reaches the DrumsRepository
   * constructor as the parameter named processor.
   */
  private final Provider<DSPSettings> processorProvider;

  /**
   * Only stores the providers and checks none of them for null. A null provider would surface as a
   * NullPointerException when get runs, not at construction.
   */
  public DrumsRepository_Factory(Provider<UserManager> userManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider,
      Provider<DSPSettings> processorProvider) {
    this.userManagerProvider = userManagerProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.projectUndoDataStoreProvider = projectUndoDataStoreProvider;
    this.processorProvider = processorProvider;
  }

  @Override
  public DrumsRepository get() {
    // Providers are resolved left to right in argument order. A provider that throws stops the
    // later ones from being asked, and no repository is built. Whether repeated calls share
    // dependency objects depends on each provider's binding, not on this code.
    return newInstance(userManagerProvider.get(), sharedPrefManagerProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get(), projectUndoDataStoreProvider.get(), processorProvider.get());
  }

  public static DrumsRepository_Factory create(Provider<UserManager> userManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider,
      Provider<DSPSettings> processorProvider) {
    return new DrumsRepository_Factory(userManagerProvider, sharedPrefManagerProvider, ioDispatcherProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, projectUndoDataStoreProvider, processorProvider);
  }

  /**
   * Keeps the constructor call in one static place, so a caller that already holds all seven
   * dependencies can build a repository without providers. The argument order must match the
   * DrumsRepository constructor.
   */
  public static DrumsRepository newInstance(UserManager userManager,
      SharedPrefManager sharedPrefManager, CoroutineDispatcher ioDispatcher,
      ProjectStateDataStore projectStateDataStore, PersistAppRepository persistAppRepository,
      ProjectUndoDataStore projectUndoDataStore, DSPSettings processor) {
    return new DrumsRepository(userManager, sharedPrefManager, ioDispatcher, projectStateDataStore, persistAppRepository, projectUndoDataStore, processor);
  }
}
