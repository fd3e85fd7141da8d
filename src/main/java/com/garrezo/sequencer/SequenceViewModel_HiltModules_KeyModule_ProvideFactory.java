/*
 * Supplies the SequenceViewModel key string from KeyModule as a Dagger factory, sharing one
 * stateless instance through a holder class.
 */
package com.garrezo.sequencer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SequenceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SequenceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null; here it returns a constant, so the check passes.
    return Preconditions.checkNotNullFromProvides(SequenceViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SequenceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SequenceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
