/*
 * Supplies the view-model key string through one shared factory object. create() returns the
 * instance held in InstanceHolder. get() and the static provide() both delegate to
 * KeyModule.provide(), and provide() throws if that method ever returns null.
 */
package com.garrezo.effects.automation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AutomationEditGraphViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is built the first time create() touches InstanceHolder. JVM class initialisation
  // ensures it is constructed only once, even when several threads call create() at the same time.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    private static final AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AutomationEditGraphViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
