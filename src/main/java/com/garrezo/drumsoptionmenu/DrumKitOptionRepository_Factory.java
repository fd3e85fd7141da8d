/*
 * Supplies DrumKitOptionRepository objects through one shared factory whose get builds a new
 * repository on every call.
 */
package com.garrezo.drumsoptionmenu;

import dagger.internal.Factory;

public final class DrumKitOptionRepository_Factory implements Factory<DrumKitOptionRepository> {
  @Override
  public DrumKitOptionRepository get() {
    return newInstance();
  }

  public static DrumKitOptionRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DrumKitOptionRepository newInstance() {
    return new DrumKitOptionRepository();
  }

  /**
   * The holder defers building the shared factory until create first runs, and class
   * initialization builds it just once.
   */
  private static final class InstanceHolder {
    private static final DrumKitOptionRepository_Factory INSTANCE = new DrumKitOptionRepository_Factory();
  }
}
