package com.garrezo.helpers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.Engine;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuantizationHelper_Factory implements Factory<QuantizationHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * When the timing details and the Engine come from their matching factories, each holds its own
   * store reference. This helper can then reach a store three ways, and the providers alone decide
   * whether those are one object.
   */
  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<Engine> engineProvider;

  public QuantizationHelper_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public QuantizationHelper get() {
    // Providers are resolved in this order: context, preferences, timing, store, engine. One that
    // throws stops the build before the rest are asked.
    return newInstance(applicationContextProvider.get(), sharedPrefManagerProvider.get(),
        projectTimingDetailsProvider.get(), projectStateDataStoreProvider.get(), engineProvider.get());
  }

  public static QuantizationHelper_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    return new QuantizationHelper_Factory(applicationContextProvider, sharedPrefManagerProvider, projectTimingDetailsProvider, projectStateDataStoreProvider, engineProvider);
  }

  public static QuantizationHelper newInstance(Context applicationContext,
      SharedPrefManager sharedPrefManager, ProjectTimingDetails projectTimingDetails,
      ProjectStateDataStore projectStateDataStore, Engine engine) {
    return new QuantizationHelper(applicationContext, sharedPrefManager, projectTimingDetails, projectStateDataStore, engine);
  }
}
