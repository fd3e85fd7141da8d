/*
 * Builds SamplerScreenRepository instances for Dagger from five providers: an application Context,
 * a coroutine dispatcher, a ProjectStateDataStore, DSPSettings and a ProjectUndoDataStore. The
 * constructor stores the providers once. Each get call then pulls one value from every provider
 * and hands them to newInstance, which calls the repository constructor in a fixed argument order.
 * create and the public constructor are interchangeable ways to build the factory.
 */
package com.garrezo.sampler;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.repository.DSPSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SamplerScreenRepository_Factory implements Factory<SamplerScreenRepository> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<DSPSettings> processorProvider;

  private final Provider<ProjectUndoDataStore> projectUndoDataStoreProvider;

  public SamplerScreenRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DSPSettings> processorProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.processorProvider = processorProvider;
    this.projectUndoDataStoreProvider = projectUndoDataStoreProvider;
  }

  @Override
  public SamplerScreenRepository get() {
    // Calls each provider once per request, left to right, so whether the repository receives
    // shared or fresh dependencies depends on how those providers are bound.
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get(), processorProvider.get(), projectUndoDataStoreProvider.get());
  }

  public static SamplerScreenRepository_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DSPSettings> processorProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider) {
    return new SamplerScreenRepository_Factory(applicationContextProvider, ioDispatcherProvider, projectStateDataStoreProvider, processorProvider, projectUndoDataStoreProvider);
  }

  /**
   * Skips the providers entirely, so callers can build a repository from values they already hold;
   * the parameter order must stay in step with the repository constructor.
   */
  public static SamplerScreenRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore,
      DSPSettings processor, ProjectUndoDataStore projectUndoDataStore) {
    return new SamplerScreenRepository(applicationContext, ioDispatcher, projectStateDataStore, processor, projectUndoDataStore);
  }
}
