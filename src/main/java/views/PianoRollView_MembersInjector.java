/*
 * Sets the ProjectStateDataStore field of a PianoRollView under Dagger's MembersInjector contract.
 * The provider is held from construction or the create factory. Each injectMembers call takes a
 * store from it and hands that to the static setter, which callers may also use directly with a
 * store they already hold.
 */
package views;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PianoRollView_MembersInjector implements MembersInjector<PianoRollView> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public PianoRollView_MembersInjector(Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  public static MembersInjector<PianoRollView> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new PianoRollView_MembersInjector(projectStateDataStoreProvider);
  }

  @Override
  public void injectMembers(PianoRollView instance) {
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
  }

  public static void injectProjectStateDataStore(PianoRollView instance,
      ProjectStateDataStore projectStateDataStore) {
    // Assigns the field from outside its class, so that field cannot be private and must be
    // reachable from package views.
    instance.projectStateDataStore = projectStateDataStore;
  }
}
