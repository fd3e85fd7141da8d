/*
 * Hands out, as a Dagger Factory of String, the value of
 * OnlineCommunityViewModel_HiltModules.KeyModule.provide(), using one shared stateless instance.
 */
package com.garrezo.mainmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The module returns a constant, but checkNotNullFromProvides still throws on null, so callers
    // never see null.
    return Preconditions.checkNotNullFromProvides(OnlineCommunityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built only when create() first touches this holder, and JVM class initialization
   * builds it once.
   */
  private static final class InstanceHolder {
    private static final OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnlineCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
