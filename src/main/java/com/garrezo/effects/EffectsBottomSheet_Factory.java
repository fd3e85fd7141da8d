/*
 * Creates EffectsBottomSheet objects with the no-argument constructor. The factory needs no
 * providers, so create() always returns the one instance kept in a lazily loaded holder class.
 */
package com.garrezo.effects;

import dagger.internal.Factory;

public final class EffectsBottomSheet_Factory implements Factory<EffectsBottomSheet> {
  @Override
  public EffectsBottomSheet get() {
    return newInstance();
  }

  public static EffectsBottomSheet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EffectsBottomSheet newInstance() {
    return new EffectsBottomSheet();
  }

  private static final class InstanceHolder {
    private static final EffectsBottomSheet_Factory INSTANCE = new EffectsBottomSheet_Factory();
  }
}
