/*
 * Registers AutomationEditGraphViewModel with Hilt in two halves. BindsModule enters the instance
 * into a ViewModel map keyed by its fully qualified class name, and KeyModule adds that same name
 * to a string set.
 */
package com.garrezo.effects.automation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AutomationEditGraphViewModel_HiltModules {
  private AutomationEditGraphViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.effects.automation.AutomationEditGraphViewModel")
    public abstract ViewModel binds(AutomationEditGraphViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the @StringKey value above, because the set entry and the map key
      // correspond only through this string.
      return "com.garrezo.effects.automation.AutomationEditGraphViewModel";
    }
  }
}
