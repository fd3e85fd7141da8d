/*
 * Builds SequencerRepository instances from a CoroutineDispatcher provider and a
 * ProjectStateDataStore provider. get asks both providers and passes the values to newInstance,
 * which calls the constructor. create only wraps the providers in a new factory.
 */
package com.garrezo.sequencer;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SequencerRepository_Factory implements Factory<SequencerRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public SequencerRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public SequencerRepository get() {
    // Each call builds a new repository, passing the dispatcher first and the store second to
    // match the constructor.
    return newInstance(ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static SequencerRepository_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new SequencerRepository_Factory(ioDispatcherProvider, projectStateDataStoreProvider);
  }

  /**
   * Static so a repository can be built from values the caller already holds.
   */
  public static SequencerRepository newInstance(CoroutineDispatcher ioDispatcher,
      ProjectStateDataStore projectStateDataStore) {
    return new SequencerRepository(ioDispatcher, projectStateDataStore);
  }
}
