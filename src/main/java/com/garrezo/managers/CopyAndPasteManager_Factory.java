/*
 * Supplies CopyAndPasteManager objects to Dagger, each built around a DSPSettingsPasteHelper taken
 * from a Provider stored at construction.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CopyAndPasteManager_Factory implements Factory<CopyAndPasteManager> {
  private final Provider<DSPSettingsPasteHelper> dspSettingsPasteHelperProvider;

  public CopyAndPasteManager_Factory(
      Provider<DSPSettingsPasteHelper> dspSettingsPasteHelperProvider) {
    this.dspSettingsPasteHelperProvider = dspSettingsPasteHelperProvider;
  }

  @Override
  public CopyAndPasteManager get() {
    // Each call asks the provider again and constructs a new manager, so whether managers share
    // one helper depends on what the provider returns.
    return newInstance(dspSettingsPasteHelperProvider.get());
  }

  public static CopyAndPasteManager_Factory create(
      Provider<DSPSettingsPasteHelper> dspSettingsPasteHelperProvider) {
    return new CopyAndPasteManager_Factory(dspSettingsPasteHelperProvider);
  }

  public static CopyAndPasteManager newInstance(DSPSettingsPasteHelper dspSettingsPasteHelper) {
    return new CopyAndPasteManager(dspSettingsPasteHelper);
  }
}
