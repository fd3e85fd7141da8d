/*
 * Builds OpenProjectRepository objects for Dagger from one ProjectStateDataStore provider. get()
 * resolves the provider and delegates to newInstance, which calls the constructor. create() wraps
 * a provider, and newInstance serves callers that already hold a data store.
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenProjectRepository_Factory implements Factory<OpenProjectRepository> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public OpenProjectRepository_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public OpenProjectRepository get() {
    // The provider is read on every get(), so each call builds a new repository around whatever
    // store the binding supplies.
    return newInstance(projectStateDataStoreProvider.get());
  }

  public static OpenProjectRepository_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new OpenProjectRepository_Factory(projectStateDataStoreProvider);
  }

  public static OpenProjectRepository newInstance(ProjectStateDataStore projectStateDataStore) {
    // No checks here: a null store goes straight into the constructor.
    return new OpenProjectRepository(projectStateDataStore);
  }
}
