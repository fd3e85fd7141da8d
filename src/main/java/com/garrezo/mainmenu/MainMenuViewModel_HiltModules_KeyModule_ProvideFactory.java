/*
 * Hands out, as a Dagger Factory of String, the value of
 * MainMenuViewModel_HiltModules.KeyModule.provide(), using one shared stateless instance.
 */
package com.garrezo.mainmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MainMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so get() and provide()
    // never return null.
    return Preconditions.checkNotNullFromProvides(MainMenuViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only when create() first reads it, and JVM class initialization builds it
   * once.
   */
  private static final class InstanceHolder {
    private static final MainMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainMenuViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
