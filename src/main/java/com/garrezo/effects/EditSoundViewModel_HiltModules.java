/*
 * Registers EditSoundViewModel under its fully qualified class name in two Dagger modules.
 * KeyModule adds the name to a set of strings, and BindsModule maps the same string to the view
 * model as a ViewModel. The two strings must match exactly.
 */
package com.garrezo.effects;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditSoundViewModel_HiltModules {
  private EditSoundViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.effects.EditSoundViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.effects.EditSoundViewModel")
    public abstract ViewModel binds(EditSoundViewModel vm);
  }
}
