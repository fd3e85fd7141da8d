/*
 * Sets eight dependency fields on a SequenceFragment from eight providers held by this injector.
 * The constructor, or create, stores the providers. injectMembers then asks each provider once and
 * passes the value to a matching static setter, which writes the field directly. Those static
 * setters can also be called alone to set one field with a value the caller already has. Nothing
 * is checked for null, so whatever a provider returns lands in the field as it is.
 */
package com.garrezo.sequencer;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.helpers.PitchEffectConversionHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SequenceFragment_MembersInjector implements MembersInjector<SequenceFragment> {
  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  /**
   * Holds a PitchEffectConversionHelper but feeds the field named pitchSelectorConversionHelper;
   * the field name and the type differ, so search by both when tracing it.
   */
  private final Provider<PitchEffectConversionHelper> pitchSelectorConversionHelperProvider;

  private final Provider<SequencerMenus> sequencerMenusProvider;

  private final Provider<QuantizationHelper> quantizationHelperProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * Takes the providers in a fixed order that create mirrors; every Provider here has a different
   * type argument, so passing two of them in the wrong order fails to compile instead of silently
   * mixing fields.
   */
  public SequenceFragment_MembersInjector(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<PitchEffectConversionHelper> pitchSelectorConversionHelperProvider,
      Provider<SequencerMenus> sequencerMenusProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.drumHelperProvider = drumHelperProvider;
    this.pitchSelectorConversionHelperProvider = pitchSelectorConversionHelperProvider;
    this.sequencerMenusProvider = sequencerMenusProvider;
    this.quantizationHelperProvider = quantizationHelperProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  /**
   * Only forwards to the constructor with the same argument order; it adds no caching or checks.
   */
  public static MembersInjector<SequenceFragment> create(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<DrumHelper> drumHelperProvider,
      Provider<PitchEffectConversionHelper> pitchSelectorConversionHelperProvider,
      Provider<SequencerMenus> sequencerMenusProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SequenceFragment_MembersInjector(projectTimingDetailsProvider, drumHelperProvider, pitchSelectorConversionHelperProvider, sequencerMenusProvider, quantizationHelperProvider, onBoardingBalloonFactoryProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  /**
   * Resolves the providers one after another in the listed order, so any side effects of their get
   * calls happen in that order; if one throws, the fields set before it keep their new values and
   * the later ones stay untouched.
   */
  @Override
  public void injectMembers(SequenceFragment instance) {
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectDrumHelper(instance, drumHelperProvider.get());
    injectPitchSelectorConversionHelper(instance, pitchSelectorConversionHelperProvider.get());
    injectSequencerMenus(instance, sequencerMenusProvider.get());
    injectQuantizationHelper(instance, quantizationHelperProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  /**
   * Each setter below assigns one non-private field of the fragment without checks, overwriting
   * any earlier value.
   */
  public static void injectProjectTimingDetails(SequenceFragment instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectDrumHelper(SequenceFragment instance, DrumHelper drumHelper) {
    instance.drumHelper = drumHelper;
  }

  /**
   * The setter is named after the field, not after the PitchEffectConversionHelper type it
   * carries.
   */
  public static void injectPitchSelectorConversionHelper(SequenceFragment instance,
      PitchEffectConversionHelper pitchSelectorConversionHelper) {
    instance.pitchSelectorConversionHelper = pitchSelectorConversionHelper;
  }

  public static void injectSequencerMenus(SequenceFragment instance,
      SequencerMenus sequencerMenus) {
    instance.sequencerMenus = sequencerMenus;
  }

  public static void injectQuantizationHelper(SequenceFragment instance,
      QuantizationHelper quantizationHelper) {
    instance.quantizationHelper = quantizationHelper;
  }

  public static void injectOnBoardingBalloonFactory(SequenceFragment instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectProjectStateDataStore(SequenceFragment instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSharedPrefManager(SequenceFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
