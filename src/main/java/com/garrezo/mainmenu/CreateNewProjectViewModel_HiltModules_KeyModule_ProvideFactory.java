/*
 * Supplies the view model key string from KeyModule.provide through one shared factory instance.
 */
package com.garrezo.mainmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first access, so the single instance is created lazily,
    // with thread safety from JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null; here provide returns a constant
    // string.
    return Preconditions.checkNotNullFromProvides(CreateNewProjectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateNewProjectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
