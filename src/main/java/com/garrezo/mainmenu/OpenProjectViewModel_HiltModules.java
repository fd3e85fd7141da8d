/*
 * Registers OpenProjectViewModel through two Dagger modules. BindsModule puts it into a ViewModel
 * map under its fully qualified class name, and KeyModule adds that same name to a set of Strings.
 */
package com.garrezo.mainmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OpenProjectViewModel_HiltModules {
  private OpenProjectViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.mainmenu.OpenProjectViewModel")
    public abstract ViewModel binds(OpenProjectViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This is the same string as the StringKey on binds, so the set entry names the map entry.
      return "com.garrezo.mainmenu.OpenProjectViewModel";
    }
  }
}
