/*
 * Fills the four injected fields of an AddPatternForSongModeDialogFrag from Dagger providers. The
 * constructor, or create, stores one provider per dependency. injectMembers then asks each
 * provider for a value and passes it to the matching static inject method, which assigns the field
 * directly. Because these are plain field writes, the target fields must be visible to this class
 * in package com.garrezo.song.
 */
package com.garrezo.song;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.PatternHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPatternForSongModeDialogFrag_MembersInjector implements MembersInjector<AddPatternForSongModeDialogFrag> {
  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<PatternHelper> patternHelperProvider;

  public AddPatternForSongModeDialogFrag_MembersInjector(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.patternHelperProvider = patternHelperProvider;
  }

  /**
   * Static entry point that does the same as the constructor but returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<AddPatternForSongModeDialogFrag> create(
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    return new AddPatternForSongModeDialogFrag_MembersInjector(projectTimingDetailsProvider, projectStateDataStoreProvider, sharedPrefManagerProvider, patternHelperProvider);
  }

  @Override
  public void injectMembers(AddPatternForSongModeDialogFrag instance) {
    // Each call asks every provider for get() in this fixed order. Calling injectMembers again on
    // the same instance overwrites all four fields with whatever the providers return then.
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectPatternHelper(instance, patternHelperProvider.get());
  }

  /**
   * These static setters can be called on their own to set one field without any provider.
   */
  public static void injectProjectTimingDetails(AddPatternForSongModeDialogFrag instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectProjectStateDataStore(AddPatternForSongModeDialogFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSharedPrefManager(AddPatternForSongModeDialogFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectPatternHelper(AddPatternForSongModeDialogFrag instance,
      PatternHelper patternHelper) {
    instance.patternHelper = patternHelper;
  }
}
