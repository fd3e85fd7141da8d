/*
 * Assembles MainViewModel for Dagger from sixteen dependencies, each held as a Provider:
 * repositories, managers for preferences, copy and paste, users, features, MIDI control and
 * progress alerts, the engine clock, audio engine utilities, export and project factory helpers,
 * and a SetUp object. The constructor and create() only store the providers, and nothing is
 * resolved until get(). get() asks every provider for a value and passes the results to
 * newInstance(), which calls the MainViewModel constructor. Each get() therefore yields a fresh
 * view model, and the argument order in get(), newInstance() and the constructor call must stay
 * aligned.
 */
package com.garrezo.viewmodel;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.EngineClock;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.SongExportHelper;
import com.garrezo.helpers.factory.ProjectFactory;
import com.garrezo.managers.CopyAndPasteManager;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.MidiControlManager;
import com.garrezo.managers.ProgressAlertCompleteManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.networking.CustomerRepository;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.repository.ProjectDetailsRepository;
import com.garrezo.utility.AudioEngineUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  /**
   * Supplies the ProjectDetailsRepository that is passed as the view model's first constructor
   * argument.
   */
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * ProjectStateDataStore is also requested by SetUp_Factory and ExportDrumsMidiUseCase_Factory,
   * and whether they all receive one shared store depends on how its provider is scoped.
   */
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<CopyAndPasteManager> copyAndPasteManagerProvider;

  private final Provider<EngineClock> engineClockProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * AudioEngineUtils has its own factory, AudioEngineUtils_Factory, which needs an application
   * Context and a coroutine dispatcher.
   */
  private final Provider<AudioEngineUtils> audioEngineUtilsProvider;

  private final Provider<MidiControlManager> midiManagerProvider;

  /**
   * PersistAppRepository is also an input to SetUp's constructor, so the view model receives it
   * directly and as part of building SetUp.
   */
  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * SetUp has its own factory in this package, SetUp_Factory, which takes seven providers of its
   * own.
   */
  private final Provider<SetUp> setUpProvider;

  private final Provider<ProgressAlertCompleteManager> progressAlertCompleteManagerProvider;

  private final Provider<SongExportHelper> songExportHelperProvider;

  private final Provider<ProjectFactory> projectFactoryProvider;

  /**
   * Only stores the sixteen providers without calling them, so building the factory creates no
   * dependencies; they are requested only when get() runs.
   */
  public MainViewModel_Factory(Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CopyAndPasteManager> copyAndPasteManagerProvider,
      Provider<EngineClock> engineClockProvider, Provider<UserManager> userManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider,
      Provider<MidiControlManager> midiManagerProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider, Provider<SetUp> setUpProvider,
      Provider<ProgressAlertCompleteManager> progressAlertCompleteManagerProvider,
      Provider<SongExportHelper> songExportHelperProvider,
      Provider<ProjectFactory> projectFactoryProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.copyAndPasteManagerProvider = copyAndPasteManagerProvider;
    this.engineClockProvider = engineClockProvider;
    this.userManagerProvider = userManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.audioEngineUtilsProvider = audioEngineUtilsProvider;
    this.midiManagerProvider = midiManagerProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.setUpProvider = setUpProvider;
    this.progressAlertCompleteManagerProvider = progressAlertCompleteManagerProvider;
    this.songExportHelperProvider = songExportHelperProvider;
    this.projectFactoryProvider = projectFactoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Resolves the providers left to right in field order on each call, so one view model costs
    // sixteen provider lookups. A provider that throws aborts construction before MainViewModel's
    // constructor runs.
    return newInstance(projectDetailManagerProvider.get(), projectTimingDetailsProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get(), copyAndPasteManagerProvider.get(), engineClockProvider.get(), userManagerProvider.get(), featureManagerProvider.get(), audioEngineUtilsProvider.get(), midiManagerProvider.get(), persistAppRepositoryProvider.get(), customerRepositoryProvider.get(), setUpProvider.get(), progressAlertCompleteManagerProvider.get(), songExportHelperProvider.get(), projectFactoryProvider.get());
  }

  /**
   * Takes the same sixteen providers in the same order as the constructor and returns a new
   * factory on every call, unlike AudioWaveFormDraw_Factory's shared instance.
   */
  public static MainViewModel_Factory create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CopyAndPasteManager> copyAndPasteManagerProvider,
      Provider<EngineClock> engineClockProvider, Provider<UserManager> userManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider,
      Provider<MidiControlManager> midiManagerProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<CustomerRepository> customerRepositoryProvider, Provider<SetUp> setUpProvider,
      Provider<ProgressAlertCompleteManager> progressAlertCompleteManagerProvider,
      Provider<SongExportHelper> songExportHelperProvider,
      Provider<ProjectFactory> projectFactoryProvider) {
    return new MainViewModel_Factory(projectDetailManagerProvider, projectTimingDetailsProvider, sharedPrefManagerProvider, projectStateDataStoreProvider, copyAndPasteManagerProvider, engineClockProvider, userManagerProvider, featureManagerProvider, audioEngineUtilsProvider, midiManagerProvider, persistAppRepositoryProvider, customerRepositoryProvider, setUpProvider, progressAlertCompleteManagerProvider, songExportHelperProvider, projectFactoryProvider);
  }

  /**
   * Builds a MainViewModel from values that are already resolved, bypassing the providers.
   * Arguments are forwarded by position, so their order must match MainViewModel's constructor.
   */
  public static MainViewModel newInstance(ProjectDetailsRepository projectDetailManager,
      ProjectTimingDetails projectTimingDetails, SharedPrefManager sharedPrefManager,
      ProjectStateDataStore projectStateDataStore, CopyAndPasteManager copyAndPasteManager,
      EngineClock engineClock, UserManager userManager, FeatureManager featureManager,
      AudioEngineUtils audioEngineUtils, MidiControlManager midiManager,
      PersistAppRepository persistAppRepository, CustomerRepository customerRepository,
      SetUp setUp, ProgressAlertCompleteManager progressAlertCompleteManager,
      SongExportHelper songExportHelper, ProjectFactory projectFactory) {
    return new MainViewModel(projectDetailManager, projectTimingDetails, sharedPrefManager, projectStateDataStore, copyAndPasteManager, engineClock, userManager, featureManager, audioEngineUtils, midiManager, persistAppRepository, customerRepository, setUp, progressAlertCompleteManager, songExportHelper, projectFactory);
  }
}
