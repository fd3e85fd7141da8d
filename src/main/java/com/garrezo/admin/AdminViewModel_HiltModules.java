/*
 * Registers AdminViewModel with Hilt in two parts. BindsModule puts it into a ViewModel map under
 * its class-name string, and KeyModule adds the same string to a set of keys.
 */
package com.garrezo.admin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminViewModel_HiltModules {
  private AdminViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string KeyModule returns, or the map entry and the key set fall out
     * of step.
     */
    @Binds
    @IntoMap
    @StringKey("com.garrezo.admin.AdminViewModel")
    public abstract ViewModel binds(AdminViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.admin.AdminViewModel";
    }
  }
}
