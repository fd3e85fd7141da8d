/*
 * Dagger Factory that builds a SongRepository from an application Context, a CoroutineDispatcher
 * and a ProjectStateDataStore. Each get() pulls one value from every provider and passes them to
 * newInstance, so every call constructs a new repository. create wraps the three providers into a
 * factory, and newInstance lets a caller supply the three values directly.
 */
package com.garrezo.song;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SongRepository_Factory implements Factory<SongRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public SongRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public SongRepository get() {
    // Provider values are fetched in constructor-argument order, each once per get() call.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static SongRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new SongRepository_Factory(applicationContextProvider, ioDispatcherProvider, projectStateDataStoreProvider);
  }

  public static SongRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore) {
    return new SongRepository(applicationContext, ioDispatcher, projectStateDataStore);
  }
}
