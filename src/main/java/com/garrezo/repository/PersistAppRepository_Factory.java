/*
 * Creates PersistAppRepository objects from an Android Context, an IO coroutine dispatcher and a
 * ProjectStateDataStore, each supplied by a provider. get resolves the three providers and passes
 * the values to newInstance, which calls the constructor. create is the static way to wrap
 * providers in this factory.
 */
package com.garrezo.repository;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PersistAppRepository_Factory implements Factory<PersistAppRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public PersistAppRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public PersistAppRepository get() {
    // Each call asks all three providers again and returns a new PersistAppRepository. The context
    // provider is resolved first because Java evaluates arguments left to right.
    return newInstance(contextProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static PersistAppRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new PersistAppRepository_Factory(contextProvider, ioDispatcherProvider, projectStateDataStoreProvider);
  }

  public static PersistAppRepository newInstance(Context context, CoroutineDispatcher ioDispatcher,
      ProjectStateDataStore projectStateDataStore) {
    return new PersistAppRepository(context, ioDispatcher, projectStateDataStore);
  }
}
