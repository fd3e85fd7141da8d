/*
 * Builds ProfileViewModel from two repositories, a ProfileRepository and a
 * ProfileOnBoardingRepository, each taken from its own provider. get asks both providers on every
 * call and passes the results, in that order, to newInstance, which calls the constructor. Each
 * get therefore yields a new view model. create is a static alternative to the public constructor.
 */
package com.garrezo.profile;

import com.garrezo.onboarding.data.ProfileOnBoardingRepository;
import com.garrezo.profile.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider;

  public ProfileViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profileOnBoardingRepositoryProvider = profileOnBoardingRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so the profile repository is fetched before the
    // onboarding repository. If the first provider throws, the second is never asked.
    return newInstance(profileRepositoryProvider.get(), profileOnBoardingRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    return new ProfileViewModel_Factory(profileRepositoryProvider, profileOnBoardingRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build the view model without going through
   * providers.
   */
  public static ProfileViewModel newInstance(ProfileRepository profileRepository,
      ProfileOnBoardingRepository profileOnBoardingRepository) {
    return new ProfileViewModel(profileRepository, profileOnBoardingRepository);
  }
}
