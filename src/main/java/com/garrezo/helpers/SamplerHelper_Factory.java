package com.garrezo.helpers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamplerHelper_Factory implements Factory<SamplerHelper> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public SamplerHelper_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public SamplerHelper get() {
    // Each call returns a new SamplerHelper, so fields of one result are not seen by another. Only
    // the objects the providers return can be common to both.
    return newInstance(applicationContextProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get());
  }

  public static SamplerHelper_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new SamplerHelper_Factory(applicationContextProvider, sharedPrefManagerProvider, projectStateDataStoreProvider);
  }

  public static SamplerHelper newInstance(Context applicationContext,
      SharedPrefManager sharedPrefManager, ProjectStateDataStore projectStateDataStore) {
    return new SamplerHelper(applicationContext, sharedPrefManager, projectStateDataStore);
  }
}
