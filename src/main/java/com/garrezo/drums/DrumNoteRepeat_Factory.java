/*
 * Assembles DrumNoteRepeat objects for Dagger out of four dependencies: a NoteRepeatHelper, a
 * NoteRepeatPitchShift, the ProjectStateDataStore and a FeatureManager. The providers are captured
 * at construction and left unread until get runs. get resolves them in declaration order and
 * passes the values straight to newInstance, which calls the DrumNoteRepeat constructor. The
 * static create method offers the same factory without calling the constructor by name.
 */
package com.garrezo.drums;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper;
import com.garrezo.helpers.noteRepeat.NoteRepeatPitchShift;
import com.garrezo.managers.FeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrumNoteRepeat_Factory implements Factory<DrumNoteRepeat> {
  private final Provider<NoteRepeatHelper> noteRepeatHelperProvider;

  private final Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  public DrumNoteRepeat_Factory(Provider<NoteRepeatHelper> noteRepeatHelperProvider,
      Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<FeatureManager> featureManagerProvider) {
    this.noteRepeatHelperProvider = noteRepeatHelperProvider;
    this.noteRepeatPitchShiftProvider = noteRepeatPitchShiftProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.featureManagerProvider = featureManagerProvider;
  }

  @Override
  public DrumNoteRepeat get() {
    // Every call reads all four providers and constructs a fresh DrumNoteRepeat; two calls
    // therefore give distinct objects, although they may share dependencies if a provider returns
    // the same instance.
    return newInstance(noteRepeatHelperProvider.get(), noteRepeatPitchShiftProvider.get(), projectStateDataStoreProvider.get(), featureManagerProvider.get());
  }

  /**
   * Only wraps the constructor; the four provider arguments must appear in the same order as the
   * fields they fill.
   */
  public static DrumNoteRepeat_Factory create(
      Provider<NoteRepeatHelper> noteRepeatHelperProvider,
      Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<FeatureManager> featureManagerProvider) {
    return new DrumNoteRepeat_Factory(noteRepeatHelperProvider, noteRepeatPitchShiftProvider, projectStateDataStoreProvider, featureManagerProvider);
  }

  public static DrumNoteRepeat newInstance(NoteRepeatHelper noteRepeatHelper,
      NoteRepeatPitchShift noteRepeatPitchShift, ProjectStateDataStore projectStateDataStore,
      FeatureManager featureManager) {
    return new DrumNoteRepeat(noteRepeatHelper, noteRepeatPitchShift, projectStateDataStore, featureManager);
  }
}
