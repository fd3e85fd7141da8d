/*
 * Hands out, as a Dagger Factory of String, the value of
 * OpenProjectViewModel_HiltModules.KeyModule.provide(), using one shared stateless instance.
 */
package com.garrezo.mainmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(OpenProjectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created lazily on the first create() call, and JVM class initialization creates it
   * once.
   */
  private static final class InstanceHolder {
    private static final OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpenProjectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
