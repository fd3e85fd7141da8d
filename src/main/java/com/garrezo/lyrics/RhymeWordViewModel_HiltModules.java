/*
 * Registers RhymeWordViewModel with Hilt's view-model lookup under its fully qualified class name.
 */
package com.garrezo.lyrics;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RhymeWordViewModel_HiltModules {
  private RhymeWordViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Adds the bound instance to a map keyed by this string, which must match the string KeyModule
     * contributes.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.lyrics.RhymeWordViewModel")
    public abstract ViewModel binds(RhymeWordViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds the same key to a string set, so both modules must change together if the class is
     * renamed or moved.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.lyrics.RhymeWordViewModel";
    }
  }
}
