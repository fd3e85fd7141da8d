/*
 * Builds FollowersViewModel instances from a ProfileRepository provider. get pulls a repository
 * from the provider on every call and passes it to newInstance, which calls the constructor, so
 * each get returns a new view model. create is a static alternative to the public constructor.
 */
package com.garrezo.profile;

import com.garrezo.profile.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowersViewModel_Factory implements Factory<FollowersViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public FollowersViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public FollowersViewModel get() {
    return newInstance(profileRepositoryProvider.get());
  }

  public static FollowersViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new FollowersViewModel_Factory(profileRepositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the view model without going through a
   * provider.
   */
  public static FollowersViewModel newInstance(ProfileRepository profileRepository) {
    return new FollowersViewModel(profileRepository);
  }
}
