/*
 * Supplies the view model's key string through one shared factory; get and provide both read it
 * from KeyModule.provide and reject a null result.
 */
package com.garrezo.drumsoptionmenu;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null key never reaches the key set.
    return Preconditions.checkNotNullFromProvides(DrumKitOptionsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DrumKitOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
