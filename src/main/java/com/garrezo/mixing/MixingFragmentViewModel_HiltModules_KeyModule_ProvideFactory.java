/*
 * Exposes the key string from KeyModule as a Dagger Factory, with one shared factory instance
 * created lazily.
 */
package com.garrezo.mixing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key can never
    // reach the set of keys.
    return Preconditions.checkNotNullFromProvides(MixingFragmentViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MixingFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
