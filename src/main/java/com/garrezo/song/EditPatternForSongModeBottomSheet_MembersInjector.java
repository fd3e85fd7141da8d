/*
 * Fills the three injected fields of an EditPatternForSongModeBottomSheet: a
 * ProjectDetailsRepository into the field named projectDetailManager, plus a SharedPrefManager and
 * a UserManager. Providers are stored at construction, and injectMembers pulls one value from each
 * and hands it to a static setter that writes the field directly. Those fields therefore must be
 * visible within com.garrezo.song.
 */
package com.garrezo.song;

import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditPatternForSongModeBottomSheet_MembersInjector implements MembersInjector<EditPatternForSongModeBottomSheet> {
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public EditPatternForSongModeBottomSheet_MembersInjector(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<EditPatternForSongModeBottomSheet> create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new EditPatternForSongModeBottomSheet_MembersInjector(projectDetailManagerProvider, sharedPrefManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(EditPatternForSongModeBottomSheet instance) {
    // Values are fetched and assigned in this order, one get() per provider for each injectMembers
    // call.
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * The name says manager but the type is ProjectDetailsRepository; the setter only assigns it and
   * does no null check.
   */
  public static void injectProjectDetailManager(EditPatternForSongModeBottomSheet instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectSharedPrefManager(EditPatternForSongModeBottomSheet instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(EditPatternForSongModeBottomSheet instance,
      UserManager userManager) {
    instance.userManager = userManager;
  }
}
