/*
 * Registers SequenceOptionsViewModel with the dependency graph through two modules keyed by the
 * same fully qualified class-name string.
 */
package com.garrezo.sequenceroptionmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SequenceOptionsViewModel_HiltModules {
  private SequenceOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model, typed as ViewModel, to a string-keyed map under its class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel")
    public abstract ViewModel binds(SequenceOptionsViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same class-name string to a set; it must stay identical to the map key
     * above.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.sequenceroptionmenu.SequenceOptionsViewModel";
    }
  }
}
