/*
 * Registers MixingFragmentViewModel with Hilt through two Dagger modules that both use the view
 * model's fully qualified class name as their key.
 */
package com.garrezo.mixing;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MixingFragmentViewModel_HiltModules {
  private MixingFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Adds the view model's name to a set of keys; this text must match the StringKey below so
      // the set entry and the map entry line up.
      return "com.garrezo.mixing.MixingFragmentViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the view model into a map of ViewModel bindings under that class-name key.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.mixing.MixingFragmentViewModel")
    public abstract ViewModel binds(MixingFragmentViewModel vm);
  }
}
