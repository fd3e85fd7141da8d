/*
 * Creates AutomationGraphRepository objects from four Providers: an Android Context, a DSPSettings
 * stored under the name processor, a CoroutineDispatcher stored under ioDispatcher, and a
 * ProjectStateDataStore. Each get() queries all four providers and passes the values in that order
 * to newInstance, which calls the repository constructor. Nothing is cached, so every get()
 * produces a new repository.
 */
package com.garrezo.effects.automation;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.DSPSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AutomationGraphRepository_Factory implements Factory<AutomationGraphRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DSPSettings> processorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public AutomationGraphRepository_Factory(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public AutomationGraphRepository get() {
    // A new repository is built per call. Sharing, if any, comes only from how the four providers
    // are bound.
    return newInstance(contextProvider.get(), processorProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static AutomationGraphRepository_Factory create(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider, Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new AutomationGraphRepository_Factory(contextProvider, processorProvider, ioDispatcherProvider, projectStateDataStoreProvider);
  }

  // The parameter order must match the AutomationGraphRepository constructor. Both get() and
  // callers holding resolved dependencies construct the repository through this method.
  public static AutomationGraphRepository newInstance(Context context, DSPSettings processor,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore) {
    return new AutomationGraphRepository(context, processor, ioDispatcher, projectStateDataStore);
  }
}
