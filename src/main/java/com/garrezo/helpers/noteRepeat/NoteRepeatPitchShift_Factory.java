/*
 * Supplies NoteRepeatPitchShift objects built from an Android Context and the
 * ProjectStateDataStore. Both providers are stored by the constructor and resolved only inside
 * get(), which hands the results to newInstance for construction. Direct callers that already hold
 * both objects can skip the providers and call newInstance themselves.
 */
package com.garrezo.helpers.noteRepeat;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteRepeatPitchShift_Factory implements Factory<NoteRepeatPitchShift> {
  private final Provider<Context> contextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public NoteRepeatPitchShift_Factory(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.contextProvider = contextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public NoteRepeatPitchShift get() {
    // The Context is resolved before the data store, and a new NoteRepeatPitchShift is built on
    // every call.
    return newInstance(contextProvider.get(), projectStateDataStoreProvider.get());
  }

  public static NoteRepeatPitchShift_Factory create(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new NoteRepeatPitchShift_Factory(contextProvider, projectStateDataStoreProvider);
  }

  /**
   * The argument order, Context first, must match the NoteRepeatPitchShift constructor called
   * below.
   */
  public static NoteRepeatPitchShift newInstance(Context context,
      ProjectStateDataStore projectStateDataStore) {
    return new NoteRepeatPitchShift(context, projectStateDataStore);
  }
}
