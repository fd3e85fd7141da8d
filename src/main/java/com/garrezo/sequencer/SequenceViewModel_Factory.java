/*
 * Builds SequenceViewModel instances from five providers for SequencerRepository, DrumHelper,
 * SharedPrefManager, DrumsRepository and PersistAppRepository. get asks every provider for a value
 * and hands the values to newInstance, which calls the view model's constructor. create only wraps
 * the providers in a new factory. The factory keeps no instance, so each get call constructs a new
 * SequenceViewModel.
 */
package com.garrezo.sequencer;

import com.garrezo.helpers.DrumHelper;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.repository.DrumsRepository;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SequenceViewModel_Factory implements Factory<SequenceViewModel> {
  private final Provider<SequencerRepository> sequencerRepositoryProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<DrumsRepository> drumsRepositoryProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  public SequenceViewModel_Factory(Provider<SequencerRepository> sequencerRepositoryProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<DrumsRepository> drumsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider) {
    this.sequencerRepositoryProvider = sequencerRepositoryProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.drumsRepositoryProvider = drumsRepositoryProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
  }

  @Override
  public SequenceViewModel get() {
    // Argument order must match the parameter order of newInstance; all five types differ, so a
    // wrong order fails to compile.
    return newInstance(sequencerRepositoryProvider.get(), drumHelperProvider.get(), sharedPrefManagerProvider.get(), drumsRepositoryProvider.get(), persistAppRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call; it holds no state beyond the five providers.
   */
  public static SequenceViewModel_Factory create(
      Provider<SequencerRepository> sequencerRepositoryProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<DrumsRepository> drumsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider) {
    return new SequenceViewModel_Factory(sequencerRepositoryProvider, drumHelperProvider, sharedPrefManagerProvider, drumsRepositoryProvider, persistAppRepositoryProvider);
  }

  /**
   * Static so a view model can be built from plain values, bypassing the providers entirely.
   */
  public static SequenceViewModel newInstance(SequencerRepository sequencerRepository,
      DrumHelper drumHelper, SharedPrefManager sharedPrefManager, DrumsRepository drumsRepository,
      PersistAppRepository persistAppRepository) {
    return new SequenceViewModel(sequencerRepository, drumHelper, sharedPrefManager, drumsRepository, persistAppRepository);
  }
}
