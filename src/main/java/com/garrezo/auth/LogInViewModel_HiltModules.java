/*
 * Registers LogInViewModel with Hilt's view-model lookup: one module binds it into a String-keyed
 * ViewModel map, the other adds the same key to a string set.
 */
package com.garrezo.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LogInViewModel_HiltModules {
  private LogInViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Map key is the same class-name string KeyModule adds to the set, so both bindings line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.auth.LogInViewModel")
    public abstract ViewModel binds(LogInViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.auth.LogInViewModel";
    }
  }
}
