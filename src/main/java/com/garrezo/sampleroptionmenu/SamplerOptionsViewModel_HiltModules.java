/*
 * Registers SamplerOptionsViewModel with Dagger through two nested modules keyed by its fully
 * qualified class name: KeyModule adds that name to a set of strings, and BindsModule puts the
 * view model into a map of ViewModel entries under the same name.
 */
package com.garrezo.sampleroptionmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SamplerOptionsViewModel_HiltModules {
  private SamplerOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.sampleroptionmenu.SamplerOptionsViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.sampleroptionmenu.SamplerOptionsViewModel")
    public abstract ViewModel binds(SamplerOptionsViewModel viewModel);
  }
}
