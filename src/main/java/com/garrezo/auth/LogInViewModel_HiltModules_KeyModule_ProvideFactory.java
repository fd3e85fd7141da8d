/*
 * Dagger calls create for the factory and get for each key, and get goes through the static
 * provide, which can also be called without an instance; the nested holder builds that instance
 * the first time create runs.
 */
package com.garrezo.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the LogInViewModel key string through one shared, stateless factory.
 */
public final class LogInViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LogInViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws rather than handing out a null if the module's provide returns one.
    return Preconditions.checkNotNullFromProvides(LogInViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LogInViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogInViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
