/*
 * Builds OnlineCommunityViewModel objects for Dagger. get() resolves a ProfileOnBoardingRepository
 * and a ProfileRepository and passes them, in that order, to newInstance, which calls the view
 * model constructor. create() wraps the given providers, and newInstance serves callers that
 * already hold both values.
 */
package com.garrezo.mainmenu;

import com.garrezo.onboarding.data.ProfileOnBoardingRepository;
import com.garrezo.profile.data.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnlineCommunityViewModel_Factory implements Factory<OnlineCommunityViewModel> {
  private final Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OnlineCommunityViewModel_Factory(
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileOnBoardingRepositoryProvider = profileOnBoardingRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OnlineCommunityViewModel get() {
    // Both providers are read on every call, so each get() returns a new view model, while the
    // repositories may be new or shared depending on how their own bindings are scoped.
    return newInstance(profileOnBoardingRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static OnlineCommunityViewModel_Factory create(
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OnlineCommunityViewModel_Factory(profileOnBoardingRepositoryProvider, profileRepositoryProvider);
  }

  public static OnlineCommunityViewModel newInstance(
      ProfileOnBoardingRepository profileOnBoardingRepository,
      ProfileRepository profileRepository) {
    // The argument order must follow the constructor: onboarding repository first, profile
    // repository second.
    return new OnlineCommunityViewModel(profileOnBoardingRepository, profileRepository);
  }
}
