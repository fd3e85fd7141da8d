package com.garrezo.helpers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatternHelper_Factory implements Factory<PatternHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public PatternHelper_Factory(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public PatternHelper get() {
    // Both providers are asked again on every call, so each PatternHelper gets whichever store
    // instance the store provider yields at that time.
    return newInstance(contextProvider.get(), projectStateDataStoreProvider.get());
  }

  public static PatternHelper_Factory create(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new PatternHelper_Factory(contextProvider, projectStateDataStoreProvider);
  }

  public static PatternHelper newInstance(Context context,
      ProjectStateDataStore projectStateDataStore) {
    return new PatternHelper(context, projectStateDataStore);
  }
}
