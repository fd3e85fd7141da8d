/*
 * Fills six dependency fields of a SequenceOptionsFrag from six providers supplied at
 * construction. injectMembers pulls one value from each provider and hands it to a matching static
 * setter, which writes the field straight onto the instance. The static setters can also be called
 * on their own to set a single field without an injector instance.
 */
package com.garrezo.sequenceroptionmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.factory.ProjectFactory;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SequenceOptionsFrag_MembersInjector implements MembersInjector<SequenceOptionsFrag> {
  /**
   * Each provider is kept and queried only when injectMembers runs, so values are fetched at each
   * injection rather than once at construction.
   */
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<ProjectFactory> projectFactoryProvider;

  /**
   * Stores the providers without calling them, so construction does no dependency lookup.
   */
  public SequenceOptionsFrag_MembersInjector(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectFactory> projectFactoryProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.projectFactoryProvider = projectFactoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<SequenceOptionsFrag> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<ProjectFactory> projectFactoryProvider) {
    return new SequenceOptionsFrag_MembersInjector(projectStateDataStoreProvider, sharedPrefManagerProvider, projectDetailManagerProvider, userManagerProvider, onBoardingBalloonFactoryProvider, projectFactoryProvider);
  }

  /**
   * Calls get on every provider once, in the fixed order below, and assigns each result. If a
   * provider throws, the fields after it in this order stay unset.
   */
  @Override
  public void injectMembers(SequenceOptionsFrag instance) {
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectProjectFactory(instance, projectFactoryProvider.get());
  }

  /**
   * Writes directly to the field, so that field on SequenceOptionsFrag must be visible from this
   * package, which rules out private.
   */
  public static void injectProjectStateDataStore(SequenceOptionsFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSharedPrefManager(SequenceOptionsFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectProjectDetailManager(SequenceOptionsFrag instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectUserManager(SequenceOptionsFrag instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectOnBoardingBalloonFactory(SequenceOptionsFrag instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectProjectFactory(SequenceOptionsFrag instance,
      ProjectFactory projectFactory) {
    instance.projectFactory = projectFactory;
  }
}
