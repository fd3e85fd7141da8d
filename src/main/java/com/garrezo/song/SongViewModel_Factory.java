/*
 * Builds SongViewModel instances for Dagger. The factory holds one provider for each of the five
 * constructor arguments. get pulls a value from every provider in declaration order and passes
 * them to newInstance, which calls the constructor directly. create is the static way to build the
 * factory, and newInstance can be called with ready values to bypass the providers entirely.
 */
package com.garrezo.song;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.song.domain.ExportDrumsMidiUseCase;
import com.garrezo.utility.AudioEngineUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SongViewModel_Factory implements Factory<SongViewModel> {
  // The providers are read on each get, so every call builds a new view model from whatever
  // instances the providers return then.
  private final Provider<SongRepository> songRepositoryProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<ExportDrumsMidiUseCase> exportDrumsMidiUseCaseProvider;

  private final Provider<AudioEngineUtils> audioEngineUtilsProvider;

  public SongViewModel_Factory(Provider<SongRepository> songRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ExportDrumsMidiUseCase> exportDrumsMidiUseCaseProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider) {
    this.songRepositoryProvider = songRepositoryProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.exportDrumsMidiUseCaseProvider = exportDrumsMidiUseCaseProvider;
    this.audioEngineUtilsProvider = audioEngineUtilsProvider;
  }

  // Argument order must match SongViewModel's constructor: repository, timing details, state data
  // store, drum MIDI export use case, then audio engine utils.
  @Override
  public SongViewModel get() {
    return newInstance(songRepositoryProvider.get(), projectTimingDetailsProvider.get(), projectStateDataStoreProvider.get(), exportDrumsMidiUseCaseProvider.get(), audioEngineUtilsProvider.get());
  }

  public static SongViewModel_Factory create(Provider<SongRepository> songRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ExportDrumsMidiUseCase> exportDrumsMidiUseCaseProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider) {
    return new SongViewModel_Factory(songRepositoryProvider, projectTimingDetailsProvider, projectStateDataStoreProvider, exportDrumsMidiUseCaseProvider, audioEngineUtilsProvider);
  }

  // No checks are done here; the arguments pass unchanged to the constructor, so any null handling
  // is up to SongViewModel.
  public static SongViewModel newInstance(SongRepository songRepository,
      ProjectTimingDetails projectTimingDetails, ProjectStateDataStore projectStateDataStore,
      ExportDrumsMidiUseCase exportDrumsMidiUseCase, AudioEngineUtils audioEngineUtils) {
    return new SongViewModel(songRepository, projectTimingDetails, projectStateDataStore, exportDrumsMidiUseCase, audioEngineUtils);
  }
}
