/*
 * Fills the five injected fields of an ExportDialog from Dagger providers. These are a
 * ProjectDetailsRepository stored as projectDetailManager, a SharedPrefManager, a UserManager, an
 * OnBoardingBalloonFactory and Analytics. injectMembers asks each stored provider for a value in
 * turn and routes it through a static setter that writes straight into the dialog's field. The
 * fields must therefore be reachable from com.garrezo.song.
 */
package com.garrezo.song;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportDialog_MembersInjector implements MembersInjector<ExportDialog> {
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<Analytics> analyticsProvider;

  public ExportDialog_MembersInjector(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Equivalent to the constructor; the static form lets a caller obtain the injector without
   * naming this concrete class.
   */
  public static MembersInjector<ExportDialog> create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new ExportDialog_MembersInjector(projectDetailManagerProvider, sharedPrefManagerProvider, userManagerProvider, onBoardingBalloonFactoryProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ExportDialog instance) {
    // Pulls a value from each of the five providers in this order, once per call; a second call
    // replaces every field with newly fetched values.
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * The static setters write one field each with no checks, so passing null leaves that field
   * null.
   */
  public static void injectProjectDetailManager(ExportDialog instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectSharedPrefManager(ExportDialog instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(ExportDialog instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectOnBoardingBalloonFactory(ExportDialog instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectAnalytics(ExportDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
