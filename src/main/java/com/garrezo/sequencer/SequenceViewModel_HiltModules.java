/*
 * Holds two Dagger modules that register SequenceViewModel under its class-name string.
 */
package com.garrezo.sequencer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SequenceViewModel_HiltModules {
  private SequenceViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey in BindsModule exactly, so the set entry and the ViewModel map
      // entry name the same view model.
      return "com.garrezo.sequencer.SequenceViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.sequencer.SequenceViewModel")
    public abstract ViewModel binds(SequenceViewModel vm);
  }
}
