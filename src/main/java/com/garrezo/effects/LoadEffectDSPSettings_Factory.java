/*
 * Builds a LoadEffectDSPSettings for Dagger from twelve providers: a DSP effect loader and eleven
 * effect managers. The factory only stores the providers. Each get call reads every provider once,
 * in field order, and passes the values to newInstance, which calls the LoadEffectDSPSettings
 * constructor. create wraps the constructor, and newInstance can be called directly with
 * ready-made dependencies.
 */
package com.garrezo.effects;

import dagger.internal.Factory;

import javax.inject.Provider;

import managers.AutoTuneEffectManager;
import managers.CompressorEffectManager;
import managers.DSPEffectLoader;
import managers.EchoEffectManager;
import managers.FlangerEffectManager;
import managers.GainEffectManager;
import managers.HighPassFilterEffectManager;
import managers.LimiterEffectManager;
import managers.LowPassFilterEffectManager;
import managers.PitchShiftEffectManager;
import managers.ReverbEffectManager;
import managers.ThreeBandEQEffectManager;

/**
 * Holds no state besides the providers, so one factory may be reused; every get returns a new
 * LoadEffectDSPSettings, while any sharing of the loader or managers depends on each provider's
 * own scope.
 */
public final class LoadEffectDSPSettings_Factory implements Factory<LoadEffectDSPSettings> {
  /**
   * The loader comes first in every parameter list here, ahead of the managers, matching the
   * LoadEffectDSPSettings constructor.
   */
  private final Provider<DSPEffectLoader> dspEffectLoaderProvider;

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

  /**
   * Last in every parameter list; the manager order, gain through flanger and then auto tune, is
   * the same as in EffectsViewModel_Factory once its repositories, helper and stores are left out.
   */
  private final Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider;

  /**
   * Resolves nothing; a provider that fails is first noticed when get is called.
   */
  public LoadEffectDSPSettings_Factory(Provider<DSPEffectLoader> dspEffectLoaderProvider,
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
      Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider) {
    // Assignments to final fields only, so the providers cannot change after construction.
    this.dspEffectLoaderProvider = dspEffectLoaderProvider;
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
    this.autoTuneEffectManagerProvider = autoTuneEffectManagerProvider;
  }

  @Override
  public LoadEffectDSPSettings get() {
    // Arguments are evaluated left to right, so the loader is obtained before any manager; an
    // exception from one provider skips the rest and nothing is returned. For example, two get
    // calls make two LoadEffectDSPSettings objects and ask each of the twelve providers twice, 24
    // reads in all.
    return newInstance(dspEffectLoaderProvider.get(), gainEffectManagerProvider.get(), reverbEffectManagerProvider.get(), lowPassFilterEffectManagerProvider.get(), highPassFilterEffectManagerProvider.get(), pitchShiftEffectManagerProvider.get(), echoEffectManagerProvider.get(), limiterEffectManagerProvider.get(), compressorEffectManagerProvider.get(), threeBandEQEffectManagerProvider.get(), flangerEffectManagerProvider.get(), autoTuneEffectManagerProvider.get());
  }

  /**
   * Passes the twelve providers to the constructor unchanged and in the same order, returning a
   * new factory on each call.
   */
  public static LoadEffectDSPSettings_Factory create(
      Provider<DSPEffectLoader> dspEffectLoaderProvider,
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
      Provider<AutoTuneEffectManager> autoTuneEffectManagerProvider) {
    return new LoadEffectDSPSettings_Factory(dspEffectLoaderProvider, gainEffectManagerProvider, reverbEffectManagerProvider, lowPassFilterEffectManagerProvider, highPassFilterEffectManagerProvider, pitchShiftEffectManagerProvider, echoEffectManagerProvider, limiterEffectManagerProvider, compressorEffectManagerProvider, threeBandEQEffectManagerProvider, flangerEffectManagerProvider, autoTuneEffectManagerProvider);
  }

  /**
   * Used by get, and usable without Dagger when the loader and managers already exist. Its
   * parameter list must track the LoadEffectDSPSettings constructor, so a change there is made
   * here and in get, and also in create and the factory constructor if a dependency is added or
   * removed.
   */
  public static LoadEffectDSPSettings newInstance(DSPEffectLoader dspEffectLoader,
      GainEffectManager gainEffectManager, ReverbEffectManager reverbEffectManager,
      LowPassFilterEffectManager lowPassFilterEffectManager,
      HighPassFilterEffectManager highPassFilterEffectManager,
      PitchShiftEffectManager pitchShiftEffectManager, EchoEffectManager echoEffectManager,
      LimiterEffectManager limiterEffectManager, CompressorEffectManager compressorEffectManager,
      ThreeBandEQEffectManager threeBandEQEffectManager, FlangerEffectManager flangerEffectManager,
      AutoTuneEffectManager autoTuneEffectManager) {
    return new LoadEffectDSPSettings(dspEffectLoader, gainEffectManager, reverbEffectManager, lowPassFilterEffectManager, highPassFilterEffectManager, pitchShiftEffectManager, echoEffectManager, limiterEffectManager, compressorEffectManager, threeBandEQEffectManager, flangerEffectManager, autoTuneEffectManager);
  }
}
