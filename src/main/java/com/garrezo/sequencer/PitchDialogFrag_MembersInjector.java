/*
 * Fills the projectStateDataStore field of a PitchDialogFrag from a stored provider, for Dagger to
 * call once the fragment exists.
 */
package com.garrezo.sequencer;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PitchDialogFrag_MembersInjector implements MembersInjector<PitchDialogFrag> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public PitchDialogFrag_MembersInjector(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  public static MembersInjector<PitchDialogFrag> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new PitchDialogFrag_MembersInjector(projectStateDataStoreProvider);
  }

  @Override
  public void injectMembers(PitchDialogFrag instance) {
    // Asks the provider for a value on every call, so each injected fragment gets whatever the
    // provider hands out at that moment.
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
  }

  /**
   * Static so a caller that already holds a store can set the field without a provider; it writes
   * the field directly, so the field cannot be private.
   */
  public static void injectProjectStateDataStore(PitchDialogFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }
}
