/*
 * Supplies the string from KeyModule.provide as a Dagger Factory; checkNotNullFromProvides throws
 * if that method returns null, and create always returns one shared factory object.
 */
package com.garrezo.sampleroptionmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SamplerOptionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is loaded only on first use of create, so the single INSTANCE is built lazily
   * and once.
   */
  private static final class InstanceHolder {
    private static final SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SamplerOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
