/*
 * Creates ProfileOnBoardingViewModel objects from one provider of ProfileOnBoardingRepository.
 * get() fetches the repository at call time and passes it to newInstance, which invokes the
 * constructor. create builds the factory around a given provider.
 */
package com.garrezo.onboarding;

import com.garrezo.onboarding.data.ProfileOnBoardingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileOnBoardingViewModel_Factory implements Factory<ProfileOnBoardingViewModel> {
  private final Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider;

  public ProfileOnBoardingViewModel_Factory(
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    this.profileOnBoardingRepositoryProvider = profileOnBoardingRepositoryProvider;
  }

  @Override
  public ProfileOnBoardingViewModel get() {
    // A new view model is built on each call. Whether the repository is shared between view models
    // depends on how its provider is scoped.
    return newInstance(profileOnBoardingRepositoryProvider.get());
  }

  public static ProfileOnBoardingViewModel_Factory create(
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    return new ProfileOnBoardingViewModel_Factory(profileOnBoardingRepositoryProvider);
  }

  public static ProfileOnBoardingViewModel newInstance(
      ProfileOnBoardingRepository profileOnBoardingRepository) {
    return new ProfileOnBoardingViewModel(profileOnBoardingRepository);
  }
}
