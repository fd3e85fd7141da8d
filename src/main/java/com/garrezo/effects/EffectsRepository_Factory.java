/*
 * Builds EffectsRepository objects from seven dependencies: an Android Context, DSP settings, an
 * I/O coroutine dispatcher, the project state and undo data stores, the shared preference manager
 * and a drum helper. get() resolves all seven providers on each call and passes them by position
 * to newInstance, which calls the repository constructor. create only stores the providers.
 */
package com.garrezo.effects;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.repository.DSPSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class EffectsRepository_Factory implements Factory<EffectsRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Its value becomes the second constructor argument, called processor in newInstance.
   */
  private final Provider<DSPSettings> processorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectUndoDataStore> projectUndoDataStoreProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  /**
   * Only stores the providers, so building the factory does not need a Context yet.
   */
  public EffectsRepository_Factory(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider) {
    this.contextProvider = contextProvider;
    this.processorProvider = processorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectUndoDataStoreProvider = projectUndoDataStoreProvider;
    this.drumHelperProvider = drumHelperProvider;
  }

  @Override
  public EffectsRepository get() {
    // Each call yields a new repository; arguments are evaluated left to right, so contextProvider
    // is asked first and drumHelperProvider last, and a throw from one skips those after it.
    return newInstance(contextProvider.get(), processorProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get(), projectUndoDataStoreProvider.get(), drumHelperProvider.get());
  }

  public static EffectsRepository_Factory create(Provider<Context> contextProvider,
      Provider<DSPSettings> processorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectUndoDataStore> projectUndoDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider) {
    return new EffectsRepository_Factory(contextProvider, processorProvider, ioDispatcherProvider, projectStateDataStoreProvider, sharedPrefManagerProvider, projectUndoDataStoreProvider, drumHelperProvider);
  }

  /**
   * Positional call: the arguments reach the repository constructor in this order, context first
   * and drum helper last.
   */
  public static EffectsRepository newInstance(Context context, DSPSettings processor,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore,
      SharedPrefManager sharedPrefManager, ProjectUndoDataStore projectUndoDataStore,
      DrumHelper drumHelper) {
    return new EffectsRepository(context, processor, ioDispatcher, projectStateDataStore, sharedPrefManager, projectUndoDataStore, drumHelper);
  }
}
