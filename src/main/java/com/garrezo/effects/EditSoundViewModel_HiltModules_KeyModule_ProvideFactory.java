/*
 * Wraps the key string from EditSoundViewModel_HiltModules.KeyModule as a Factory and hands out
 * one shared instance. provide() passes the module's result through
 * Preconditions.checkNotNullFromProvides, so a null key throws instead of being returned.
 */
package com.garrezo.effects;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditSoundViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditSoundViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditSoundViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building the single instance until create() first touches it.
   */
  private static final class InstanceHolder {
    private static final EditSoundViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditSoundViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
