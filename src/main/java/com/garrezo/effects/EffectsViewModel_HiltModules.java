/*
 * Registers EffectsViewModel with Hilt through two Dagger modules. One binds the view model into a
 * ViewModel map keyed by its class name, and the other adds that same name to a set of strings.
 */
package com.garrezo.effects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EffectsViewModel_HiltModules {
  private EffectsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.effects.EffectsViewModel")
    public abstract ViewModel binds(EffectsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.effects.EffectsViewModel";
    }
  }
}
