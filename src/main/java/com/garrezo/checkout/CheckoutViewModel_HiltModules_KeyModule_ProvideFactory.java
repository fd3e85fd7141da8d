/*
 * Supplies KeyModule's view model key string as a provider, sharing one stateless factory instance
 * among all callers of create.
 */
package com.garrezo.checkout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CheckoutViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide ever returns null, so callers of this method always receive a
    // non-null key.
    return Preconditions.checkNotNullFromProvides(CheckoutViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class idiom: the shared instance is created when create first touches this class,
   * relying on the JVM's class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final CheckoutViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckoutViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
