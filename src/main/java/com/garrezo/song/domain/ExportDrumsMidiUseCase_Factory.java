/*
 * Builds ExportDrumsMidiUseCase objects for Dagger from two providers, one for the project state
 * store and one for the MIDI generator. create() and the constructor only keep the providers.
 * get() asks each provider for a value at call time and hands both to newInstance(), which calls
 * the constructor directly. Each get() call constructs a new use case, and whether its two
 * dependencies are shared depends on their providers.
 */
package com.garrezo.song.domain;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.MidiGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExportDrumsMidiUseCase_Factory implements Factory<ExportDrumsMidiUseCase> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<MidiGenerator> midiGeneratorProvider;

  public ExportDrumsMidiUseCase_Factory(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<MidiGenerator> midiGeneratorProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.midiGeneratorProvider = midiGeneratorProvider;
  }

  @Override
  public ExportDrumsMidiUseCase get() {
    return newInstance(projectStateDataStoreProvider.get(), midiGeneratorProvider.get());
  }

  public static ExportDrumsMidiUseCase_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<MidiGenerator> midiGeneratorProvider) {
    return new ExportDrumsMidiUseCase_Factory(projectStateDataStoreProvider, midiGeneratorProvider);
  }

  public static ExportDrumsMidiUseCase newInstance(ProjectStateDataStore projectStateDataStore,
      MidiGenerator midiGenerator) {
    return new ExportDrumsMidiUseCase(projectStateDataStore, midiGenerator);
  }
}
