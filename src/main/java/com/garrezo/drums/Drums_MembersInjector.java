/*
 * Fills nine injected fields of a Drums object: the project state and undo data stores, the pitch
 * shift manager, the engine, the drum, quantization and note repeat helpers, the timing details
 * and the shared preference manager. Providers are captured once at construction, and
 * injectMembers reads each one and passes the value to a matching static setter that assigns the
 * field directly. The setters are public and static, so one field can also be set on its own
 * without a provider. They require the target fields of Drums to be visible from this package.
 */
package com.garrezo.drums;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.engine.Engine;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.PitchShiftEffectManager;

public final class Drums_MembersInjector implements MembersInjector<Drums> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<ProjectUndoDataStore> undoDataStoreProvider;

  private final Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider;

  private final Provider<Engine> engineProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<QuantizationHelper> quantizationHelperProvider;

  private final Provider<NoteRepeatHelper> noteRepeatHelperProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Stores the nine providers without reading them, so none of the dependencies is created until
   * injectMembers runs.
   */
  public Drums_MembersInjector(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectUndoDataStore> undoDataStoreProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<Engine> engineProvider, Provider<DrumHelper> drumHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<NoteRepeatHelper> noteRepeatHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.undoDataStoreProvider = undoDataStoreProvider;
    this.pitchShiftEffectManagerProvider = pitchShiftEffectManagerProvider;
    this.engineProvider = engineProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.quantizationHelperProvider = quantizationHelperProvider;
    this.noteRepeatHelperProvider = noteRepeatHelperProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  /**
   * Static factory that wraps the constructor and returns the injector only as the MembersInjector
   * interface.
   */
  public static MembersInjector<Drums> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectUndoDataStore> undoDataStoreProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<Engine> engineProvider, Provider<DrumHelper> drumHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<NoteRepeatHelper> noteRepeatHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new Drums_MembersInjector(projectStateDataStoreProvider, undoDataStoreProvider, pitchShiftEffectManagerProvider, engineProvider, drumHelperProvider, quantizationHelperProvider, noteRepeatHelperProvider, projectTimingDetailsProvider, sharedPrefManagerProvider);
  }

  /**
   * Reads each provider exactly once per call, in constructor parameter order, and assigns each
   * value straight away; if a provider throws, the fields set before it keep their new values and
   * the later fields are left unchanged.
   */
  @Override
  public void injectMembers(Drums instance) {
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectUndoDataStore(instance, undoDataStoreProvider.get());
    injectPitchShiftEffectManager(instance, pitchShiftEffectManagerProvider.get());
    injectEngine(instance, engineProvider.get());
    injectDrumHelper(instance, drumHelperProvider.get());
    injectQuantizationHelper(instance, quantizationHelperProvider.get());
    injectNoteRepeatHelper(instance, noteRepeatHelperProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  /**
   * Each static setter writes one field and overwrites any value already there, so calling
   * injectMembers twice replaces every dependency with a fresh read from its provider.
   */
  public static void injectProjectStateDataStore(Drums instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectUndoDataStore(Drums instance, ProjectUndoDataStore undoDataStore) {
    instance.undoDataStore = undoDataStore;
  }

  public static void injectPitchShiftEffectManager(Drums instance,
      PitchShiftEffectManager pitchShiftEffectManager) {
    instance.pitchShiftEffectManager = pitchShiftEffectManager;
  }

  /**
   * Like the other setters, it stores the value as given, so code that calls it outside
   * injectMembers decides which Engine the Drums object holds.
   */
  public static void injectEngine(Drums instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectDrumHelper(Drums instance, DrumHelper drumHelper) {
    instance.drumHelper = drumHelper;
  }

  public static void injectQuantizationHelper(Drums instance,
      QuantizationHelper quantizationHelper) {
    instance.quantizationHelper = quantizationHelper;
  }

  public static void injectNoteRepeatHelper(Drums instance, NoteRepeatHelper noteRepeatHelper) {
    instance.noteRepeatHelper = noteRepeatHelper;
  }

  public static void injectProjectTimingDetails(Drums instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectSharedPrefManager(Drums instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
