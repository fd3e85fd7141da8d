/*
 * Builds DrumScreenViewModel instances for Dagger from five dependencies: a DrumsRepository, a
 * PersistAppRepository, a SharedPrefManager, the ProjectStateDataStore and a
 * PitchShiftEffectManager from the managers package. Each dependency arrives as a provider that is
 * stored at construction and read only inside get. get resolves all five in field order and passes
 * them to newInstance, which calls the view model constructor. The string key registered in
 * DrumScreenViewModel_HiltModules is what maps a view model request to this class.
 */
package com.garrezo.drums;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.repository.DrumsRepository;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import managers.PitchShiftEffectManager;

public final class DrumScreenViewModel_Factory implements Factory<DrumScreenViewModel> {
  private final Provider<DrumsRepository> drumsRepositoryProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider;

  public DrumScreenViewModel_Factory(Provider<DrumsRepository> drumsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider) {
    this.drumsRepositoryProvider = drumsRepositoryProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.pitchShiftEffectManagerProvider = pitchShiftEffectManagerProvider;
  }

  @Override
  public DrumScreenViewModel get() {
    // Reads the five providers on each call and returns a new view model; no instance is kept, so
    // any reuse of one view model comes from the caller's own store.
    return newInstance(drumsRepositoryProvider.get(), persistAppRepositoryProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get(), pitchShiftEffectManagerProvider.get());
  }

  public static DrumScreenViewModel_Factory create(
      Provider<DrumsRepository> drumsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider) {
    return new DrumScreenViewModel_Factory(drumsRepositoryProvider, persistAppRepositoryProvider, sharedPrefManagerProvider, projectStateDataStoreProvider, pitchShiftEffectManagerProvider);
  }

  /**
   * Lets code that already holds the five dependencies create the view model without providers;
   * the parameter order must match the DrumScreenViewModel constructor.
   */
  public static DrumScreenViewModel newInstance(DrumsRepository drumsRepository,
      PersistAppRepository persistAppRepository, SharedPrefManager sharedPrefManager,
      ProjectStateDataStore projectStateDataStore, PitchShiftEffectManager pitchShiftEffectManager) {
    return new DrumScreenViewModel(drumsRepository, persistAppRepository, sharedPrefManager, projectStateDataStore, pitchShiftEffectManager);
  }
}
