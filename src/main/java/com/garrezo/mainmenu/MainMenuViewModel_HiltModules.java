/*
 * Registers MainMenuViewModel for Hilt view model injection. KeyModule contributes the class's
 * fully qualified name to a set of strings. BindsModule binds the view model into a ViewModel map
 * under that same string, which must match the set entry.
 */
package com.garrezo.mainmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainMenuViewModel_HiltModules {
  private MainMenuViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.mainmenu.MainMenuViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.mainmenu.MainMenuViewModel")
    public abstract ViewModel binds(MainMenuViewModel viewmodel);
  }
}
