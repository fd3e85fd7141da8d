/*
 * Provides the DrumScreenViewModel key string through a shared, stateless factory. get and the
 * static provide both delegate to KeyModule.provide, with a null check applied to the result.
 */
package com.garrezo.drums;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // otherwise the string is passed through unchanged.
    return Preconditions.checkNotNullFromProvides(DrumScreenViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays creating the shared factory until create first touches it, because the
   * JVM initializes a class lazily.
   */
  private static final class InstanceHolder {
    private static final DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrumScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
