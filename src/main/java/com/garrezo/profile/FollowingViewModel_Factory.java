/*
 * Builds FollowingViewModel instances from a ProfileRepository provider. get pulls a repository
 * from the provider on every call and passes it to newInstance, which calls the constructor, so
 * each get returns a new view model. create is a static alternative to the public constructor.
 */
package com.garrezo.profile;

import com.garrezo.profile.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowingViewModel_Factory implements Factory<FollowingViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public FollowingViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public FollowingViewModel get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static FollowingViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new FollowingViewModel_Factory(profileRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without going through a
   * provider.
   */
  public static FollowingViewModel newInstance(ProfileRepository profileRepository) {
    return new FollowingViewModel(profileRepository);
  }
}
