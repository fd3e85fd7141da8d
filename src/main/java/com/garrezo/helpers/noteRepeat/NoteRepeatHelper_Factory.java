/*
 * Builds NoteRepeatHelper objects for Dagger from eight dependencies. The constructor only stores
 * one Provider per dependency and resolves nothing. Each get() call then pulls a value from every
 * provider, in field order, and passes them to newInstance, which calls the NoteRepeatHelper
 * constructor. Wiring code obtains the factory through create(), while newInstance serves callers
 * that already hold the dependency objects. Whether a dependency is shared or fresh on each call
 * depends on how its Provider was bound, not on this class.
 */
package com.garrezo.helpers.noteRepeat;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.EngineClock;
import com.garrezo.helpers.PitchEffectConversionHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteRepeatHelper_Factory implements Factory<NoteRepeatHelper> {
  /**
   * The providers are kept unresolved so that each dependency is looked up only when a
   * NoteRepeatHelper is actually requested.
   */
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<QuantizationHelper> quantizationHelperProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider;

  private final Provider<EngineClock> engineClockProvider;

  private final Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider;

  private final Provider<NoteRepeatNoteCount> noteRepeatNoteCountProvider;

  private final Provider<NoteRepeatQuantizationStyles> noteRepeatQuantizationStylesProvider;

  /**
   * Nothing is null-checked here, so a null provider surfaces only later, as a
   * NullPointerException on the first get().
   */
  public NoteRepeatHelper_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider,
      Provider<EngineClock> engineClockProvider,
      Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider,
      Provider<NoteRepeatNoteCount> noteRepeatNoteCountProvider,
      Provider<NoteRepeatQuantizationStyles> noteRepeatQuantizationStylesProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.quantizationHelperProvider = quantizationHelperProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.pitchEffectConversionHelperProvider = pitchEffectConversionHelperProvider;
    this.engineClockProvider = engineClockProvider;
    this.noteRepeatPitchShiftProvider = noteRepeatPitchShiftProvider;
    this.noteRepeatNoteCountProvider = noteRepeatNoteCountProvider;
    this.noteRepeatQuantizationStylesProvider = noteRepeatQuantizationStylesProvider;
  }

  @Override
  public NoteRepeatHelper get() {
    // No result is cached, so every call constructs a separate NoteRepeatHelper, and any cost or
    // side effect of resolving a provider happens again on each call.
    return newInstance(projectStateDataStoreProvider.get(), quantizationHelperProvider.get(), projectTimingDetailsProvider.get(), pitchEffectConversionHelperProvider.get(), engineClockProvider.get(), noteRepeatPitchShiftProvider.get(), noteRepeatNoteCountProvider.get(), noteRepeatQuantizationStylesProvider.get());
  }

  public static NoteRepeatHelper_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider,
      Provider<EngineClock> engineClockProvider,
      Provider<NoteRepeatPitchShift> noteRepeatPitchShiftProvider,
      Provider<NoteRepeatNoteCount> noteRepeatNoteCountProvider,
      Provider<NoteRepeatQuantizationStyles> noteRepeatQuantizationStylesProvider) {
    // Each call returns a new factory wrapping the same providers; create() does no caching of its
    // own.
    return new NoteRepeatHelper_Factory(projectStateDataStoreProvider, quantizationHelperProvider, projectTimingDetailsProvider, pitchEffectConversionHelperProvider, engineClockProvider, noteRepeatPitchShiftProvider, noteRepeatNoteCountProvider, noteRepeatQuantizationStylesProvider);
  }

  public static NoteRepeatHelper newInstance(ProjectStateDataStore projectStateDataStore,
      QuantizationHelper quantizationHelper, ProjectTimingDetails projectTimingDetails,
      PitchEffectConversionHelper pitchEffectConversionHelper, EngineClock engineClock,
      NoteRepeatPitchShift noteRepeatPitchShift, NoteRepeatNoteCount noteRepeatNoteCount,
      NoteRepeatQuantizationStyles noteRepeatQuantizationStyles) {
    return new NoteRepeatHelper(projectStateDataStore, quantizationHelper, projectTimingDetails, pitchEffectConversionHelper, engineClock, noteRepeatPitchShift, noteRepeatNoteCount, noteRepeatQuantizationStyles);
  }
}
