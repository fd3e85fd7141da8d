/*
 * A Dagger factory whose get() builds a new GarreZoAlert on every call, while create() returns one
 * shared factory instance.
 */
package com.garrezo.design;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarreZoAlert_Factory implements Factory<GarreZoAlert> {
  @Override
  public GarreZoAlert get() {
    return newInstance();
  }

  public static GarreZoAlert_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GarreZoAlert newInstance() {
    return new GarreZoAlert();
  }

  // The holder class defers creating the single factory until create() is first called.
  private static final class InstanceHolder {
    private static final GarreZoAlert_Factory INSTANCE = new GarreZoAlert_Factory();
  }
}
