/*
 * Builds TracksViewModel from a ProfileRepository and a UserManager, each taken from its own
 * provider. get asks both providers on every call and passes the results to newInstance, which
 * calls the constructor, so each get yields a new view model. create is a static alternative to
 * the public constructor.
 */
package com.garrezo.profile;

import com.garrezo.managers.UserManager;
import com.garrezo.profile.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TracksViewModel_Factory implements Factory<TracksViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<UserManager> userManagerProvider;

  public TracksViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public TracksViewModel get() {
    // Java evaluates arguments left to right, so the repository is fetched before the user
    // manager.
    return newInstance(profileRepositoryProvider.get(), userManagerProvider.get());
  }

  public static TracksViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<UserManager> userManagerProvider) {
    return new TracksViewModel_Factory(profileRepositoryProvider, userManagerProvider);
  }

  public static TracksViewModel newInstance(ProfileRepository profileRepository,
      UserManager userManager) {
    return new TracksViewModel(profileRepository, userManager);
  }
}
