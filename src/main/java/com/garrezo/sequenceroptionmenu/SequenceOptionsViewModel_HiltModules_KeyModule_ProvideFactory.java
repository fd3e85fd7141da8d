/*
 * Supplies the view model's key string from KeyModule.provide through a stateless, shared factory.
 */
package com.garrezo.sequenceroptionmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  /**
   * Always returns the single holder instance instead of creating a new factory.
   */
  public static SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide ever returns null.
    return Preconditions.checkNotNullFromProvides(SequenceOptionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is created on first use of create, through class initialization of this holder.
   */
  private static final class InstanceHolder {
    private static final SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SequenceOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
