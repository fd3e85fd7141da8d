/*
 * Hands out new AudioWaveFormDraw objects, which need no dependencies, through one factory
 * instance that all callers share.
 */
package com.garrezo.utility;

import dagger.internal.Factory;

public final class AudioWaveFormDraw_Factory implements Factory<AudioWaveFormDraw> {
  @Override
  public AudioWaveFormDraw get() {
    return newInstance();
  }

  public static AudioWaveFormDraw_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioWaveFormDraw newInstance() {
    return new AudioWaveFormDraw();
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so every later
   * create() returns the same factory.
   */
  private static final class InstanceHolder {
    private static final AudioWaveFormDraw_Factory INSTANCE = new AudioWaveFormDraw_Factory();
  }
}
