/*
 * Registers SongViewModel with Hilt. BindsModule puts it into a ViewModel map under its class
 * name, and KeyModule adds that same name to a string set.
 */
package com.garrezo.song;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SongViewModel_HiltModules {
  private SongViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This map key is the same text KeyModule returns, and the two are kept identical.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.song.SongViewModel")
    public abstract ViewModel binds(SongViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.song.SongViewModel";
    }
  }
}
