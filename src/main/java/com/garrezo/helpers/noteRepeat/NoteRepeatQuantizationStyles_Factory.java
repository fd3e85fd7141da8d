/*
 * Supplies NoteRepeatQuantizationStyles, which takes no dependencies. Each get() therefore just
 * builds a new instance, and create() always hands back one shared factory.
 */
package com.garrezo.helpers.noteRepeat;

import dagger.internal.Factory;

public final class NoteRepeatQuantizationStyles_Factory implements Factory<NoteRepeatQuantizationStyles> {
  @Override
  public NoteRepeatQuantizationStyles get() {
    return newInstance();
  }

  public static NoteRepeatQuantizationStyles_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoteRepeatQuantizationStyles newInstance() {
    return new NoteRepeatQuantizationStyles();
  }

  /**
   * The JVM initialises this holder on first access, so exactly one factory exists, made when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final NoteRepeatQuantizationStyles_Factory INSTANCE = new NoteRepeatQuantizationStyles_Factory();
  }
}
