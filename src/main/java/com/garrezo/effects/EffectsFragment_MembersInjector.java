/*
 * Fills ten dependency fields of an EffectsFragment that already exists. The instance form stores
 * ten providers and, in injectMembers, pulls one value from each in a fixed order and assigns it.
 * The static inject methods each write one field, and EffectsFragment_Factory calls them too, so
 * both paths set fields the same way. Fields are written directly, so they must stay non-private
 * and keep their names and types for this code to compile.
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

import dagger.MembersInjector;

import javax.inject.Provider;

import managers.EffectAutomationViewManager;
import managers.PitchShiftEffectManager;

/**
 * As a MembersInjector it only works on a fragment created elsewhere and never constructs one
 * itself.
 */
public final class EffectsFragment_MembersInjector implements MembersInjector<EffectsFragment> {
  /**
   * Each provider is kept rather than its value, so every injectMembers call draws values from the
   * providers again.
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
   * Only assigns the providers; they are not called until injectMembers runs.
   */
  public EffectsFragment_MembersInjector(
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

  /**
   * Static wrapper over the constructor that returns the interface type, so callers depend only on
   * MembersInjector.
   */
  public static MembersInjector<EffectsFragment> create(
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
    return new EffectsFragment_MembersInjector(effectAutomationViewManagerProvider, pitchShiftEffectManagerProvider, pitchEffectConversionHelperProvider, projectStateDataStoreProvider, drumHelperProvider, onBoardingBalloonFactoryProvider, sharedPrefManagerProvider, samplerHelperProvider, featureManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(EffectsFragment instance) {
    // The ten get() calls run in a fixed order; a provider that throws stops injection, leaving
    // earlier fields set and later ones untouched.
    injectEffectAutomationViewManager(instance, effectAutomationViewManagerProvider.get());
    injectPitchShiftEffectManager(instance, pitchShiftEffectManagerProvider.get());
    injectPitchEffectConversionHelper(instance, pitchEffectConversionHelperProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectDrumHelper(instance, drumHelperProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectSamplerHelper(instance, samplerHelperProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    // This is the last assignment; after it all ten fields hold whatever the providers returned,
    // null included, since nothing checks.
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Static so that EffectsFragment_Factory can reuse it on a fragment it has just built; it
   * overwrites any value the field already holds.
   */
  public static void injectEffectAutomationViewManager(EffectsFragment instance,
      EffectAutomationViewManager effectAutomationViewManager) {
    // Direct field write, so the fragment's field must be reachable from this package.
    instance.effectAutomationViewManager = effectAutomationViewManager;
  }

  public static void injectPitchShiftEffectManager(EffectsFragment instance,
      PitchShiftEffectManager pitchShiftEffectManager) {
    instance.pitchShiftEffectManager = pitchShiftEffectManager;
  }

  public static void injectPitchEffectConversionHelper(EffectsFragment instance,
      PitchEffectConversionHelper pitchEffectConversionHelper) {
    instance.pitchEffectConversionHelper = pitchEffectConversionHelper;
  }

  public static void injectProjectStateDataStore(EffectsFragment instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  /**
   * Like the other setters, it stores null without checking.
   */
  public static void injectDrumHelper(EffectsFragment instance, DrumHelper drumHelper) {
    instance.drumHelper = drumHelper;
  }

  public static void injectOnBoardingBalloonFactory(EffectsFragment instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectSharedPrefManager(EffectsFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  /**
   * Stores the reference the caller passes, so the fragment shares that object rather than a copy.
   */
  public static void injectSamplerHelper(EffectsFragment instance, SamplerHelper samplerHelper) {
    instance.samplerHelper = samplerHelper;
  }

  public static void injectFeatureManager(EffectsFragment instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  /**
   * Last of the ten setters; a new dependency needs a setter here, a provider field, and a
   * matching call in injectMembers and in EffectsFragment_Factory.get().
   */
  public static void injectAnalytics(EffectsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
