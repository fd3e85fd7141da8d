/*
 * Registers DrumScreenViewModel under the key of its fully qualified class name in two ways:
 * BindsModule puts it into a map of ViewModel bindings, and KeyModule adds the same string to a
 * set. The two strings have to stay identical.
 */
package com.garrezo.drums;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DrumScreenViewModel_HiltModules {
  private DrumScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds reuses the existing DrumScreenViewModel binding and exposes it as a ViewModel in the
     * map under this string key.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.drums.DrumScreenViewModel")
    public abstract ViewModel binds(DrumScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds exactly one string to the multibound set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.drums.DrumScreenViewModel";}
  }
}
