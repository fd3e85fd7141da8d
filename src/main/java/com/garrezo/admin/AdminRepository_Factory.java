/*
 * Builds AdminRepository objects for Dagger from three providers: an application Context, a
 * CoroutineDispatcher and a ProjectStateDataStore. get resolves all three and passes them to
 * newInstance, which calls the constructor with them in that order.
 */
package com.garrezo.admin;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminRepository_Factory implements Factory<AdminRepository> {
  // Providers are kept unresolved, and nothing is fetched until get is called.
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public AdminRepository_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  // Asks each provider once per call and builds a new AdminRepository every time. This factory
  // keeps no instance, so any sharing must come from how the factory is bound.
  @Override
  public AdminRepository get() {
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get());
  }

  public static AdminRepository_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new AdminRepository_Factory(applicationContextProvider, ioDispatcherProvider, projectStateDataStoreProvider);
  }

  // Builds the repository directly from ready values and skips the providers. Arguments reach the
  // constructor in the same order as the parameters.
  public static AdminRepository newInstance(Context applicationContext,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore) {
    return new AdminRepository(applicationContext, ioDispatcher, projectStateDataStore);
  }
}
