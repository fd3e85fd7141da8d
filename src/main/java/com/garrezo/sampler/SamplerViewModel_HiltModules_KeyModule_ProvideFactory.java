/*
 * Exposes the class name string from KeyModule as a Dagger Factory, shared through one lazily
 * created instance.
 */
package com.garrezo.sampler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SamplerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SamplerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initialises the holder class on first access, so every call returns the same
    // instance, created once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(SamplerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SamplerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SamplerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
