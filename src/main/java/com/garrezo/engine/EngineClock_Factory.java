/*
 * Builds EngineClock objects: each get() pulls a ProjectStateDataStore and an Engine from the two
 * stored providers and passes them to newInstance, which calls the EngineClock constructor.
 */
package com.garrezo.engine;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EngineClock_Factory implements Factory<EngineClock> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<Engine> engineProvider;

  public EngineClock_Factory(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public EngineClock get() {
    // Each call asks both providers again, store first and then engine, and returns a fresh
    // EngineClock. Whether the clock and its Engine share one store instance is decided by the
    // providers, not here.
    return newInstance(projectStateDataStoreProvider.get(), engineProvider.get());
  }

  public static EngineClock_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    return new EngineClock_Factory(projectStateDataStoreProvider, engineProvider);
  }

  public static EngineClock newInstance(ProjectStateDataStore projectStateDataStore,
      Engine engine) {
    return new EngineClock(projectStateDataStore, engine);
  }
}
