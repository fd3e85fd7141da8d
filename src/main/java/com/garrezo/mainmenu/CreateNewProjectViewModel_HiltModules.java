/*
 * Registers CreateNewProjectViewModel with Hilt's view model multibindings. KeyModule adds the
 * class name to a set of strings, and BindsModule puts the view model into a ViewModel map under
 * that same string key. The set entry and the map key must stay identical.
 */
package com.garrezo.mainmenu;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CreateNewProjectViewModel_HiltModules {
  private CreateNewProjectViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.mainmenu.CreateNewProjectViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.mainmenu.CreateNewProjectViewModel")
    public abstract ViewModel binds(CreateNewProjectViewModel viewmodel);
  }
}
