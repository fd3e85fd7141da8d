/*
 * Field-injects a CreateNewProjectFrag with an OnBoardingBalloonFactory and a
 * ProjectStateDataStore. injectMembers pulls one value from each provider and hands it to the
 * static setters, which write the fragment's fields directly. The setters can also be called on
 * their own. Values are fetched anew on each injectMembers call.
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateNewProjectFrag_MembersInjector implements MembersInjector<CreateNewProjectFrag> {
  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public CreateNewProjectFrag_MembersInjector(
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  public static MembersInjector<CreateNewProjectFrag> create(
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new CreateNewProjectFrag_MembersInjector(onBoardingBalloonFactoryProvider, projectStateDataStoreProvider);
  }

  @Override
  public void injectMembers(CreateNewProjectFrag instance) {
    // The balloon factory is set before the data store, each from a fresh provider.get() call. If
    // the first provider throws, the data store field is not assigned.
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
  }

  public static void injectOnBoardingBalloonFactory(CreateNewProjectFrag instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    // Writes the field directly, so the fragment's field must stay non-private, non-final and
    // reachable from this package.
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectProjectStateDataStore(CreateNewProjectFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }
}
