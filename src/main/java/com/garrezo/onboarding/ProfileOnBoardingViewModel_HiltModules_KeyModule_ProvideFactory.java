/*
 * Exposes KeyModule.provide as a Factory of String. create hands out one lazily created shared
 * instance, and both get() and the static provide return the view model key string.
 */
package com.garrezo.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key fails here
    // instead of entering the set.
    return Preconditions.checkNotNullFromProvides(ProfileOnBoardingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfileOnBoardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
