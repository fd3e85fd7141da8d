/*
 * Fills the injectable fields of a MixingFragment after the fragment has been constructed, because
 * fields, unlike constructor arguments, can only be set on an existing object. create or the
 * constructor captures five Providers. injectMembers resolves each one and writes it through a
 * static method for that field. Other code can also call those methods to set a single field. The
 * target fields are written directly from this class, so they cannot be private.
 */
package com.garrezo.mixing;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.PatternHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MixingFragment_MembersInjector implements MembersInjector<MixingFragment> {
  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PatternHelper> patternHelperProvider;

  public MixingFragment_MembersInjector(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PatternHelper> patternHelperProvider) {
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.patternHelperProvider = patternHelperProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<MixingFragment> create(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PatternHelper> patternHelperProvider) {
    return new MixingFragment_MembersInjector(projectTimingDetailsProvider, onBoardingBalloonFactoryProvider, sharedPrefManagerProvider, projectStateDataStoreProvider, patternHelperProvider);
  }

  @Override
  public void injectMembers(MixingFragment instance) {
    // Fields are set in a fixed order, from timing details to the pattern helper. If a provider
    // throws partway through, the fields before it stay set and the ones after it stay unassigned.
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectPatternHelper(instance, patternHelperProvider.get());
  }

  /**
   * Assigns the field with no null check, so passing null clears it, and calling it twice
   * overwrites the earlier value.
   */
  public static void injectProjectTimingDetails(MixingFragment instance,
      ProjectTimingDetails ProjectTimingDetails) {
    instance.projectTimingDetails = ProjectTimingDetails;
  }

  public static void injectOnBoardingBalloonFactory(MixingFragment instance,
      OnBoardingBalloonFactory OnBoardingBalloonFactory) {
    // Like the other static setters, this writes one field directly and can be called on its own
    // without running injectMembers.
    instance.onBoardingBalloonFactory = OnBoardingBalloonFactory;
  }

  public static void injectSharedPrefManager(MixingFragment instance,
      SharedPrefManager SharedPrefManager) {
    instance.sharedPrefManager = SharedPrefManager;
  }

  public static void injectProjectStateDataStore(MixingFragment instance,
      ProjectStateDataStore ProjectStateDataStore) {
    // A fragment injected twice gets whatever data store the provider returns the second time,
    // replacing the first one.
    instance.projectStateDataStore = ProjectStateDataStore;
  }

  public static void injectPatternHelper(MixingFragment instance, PatternHelper PatternHelper) {
    instance.patternHelper = PatternHelper;
  }
}
