/*
 * Hands out a new DSPSettings from each get, while create always returns one shared factory held
 * in a lazily initialized nested holder class.
 */
package com.garrezo.repository;

import dagger.internal.Factory;

public final class DSPSettings_Factory implements Factory<DSPSettings> {
  @Override
  public DSPSettings get() {
    return newInstance();
  }

  public static DSPSettings_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DSPSettings newInstance() {
    return new DSPSettings();
  }

  private static final class InstanceHolder {
    private static final DSPSettings_Factory INSTANCE = new DSPSettings_Factory();
  }
}
