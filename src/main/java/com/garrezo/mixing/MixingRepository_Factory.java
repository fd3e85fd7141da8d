/*
 * Builds MixingRepository objects for Dagger from a Context, a DSPSettings value named processor,
 * a CoroutineDispatcher and a ProjectStateDataStore. The constructor or create keeps one Provider
 * for each. get resolves all four in that order and passes them to newInstance, which matches the
 * MixingRepository constructor and can be called directly with existing values.
 */
package com.garrezo.mixing;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.DSPSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MixingRepository_Factory implements Factory<MixingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DSPSettings> processorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public MixingRepository_Factory(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public MixingRepository get() {
    // Nothing is cached: every call resolves the four providers again and builds a new repository,
    // so repeated calls never return the same repository object. If a provider throws, the
    // providers after it are not asked.
    return newInstance(contextProvider.get(), processorProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static MixingRepository_Factory create(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new MixingRepository_Factory(contextProvider, processorProvider, ioDispatcherProvider, projectStateDataStoreProvider);
  }

  public static MixingRepository newInstance(Context context, DSPSettings processor,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore) {
    // The arguments are passed through in the same order they were received, so a change to the
    // MixingRepository constructor's parameters must be matched here and in get.
    return new MixingRepository(context, processor, ioDispatcher, projectStateDataStore);
  }
}
