/*
 * Registers ProfileOnBoardingViewModel with Hilt's view model lookup. BindsModule puts the view
 * model into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds that
 * same name to a set of strings.
 */
package com.garrezo.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ProfileOnBoardingViewModel_HiltModules {
  private ProfileOnBoardingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key is the same string KeyModule.provide contributes to the set, so both entries name
     * one view model.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.onboarding.ProfileOnBoardingViewModel")
    public abstract ViewModel binds(ProfileOnBoardingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.onboarding.ProfileOnBoardingViewModel";
    }
  }
}
