/*
 * Fills the three injected fields of a SongSettingsDialog from Dagger providers. The constructor,
 * or create, stores one provider per dependency. injectMembers then asks each provider for a value
 * in a fixed order: project details repository, shared-preference manager, user manager. It hands
 * each value to a static setter that writes the matching field. The static setters can also be
 * called on their own to set a single field.
 */
package com.garrezo.song;

import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SongSettingsDialog_MembersInjector implements MembersInjector<SongSettingsDialog> {
  // Providers are kept instead of values, so every injectMembers call fetches whatever instance
  // each provider returns at that moment.
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public SongSettingsDialog_MembersInjector(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<SongSettingsDialog> create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new SongSettingsDialog_MembersInjector(projectDetailManagerProvider, sharedPrefManagerProvider, userManagerProvider);
  }

  // Each provider's get runs on every call, and the setters are plain assignments, so injecting
  // the same dialog twice replaces the earlier values.
  @Override
  public void injectMembers(SongSettingsDialog instance) {
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  // Writes straight into the dialog's field, so that field must be visible from this package;
  // there is no null check, and a null argument leaves the field null.
  public static void injectProjectDetailManager(SongSettingsDialog instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectSharedPrefManager(SongSettingsDialog instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(SongSettingsDialog instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
