/*
 * Builds SequenceOptionsViewModel instances from two providers, a persistence repository and a
 * project-state store.
 */
package com.garrezo.sequenceroptionmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SequenceOptionsViewModel_Factory implements Factory<SequenceOptionsViewModel> {
  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public SequenceOptionsViewModel_Factory(
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  /**
   * Each call fetches both dependencies from their providers anew and constructs a fresh view
   * model; nothing is cached here.
   */
  @Override
  public SequenceOptionsViewModel get() {
    return newInstance(persistAppRepositoryProvider.get(), projectStateDataStoreProvider.get());
  }

  /**
   * Wraps the two providers in a new factory; neither provider is called until get.
   */
  public static SequenceOptionsViewModel_Factory create(
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new SequenceOptionsViewModel_Factory(persistAppRepositoryProvider, projectStateDataStoreProvider);
  }

  /**
   * Constructs directly from the given dependencies without any provider, for callers that already
   * hold both values.
   */
  public static SequenceOptionsViewModel newInstance(PersistAppRepository persistAppRepository,
      ProjectStateDataStore projectStateDataStore) {
    return new SequenceOptionsViewModel(persistAppRepository, projectStateDataStore);
  }
}
