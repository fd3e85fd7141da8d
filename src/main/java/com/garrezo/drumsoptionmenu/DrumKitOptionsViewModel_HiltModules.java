/*
 * Registers DrumKitOptionsViewModel in two ways: BindsModule adds it to a map of ViewModel
 * bindings keyed by a class-name string, and KeyModule adds the same string to a set of keys. Both
 * strings are written out by hand, so renaming or moving the class means changing both.
 */
package com.garrezo.drumsoptionmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DrumKitOptionsViewModel_HiltModules {
  private DrumKitOptionsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel")
    public abstract ViewModel binds(DrumKitOptionsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.drumsoptionmenu.DrumKitOptionsViewModel";
    }
  }
}
