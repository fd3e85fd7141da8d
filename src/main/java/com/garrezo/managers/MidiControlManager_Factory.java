/*
 * Builds MidiControlManager objects for Dagger from three dependencies: an Android Context, a
 * ProjectStateDataStore and a SharedPrefManager. create or the constructor keeps one Provider for
 * each. get resolves them in that order and forwards the values to newInstance, whose parameter
 * order matches the MidiControlManager constructor.
 */
package com.garrezo.managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MidiControlManager_Factory implements Factory<MidiControlManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public MidiControlManager_Factory(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.contextProvider = contextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public MidiControlManager get() {
    // Providers are resolved left to right, so if one throws, the ones after it are never asked.
    // Each successful call returns a new manager, even when the providers return the same
    // dependencies.
    return newInstance(contextProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static MidiControlManager_Factory create(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new MidiControlManager_Factory(contextProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  public static MidiControlManager newInstance(Context context,
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new MidiControlManager(context, projectStateDataStore, sharedPrefManager);
  }
}
