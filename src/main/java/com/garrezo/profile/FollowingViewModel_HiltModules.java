/*
 * Registers FollowingViewModel under its fully qualified class name in two places. KeyModule adds
 * that name to a multibound set of strings. BindsModule maps the same string to the view model,
 * typed as ViewModel, in a multibound map.
 */
package com.garrezo.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FollowingViewModel_HiltModules {
  private FollowingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.profile.FollowingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.profile.FollowingViewModel")
    public abstract ViewModel binds(FollowingViewModel vm);
  }
}
