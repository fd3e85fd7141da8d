/*
 * Registers CheckoutViewModel with Hilt in two parts: BindsModule places it in a map of ViewModels
 * keyed by its fully qualified class name, and KeyModule adds that same name to a set of keys. The
 * two strings have to match for a lookup by key to find the binding.
 */
package com.garrezo.checkout;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class CheckoutViewModel_HiltModules {
  private CheckoutViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.garrezo.checkout.CheckoutViewModel")
    public abstract ViewModel binds(CheckoutViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the view model's class name to the string set, matching the map key used in
     * BindsModule.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.garrezo.checkout.CheckoutViewModel";
    }
  }
}
