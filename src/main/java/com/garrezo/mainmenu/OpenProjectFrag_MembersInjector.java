/*
 * Fills an OpenProjectFrag's project-details and project-state fields from two Providers.
 * injectMembers reads each provider at injection time and passes the value to a static setter. The
 * setters also work alone, for example to set one field without building the injector.
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenProjectFrag_MembersInjector implements MembersInjector<OpenProjectFrag> {
  /**
   * Yields a ProjectDetailsRepository, which is stored in the fragment field named
   * projectDetailManager despite the type name.
   */
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public OpenProjectFrag_MembersInjector(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  public static MembersInjector<OpenProjectFrag> create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new OpenProjectFrag_MembersInjector(projectDetailManagerProvider, projectStateDataStoreProvider);
  }

  @Override
  public void injectMembers(OpenProjectFrag instance) {
    // The details repository is set before the data store; neither setter reads the other field,
    // so swapping them changes nothing here.
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
  }

  public static void injectProjectDetailManager(OpenProjectFrag instance,
      ProjectDetailsRepository projectDetailManager) {
    // Direct field write: projectDetailManager must be accessible from this package, and null is
    // stored as given.
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectProjectStateDataStore(OpenProjectFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    // Same direct write for projectStateDataStore, with no null check.
    instance.projectStateDataStore = projectStateDataStore;
  }
}
