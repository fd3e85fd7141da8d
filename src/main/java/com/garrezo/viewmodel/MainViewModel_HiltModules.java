/*
 * Declares two Dagger modules that register MainViewModel under its fully qualified class name.
 * KeyModule adds that name to a set of strings, and BindsModule puts MainViewModel into a map of
 * ViewModel bindings under the same string key.
 */
package com.garrezo.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.viewmodel.MainViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.viewmodel.MainViewModel")
    public abstract ViewModel binds(MainViewModel vm);
  }
}
