/*
 * Supplies Analytics objects to Dagger through one shared factory; each get or newInstance call
 * builds a new Analytics that needs no dependencies.
 */
package com.garrezo.analytics;

import dagger.internal.Factory;

public final class Analytics_Factory implements Factory<Analytics> {
  @Override
  public Analytics get() {
    return newInstance();
  }

  public static Analytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Analytics newInstance() {
    return new Analytics();
  }

  /**
   * Nested holder defers creating the single factory until create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final Analytics_Factory INSTANCE = new Analytics_Factory();
  }
}
