/*
 * Supplies DownloadSamplerKitsUseCase objects to Dagger by combining an application Context, the
 * ProjectStateDataStore and a CoroutineDispatcher. The three providers are stored unread at
 * construction; get resolves all three and forwards them to newInstance. The static create and
 * newInstance methods let callers build either the factory or a use case directly, without going
 * through an instance.
 */
package com.garrezo.domain;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DownloadSamplerKitsUseCase_Factory implements Factory<DownloadSamplerKitsUseCase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public DownloadSamplerKitsUseCase_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public DownloadSamplerKitsUseCase get() {
    // Each get reads all three providers again, so whether the same context, store or dispatcher
    // comes back depends on how each provider is scoped, not on this factory.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), ioDispatcherProvider.get());
  }

  public static DownloadSamplerKitsUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new DownloadSamplerKitsUseCase_Factory(applicationContextProvider, projectStateDataStoreProvider, ioDispatcherProvider);
  }

  /**
   * Bypasses the providers for callers that already hold the three objects; the argument order
   * follows the use case constructor exactly.
   */
  public static DownloadSamplerKitsUseCase newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore, CoroutineDispatcher ioDispatcher) {
    return new DownloadSamplerKitsUseCase(applicationContext, projectStateDataStore, ioDispatcher);
  }
}
