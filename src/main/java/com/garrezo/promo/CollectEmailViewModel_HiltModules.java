/*
 * Holds two Dagger modules for CollectEmailViewModel: one adds it to a ViewModel map keyed by its
 * class name, the other adds that same name to a String set.
 */
package com.garrezo.promo;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CollectEmailViewModel_HiltModules {
  private CollectEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.promo.CollectEmailViewModel")
    public abstract ViewModel binds(CollectEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Same text as the BindsModule map key, so set entry and map key match.
      return "com.garrezo.promo.CollectEmailViewModel";
    }
  }
}
