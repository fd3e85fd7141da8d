/*
 * Wraps KeyModule.provide as a Factory<String> that is shared as one instance, so Dagger can
 * obtain the AdminViewModel key.
 */
package com.garrezo.admin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AdminViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized once, on first use, so every call returns the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide returns null. Here provide returns a fixed string, so
    // the check always passes.
    return Preconditions.checkNotNullFromProvides(AdminViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final AdminViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdminViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
