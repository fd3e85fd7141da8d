/*
 * Supplies SequencerMenus through one shared factory instance; every get or newInstance call
 * constructs a new SequencerMenus with no arguments.
 */
package com.garrezo.sequencer;

import dagger.internal.Factory;

public final class SequencerMenus_Factory implements Factory<SequencerMenus> {
  @Override
  public SequencerMenus get() {
    return newInstance();
  }

  public static SequencerMenus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SequencerMenus newInstance() {
    return new SequencerMenus();
  }

  private static final class InstanceHolder {
    private static final SequencerMenus_Factory INSTANCE = new SequencerMenus_Factory();
  }
}
