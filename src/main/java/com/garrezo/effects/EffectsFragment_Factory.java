/*
 * Builds a fully populated EffectsFragment. get() first makes the fragment with its no-argument
 * constructor, then passes each of ten dependencies, drawn from the providers stored at
 * construction, to the matching static setter of EffectsFragment_MembersInjector. Because the
 * fields are set after construction rather than passed in, the fragment's constructor cannot use
 * them; they are usable only once get() returns. Each call to get() asks every provider once, in a
 * fixed order, and yields a new fragment.
 */
package com.garrezo.effects;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.helpers.PitchEffectConversionHelper;
import com.garrezo.helpers.SamplerHelper;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import managers.EffectAutomationViewManager;
import managers.PitchShiftEffectManager;

/**
 * As a Factory it lets a component call get() whenever it needs a new EffectsFragment.
 */
public final class EffectsFragment_Factory implements Factory<EffectsFragment> {
  /**
   * These ten provider fields match those of EffectsFragment_MembersInjector one for one; adding a
   * dependency means changing both classes together.
   */
  private final Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider;

  private final Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider;

  private final Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; none is called until get() runs, so a provider that would fail does
   * not fail here.
   */
  public EffectsFragment_Factory(
      Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.effectAutomationViewManagerProvider = effectAutomationViewManagerProvider;
    this.pitchShiftEffectManagerProvider = pitchShiftEffectManagerProvider;
    this.pitchEffectConversionHelperProvider = pitchEffectConversionHelperProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.samplerHelperProvider = samplerHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public EffectsFragment get() {
    // The fragment has to exist before injection, because every setter writes into an existing
    // instance.
    EffectsFragment instance = newInstance();
    // Injection follows the field order; if one provider throws, the fields before it are already
    // set and get() never returns the partly filled fragment.
    EffectsFragment_MembersInjector.injectEffectAutomationViewManager(instance, effectAutomationViewManagerProvider.get());
    EffectsFragment_MembersInjector.injectPitchShiftEffectManager(instance, pitchShiftEffectManagerProvider.get());
    EffectsFragment_MembersInjector.injectPitchEffectConversionHelper(instance, pitchEffectConversionHelperProvider.get());
    EffectsFragment_MembersInjector.injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    EffectsFragment_MembersInjector.injectDrumHelper(instance, drumHelperProvider.get());
    EffectsFragment_MembersInjector.injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    EffectsFragment_MembersInjector.injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    EffectsFragment_MembersInjector.injectSamplerHelper(instance, samplerHelperProvider.get());
    EffectsFragment_MembersInjector.injectFeatureManager(instance, featureManagerProvider.get());
    EffectsFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // Returned with all ten fields assigned; a provider that gave null leaves that field null,
    // since nothing here checks.
    return instance;
  }

  /**
   * Does the same as the constructor but gives callers a static entry point instead of new.
   */
  public static EffectsFragment_Factory create(
      Provider<EffectAutomationViewManager> effectAutomationViewManagerProvider,
      Provider<PitchShiftEffectManager> pitchShiftEffectManagerProvider,
      Provider<PitchEffectConversionHelper> pitchEffectConversionHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new EffectsFragment_Factory(effectAutomationViewManagerProvider, pitchShiftEffectManagerProvider, pitchEffectConversionHelperProvider, projectStateDataStoreProvider, drumHelperProvider, onBoardingBalloonFactoryProvider, sharedPrefManagerProvider, samplerHelperProvider, featureManagerProvider, analyticsProvider);
  }

  /**
   * Bare construction with no injection; a fragment made this way has all ten fields unset until
   * the setters run on it.
   */
  public static EffectsFragment newInstance() {
    return new EffectsFragment();
  }
}
