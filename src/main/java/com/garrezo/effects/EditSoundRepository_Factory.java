/*
 * Builds EditSoundRepository objects from two providers: an I/O coroutine dispatcher and the
 * project state store. get() asks both providers for a value on every call and passes them to
 * newInstance, which calls the constructor. create only wraps the providers and resolves nothing.
 */
package com.garrezo.effects;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EditSoundRepository_Factory implements Factory<EditSoundRepository> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public EditSoundRepository_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public EditSoundRepository get() {
    // Arguments are evaluated left to right, so the dispatcher provider is called before the store
    // provider, and a throw from it skips the store.
    return newInstance(ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static EditSoundRepository_Factory create(
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new EditSoundRepository_Factory(ioDispatcherProvider, projectStateDataStoreProvider);
  }

  /**
   * Lets a caller that already holds both values build the repository without a factory object.
   */
  public static EditSoundRepository newInstance(CoroutineDispatcher ioDispatcher,
      ProjectStateDataStore projectStateDataStore) {
    return new EditSoundRepository(ioDispatcher, projectStateDataStore);
  }
}
