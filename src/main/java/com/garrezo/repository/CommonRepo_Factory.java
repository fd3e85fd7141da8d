/*
 * Builds CommonRepo objects by pulling an IO coroutine dispatcher and a ProjectStateDataStore from
 * two providers on every get call. create wraps the providers in a factory, get resolves them, and
 * newInstance makes the plain constructor call.
 */
package com.garrezo.repository;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CommonRepo_Factory implements Factory<CommonRepo> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public CommonRepo_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public CommonRepo get() {
    // Java evaluates arguments left to right, so the dispatcher provider is asked before the data
    // store provider. Each call builds a new CommonRepo.
    return newInstance(ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static CommonRepo_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new CommonRepo_Factory(ioDispatcherProvider, projectStateDataStoreProvider);
  }

  public static CommonRepo newInstance(CoroutineDispatcher ioDispatcher,
      ProjectStateDataStore projectStateDataStore) {
    return new CommonRepo(ioDispatcher, projectStateDataStore);
  }
}
