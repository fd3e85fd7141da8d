/*
 * Fills the injected fields of a SongView from three held providers. injectMembers fetches each
 * provider once. It writes the project state data store through PianoRollView_MembersInjector's
 * setter, which accepts a SongView. It then writes timing details and the shared-preference
 * manager through this class's own static setters. create and the constructor only store the
 * providers; no value is fetched until injectMembers runs.
 */
package com.garrezo.song;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import views.PianoRollView_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SongView_MembersInjector implements MembersInjector<SongView> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public SongView_MembersInjector(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<SongView> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SongView_MembersInjector(projectStateDataStoreProvider, projectTimingDetailsProvider, sharedPrefManagerProvider);
  }

  // The order is data store first, then timing details, then shared preferences; each provider is
  // read exactly once per call.
  @Override
  public void injectMembers(SongView instance) {
    // This field is set through the piano roll view injector rather than a setter in this class.
    PianoRollView_MembersInjector.injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  // A plain field write with no null check; a null argument leaves the field null.
  public static void injectProjectTimingDetails(SongView instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectSharedPrefManager(SongView instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
