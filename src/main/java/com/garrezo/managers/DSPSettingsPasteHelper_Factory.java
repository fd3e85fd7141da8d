/*
 * Makes DSPSettingsPasteHelper objects that need no dependencies, so every caller can use one
 * stateless factory instance.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

public final class DSPSettingsPasteHelper_Factory implements Factory<DSPSettingsPasteHelper> {
  @Override
  public DSPSettingsPasteHelper get() {
    return newInstance();
  }

  public static DSPSettingsPasteHelper_Factory create() {
    // InstanceHolder builds that shared factory only when create is first called, and class
    // initialization makes that setup happen once.
    return InstanceHolder.INSTANCE;
  }

  public static DSPSettingsPasteHelper newInstance() {
    return new DSPSettingsPasteHelper();
  }

  private static final class InstanceHolder {
    private static final DSPSettingsPasteHelper_Factory INSTANCE = new DSPSettingsPasteHelper_Factory();
  }
}
