/*
 * Supplies SamplerViewModel instances to Dagger by resolving sixteen dependency providers, from
 * the screen repository and the sampler use cases to the user, analytics, audio engine and feature
 * trial collaborators. The constructor only stores the providers, and no dependency is resolved
 * until get is called. Each get then asks every provider for a value and forwards the values to
 * newInstance, which passes them by position to the view model constructor. This factory and
 * SamplerScreenRepository_Factory each take a ProjectStateDataStore provider, so the view model
 * and its repository see the same store only if that binding hands out a shared instance.
 */
package com.garrezo.sampler;

import android.content.Context;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.domain.DownloadSamplerKitsUseCase;
import com.garrezo.domain.GetAudioDurationUseCase;
import com.garrezo.helpers.SamplerHelper;
import com.garrezo.managers.FeatureTrialManager;
import com.garrezo.managers.UserManager;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.sampler.domain.FindAndSetTheDurationOfSamplerKitUseCase;
import com.garrezo.sampler.domain.GetSamplerModeAttrUseCase;
import com.garrezo.sampler.domain.ProcessSamplerModeUseCase;
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase;
import com.garrezo.sampler.domain.SetSamplerModeUseCase;
import com.garrezo.utility.AudioEngineUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamplerViewModel_Factory implements Factory<SamplerViewModel> {
  /**
   * Yields the Context that newInstance passes on under the parameter name application.
   */
  private final Provider<Context> applicationProvider;

  /**
   * Provides the type that SamplerScreenRepository_Factory builds; each get of this factory pulls
   * one repository from it.
   */
  private final Provider<SamplerScreenRepository> samplerScreenRepositoryProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  /**
   * Has the same type as the store provider in SamplerScreenRepository_Factory, so both the view
   * model and its repository depend on a ProjectStateDataStore.
   */
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  /**
   * This provider and the four that follow, through setSamplerModeUseCaseProvider, fill the fifth
   * to ninth constructor arguments; whether each use case is fresh per view model depends on its
   * own binding.
   */
  private final Provider<ProcessSamplerModeUseCase> processSamplerModeUseCaseProvider;

  private final Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider;

  private final Provider<FindAndSetTheDurationOfSamplerKitUseCase> findAndSetTheDurationOfSamplerKitUseCaseProvider;

  private final Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider;

  private final Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider;

  /**
   * PersistAppRepository and the two use case providers that follow fill positions ten to twelve
   * of the constructor call.
   */
  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<RecordedSamplerTrackDataUseCase> recordedSamplerTrackDataUseCaseProvider;

  private final Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider;

  /**
   * The last four providers supply the user, analytics, audio engine and feature trial
   * collaborators, which are the final four arguments passed to newInstance.
   */
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<AudioEngineUtils> audioEngineUtilsProvider;

  private final Provider<FeatureTrialManager> featureTrialManagerProvider;

  /**
   * Only assigns the sixteen fields, with no null checks, so a null provider shows up later as a
   * NullPointerException when get dereferences it.
   */
  public SamplerViewModel_Factory(Provider<Context> applicationProvider,
      Provider<SamplerScreenRepository> samplerScreenRepositoryProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProcessSamplerModeUseCase> processSamplerModeUseCaseProvider,
      Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider,
      Provider<FindAndSetTheDurationOfSamplerKitUseCase> findAndSetTheDurationOfSamplerKitUseCaseProvider,
      Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider,
      Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<RecordedSamplerTrackDataUseCase> recordedSamplerTrackDataUseCaseProvider,
      Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider,
      Provider<FeatureTrialManager> featureTrialManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.samplerScreenRepositoryProvider = samplerScreenRepositoryProvider;
    this.samplerHelperProvider = samplerHelperProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.processSamplerModeUseCaseProvider = processSamplerModeUseCaseProvider;
    this.getSamplerModeAttrUseCaseProvider = getSamplerModeAttrUseCaseProvider;
    this.findAndSetTheDurationOfSamplerKitUseCaseProvider = findAndSetTheDurationOfSamplerKitUseCaseProvider;
    this.getAudioDurationUseCaseProvider = getAudioDurationUseCaseProvider;
    this.setSamplerModeUseCaseProvider = setSamplerModeUseCaseProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.recordedSamplerTrackDataUseCaseProvider = recordedSamplerTrackDataUseCaseProvider;
    this.downloadSamplerKitsUseCaseProvider = downloadSamplerKitsUseCaseProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.audioEngineUtilsProvider = audioEngineUtilsProvider;
    this.featureTrialManagerProvider = featureTrialManagerProvider;
  }

  @Override
  public SamplerViewModel get() {
    // Resolves the providers in field order on every call, so two calls can yield two view models
    // with distinct dependencies when the providers are unscoped; an exception from any provider
    // stops the build before the constructor runs.
    return newInstance(applicationProvider.get(), samplerScreenRepositoryProvider.get(), samplerHelperProvider.get(), projectStateDataStoreProvider.get(), processSamplerModeUseCaseProvider.get(), getSamplerModeAttrUseCaseProvider.get(), findAndSetTheDurationOfSamplerKitUseCaseProvider.get(), getAudioDurationUseCaseProvider.get(), setSamplerModeUseCaseProvider.get(), persistAppRepositoryProvider.get(), recordedSamplerTrackDataUseCaseProvider.get(), downloadSamplerKitsUseCaseProvider.get(), userManagerProvider.get(), analyticsProvider.get(), audioEngineUtilsProvider.get(), featureTrialManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor, taking the providers in the same
   * sixteen-slot order.
   */
  public static SamplerViewModel_Factory create(Provider<Context> applicationProvider,
      Provider<SamplerScreenRepository> samplerScreenRepositoryProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProcessSamplerModeUseCase> processSamplerModeUseCaseProvider,
      Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider,
      Provider<FindAndSetTheDurationOfSamplerKitUseCase> findAndSetTheDurationOfSamplerKitUseCaseProvider,
      Provider<GetAudioDurationUseCase> getAudioDurationUseCaseProvider,
      Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<RecordedSamplerTrackDataUseCase> recordedSamplerTrackDataUseCaseProvider,
      Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider,
      Provider<UserManager> userManagerProvider, Provider<Analytics> analyticsProvider,
      Provider<AudioEngineUtils> audioEngineUtilsProvider,
      Provider<FeatureTrialManager> featureTrialManagerProvider) {
    // Passes the providers through unchanged, in the order the constructor declares them.
    return new SamplerViewModel_Factory(applicationProvider, samplerScreenRepositoryProvider, samplerHelperProvider, projectStateDataStoreProvider, processSamplerModeUseCaseProvider, getSamplerModeAttrUseCaseProvider, findAndSetTheDurationOfSamplerKitUseCaseProvider, getAudioDurationUseCaseProvider, setSamplerModeUseCaseProvider, persistAppRepositoryProvider, recordedSamplerTrackDataUseCaseProvider, downloadSamplerKitsUseCaseProvider, userManagerProvider, analyticsProvider, audioEngineUtilsProvider, featureTrialManagerProvider);
  }

  /**
   * Builds a view model directly from already resolved values, bypassing the providers; the
   * argument list mirrors the SamplerViewModel constructor one for one, so adding or removing a
   * dependency means editing the fields, constructor, create, get and this method together.
   */
  public static SamplerViewModel newInstance(Context application,
      SamplerScreenRepository samplerScreenRepository, SamplerHelper samplerHelper,
      ProjectStateDataStore projectStateDataStore,
      ProcessSamplerModeUseCase processSamplerModeUseCase,
      GetSamplerModeAttrUseCase getSamplerModeAttrUseCase,
      FindAndSetTheDurationOfSamplerKitUseCase findAndSetTheDurationOfSamplerKitUseCase,
      GetAudioDurationUseCase getAudioDurationUseCase,
      SetSamplerModeUseCase setSamplerModeUseCase, PersistAppRepository persistAppRepository,
      RecordedSamplerTrackDataUseCase recordedSamplerTrackDataUseCase,
      DownloadSamplerKitsUseCase downloadSamplerKitsUseCase, UserManager userManager,
      Analytics analytics, AudioEngineUtils audioEngineUtils,
      FeatureTrialManager featureTrialManager) {
    return new SamplerViewModel(application, samplerScreenRepository, samplerHelper, projectStateDataStore, processSamplerModeUseCase, getSamplerModeAttrUseCase, findAndSetTheDurationOfSamplerKitUseCase, getAudioDurationUseCase, setSamplerModeUseCase, persistAppRepository, recordedSamplerTrackDataUseCase, downloadSamplerKitsUseCase, userManager, analytics, audioEngineUtils, featureTrialManager);
  }
}
