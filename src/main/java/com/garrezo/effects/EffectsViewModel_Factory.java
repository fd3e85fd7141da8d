/*
 * Builds an EffectsViewModel for Dagger from seventeen providers. The factory only stores the
 * providers. Each call to get reads every provider once, in field order, and hands the values to
 * newInstance, which calls the view model constructor. create is a static route to the
 * constructor. newInstance can also be called directly by code that already holds the
 * dependencies. No state is kept between calls apart from the stored providers.
 */
package com.garrezo.effects;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.repository.CommonRepo;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import managers.AutoTuneEffectManager;
import managers.CompressorEffectManager;
import managers.EchoEffectManager;
import managers.EffectAutomationViewManager;
import managers.FlangerEffectManager;
import managers.GainEffectManager;
import managers.HighPassFilterEffectManager;
import managers.LimiterEffectManager;
import managers.LowPassFilterEffectManager;
import managers.PitchShiftEffectManager;
import managers.ReverbEffectManager;
import managers.ThreeBandEQEffectManager;

/**
 * Each get call yields a new EffectsViewModel; whether the repositories and managers inside it are
 * new or shared is decided by the providers passed in, not here.
 */
public final class EffectsViewModel_Factory implements Factory<EffectsViewModel> {
  /**
   * Providers are kept instead of their values so that nothing is built when the factory itself is
   * made.
   */
  private final Provider<EffectsRepository> effectsRepositoryProvider;

  private final Provider<CommonRepo> commonRepoProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider;

  private final Provider<GainEffectManager> gainEffectManagerProvider;

  private final Provider<ReverbEffectManager> reverbEffectManagerProvider;

  private final Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider;

  private final Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider;

  private final Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider;

  private final Provider<EchoEffectManager> echoEffectManagerProvider;

  private final Provider<LimiterEffectManager> limiterEffectManagerProvider;

  private final Provider<CompressorEffectManager> compressorEffectManagerProvider;

  private final Provider<ThreeBandEQEffectManager> threeBandEQEffectManagerProvider;

  private final Provider<FlangerEffectManager> flangerEffectManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  /**
   * Sits after the project state and persistence providers, apart from the other effect managers;
   * the same position is repeated in every parameter list here and in the EffectsViewModel
   * constructor, so moving it means changing all of them together.
   */
  private final Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider;

  /**
   * Only stores the providers and resolves nothing, so a provider that fails to build its value is
   * noticed on the first get call, not here.
   */
  public EffectsViewModel_Factory(Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CommonRepo> commonRepoProvider, Provider<DrumHelper> drumHelperProvider,
      Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider,
      Provider<GainEffectManager> gainEffectManagerProvider,
      Provider<ReverbEffectManager> reverbEffectManagerProvider,
      Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider,
      Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<EchoEffectManager> echoEffectManagerProvider,
      Provider<LimiterEffectManager> limiterEffectManagerProvider,
      Provider<CompressorEffectManager> compressorEffectManagerProvider,
      Provider<ThreeBandEQEffectManager> threeBandEQEffectManagerProvider,
      Provider<FlangerEffectManager> flangerEffectManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider) {
    // Plain assignments to final fields; the factory cannot change after this, so one instance can
    // serve any number of get calls.
    this.effectsRepositoryProvider = effectsRepositoryProvider;
    this.commonRepoProvider = commonRepoProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.effectAutomationViewManagerProvider = effectAutomationViewManagerProvider;
    this.gainEffectManagerProvider = gainEffectManagerProvider;
    this.reverbEffectManagerProvider = reverbEffectManagerProvider;
    this.lowPassFilterEffectManagerProvider = lowPassFilterEffectManagerProvider;
    this.highPassFilterEffectManagerProvider = highPassFilterEffectManagerProvider;
    this.pitchShiftEffectManagerProvider = pitchShiftEffectManagerProvider;
    this.echoEffectManagerProvider = echoEffectManagerProvider;
    this.limiterEffectManagerProvider = limiterEffectManagerProvider;
    this.compressorEffectManagerProvider = compressorEffectManagerProvider;
    this.threeBandEQEffectManagerProvider = threeBandEQEffectManagerProvider;
    this.flangerEffectManagerProvider = flangerEffectManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.autoTuneEffectManagerProvider = autoTuneEffectManagerProvider;
  }

  @Override
  public EffectsViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order, from
    // the effects repository to the auto tune manager; if one throws, the later ones are never
    // asked and no view model is returned. Two get calls ask each of the seventeen providers
    // twice, 34 reads in all.
    return newInstance(effectsRepositoryProvider.get(), commonRepoProvider.get(), drumHelperProvider.get(), effectAutomationViewManagerProvider.get(), gainEffectManagerProvider.get(), reverbEffectManagerProvider.get(), lowPassFilterEffectManagerProvider.get(), highPassFilterEffectManagerProvider.get(), pitchShiftEffectManagerProvider.get(), echoEffectManagerProvider.get(), limiterEffectManagerProvider.get(), compressorEffectManagerProvider.get(), threeBandEQEffectManagerProvider.get(), flangerEffectManagerProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get(), autoTuneEffectManagerProvider.get());
  }

  /**
   * Takes the providers in the constructor's order and passes them straight through, returning a
   * new factory on each call.
   */
  public static EffectsViewModel_Factory create(
      Provider<EffectsRepository> effectsRepositoryProvider,
      Provider<CommonRepo> commonRepoProvider, Provider<DrumHelper> drumHelperProvider,
      Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider,
      Provider<GainEffectManager> gainEffectManagerProvider,
      Provider<ReverbEffectManager> reverbEffectManagerProvider,
      Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider,
      Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<EchoEffectManager> echoEffectManagerProvider,
      Provider<LimiterEffectManager> limiterEffectManagerProvider,
      Provider<CompressorEffectManager> compressorEffectManagerProvider,
      Provider<ThreeBandEQEffectManager> threeBandEQEffectManagerProvider,
      Provider<FlangerEffectManager> flangerEffectManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider) {
    return new EffectsViewModel_Factory(effectsRepositoryProvider, commonRepoProvider, drumHelperProvider, effectAutomationViewManagerProvider, gainEffectManagerProvider, reverbEffectManagerProvider, lowPassFilterEffectManagerProvider, highPassFilterEffectManagerProvider, pitchShiftEffectManagerProvider, echoEffectManagerProvider, limiterEffectManagerProvider, compressorEffectManagerProvider, threeBandEQEffectManagerProvider, flangerEffectManagerProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, autoTuneEffectManagerProvider);
  }

  /**
   * Builds the view model from dependencies already in hand, with no providers involved; get
   * funnels through here, so a change to the EffectsViewModel constructor must be matched in this
   * parameter list and in get.
   */
  public static EffectsViewModel newInstance(EffectsRepository effectsRepository,
      CommonRepo commonRepo, DrumHelper drumHelper,
      EffectAutomationViewManager effectAutomationViewManager,
      GainEffectManager gainEffectManager, ReverbEffectManager reverbEffectManager,
      LowPassFilterEffectManager lowPassFilterEffectManager,
      HighPassFilterEffectManager highPassFilterEffectManager,
      PitchShiftEffectManager pitchShiftEffectManager, EchoEffectManager echoEffectManager,
      LimiterEffectManager limiterEffectManager, CompressorEffectManager compressorEffectManager,
      ThreeBandEQEffectManager threeBandEQEffectManager, FlangerEffectManager flangerEffectManager,
      ProjectStateDataStore projectStateDataStore, PersistAppRepository persistAppRepository,
      AutoTuneEffectManager autoTuneEffectManager) {
    // Arguments are passed by position, in the same order as this method's parameters.
    return new EffectsViewModel(effectsRepository, commonRepo, drumHelper, effectAutomationViewManager, gainEffectManager, reverbEffectManager, lowPassFilterEffectManager, highPassFilterEffectManager, pitchShiftEffectManager, echoEffectManager, limiterEffectManager, compressorEffectManager, threeBandEQEffectManager, flangerEffectManager, projectStateDataStore, persistAppRepository, autoTuneEffectManager);
  }
}
