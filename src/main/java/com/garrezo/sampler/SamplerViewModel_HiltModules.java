/*
 * Registers SamplerViewModel with Dagger through two modules: BindsModule places it into a map of
 * ViewModel keyed by its class name, and KeyModule adds that same name to a set of strings.
 */
package com.garrezo.sampler;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SamplerViewModel_HiltModules {
  private SamplerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.sampler.SamplerViewModel")
    public abstract ViewModel binds(SamplerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.sampler.SamplerViewModel";
    }
  }
}
