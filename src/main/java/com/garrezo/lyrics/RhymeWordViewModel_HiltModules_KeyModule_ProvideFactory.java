/*
 * Exposes KeyModule's string key as a Dagger Factory and guards it against null.
 */
package com.garrezo.lyrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null. KeyModule returns a
    // fixed literal, so in practice the check always passes.
    return Preconditions.checkNotNullFromProvides(RhymeWordViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RhymeWordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
