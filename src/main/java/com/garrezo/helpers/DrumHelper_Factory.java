package com.garrezo.helpers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrumHelper_Factory implements Factory<DrumHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<GenerateDrumPattern> generateDrumPatternProvider;

  /**
   * The field is named timingDetailsProvider, but the value it yields is a ProjectTimingDetails.
   * When ProjectTimingDetails_Factory serves it, that value is built from the store and a
   * SharedPrefManager.
   */
  private final Provider<ProjectTimingDetails> timingDetailsProvider;

  private final Provider<DrumPatternGenerator> drumPatternGeneratorProvider;

  public DrumHelper_Factory(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<GenerateDrumPattern> generateDrumPatternProvider,
      Provider<ProjectTimingDetails> timingDetailsProvider,
      Provider<DrumPatternGenerator> drumPatternGeneratorProvider) {
    this.contextProvider = contextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.generateDrumPatternProvider = generateDrumPatternProvider;
    this.timingDetailsProvider = timingDetailsProvider;
    this.drumPatternGeneratorProvider = drumPatternGeneratorProvider;
  }

  @Override
  public DrumHelper get() {
    // Providers are asked left to right, once per call. A provider that throws stops the build
    // before the later ones are asked.
    return newInstance(contextProvider.get(), projectStateDataStoreProvider.get(),
        generateDrumPatternProvider.get(), timingDetailsProvider.get(),
        drumPatternGeneratorProvider.get());
  }

  public static DrumHelper_Factory create(Provider<Context> contextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<GenerateDrumPattern> generateDrumPatternProvider,
      Provider<ProjectTimingDetails> timingDetailsProvider,
      Provider<DrumPatternGenerator> drumPatternGeneratorProvider) {
    return new DrumHelper_Factory(contextProvider, projectStateDataStoreProvider, generateDrumPatternProvider, timingDetailsProvider, drumPatternGeneratorProvider);
  }

  public static DrumHelper newInstance(Context context,
      ProjectStateDataStore projectStateDataStore, GenerateDrumPattern generateDrumPattern,
      ProjectTimingDetails timingDetails, DrumPatternGenerator drumPatternGenerator) {
    // These five positional arguments must stay in the same order as in get(), create and the
    // DrumHelper constructor whenever a dependency is added or removed.
    return new DrumHelper(context, projectStateDataStore, generateDrumPattern, timingDetails, drumPatternGenerator);
  }
}
