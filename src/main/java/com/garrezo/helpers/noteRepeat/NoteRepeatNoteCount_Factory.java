/*
 * Supplies NoteRepeatNoteCount, which needs no dependencies, so each get() builds a new instance
 * through its no-argument constructor.
 */
package com.garrezo.helpers.noteRepeat;

import dagger.internal.Factory;

public final class NoteRepeatNoteCount_Factory implements Factory<NoteRepeatNoteCount> {
  @Override
  public NoteRepeatNoteCount get() {
    return newInstance();
  }

  public static NoteRepeatNoteCount_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoteRepeatNoteCount newInstance() {
    return new NoteRepeatNoteCount();
  }

  /**
   * The holder class is initialised by the JVM on first access, so INSTANCE is created once, when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final NoteRepeatNoteCount_Factory INSTANCE = new NoteRepeatNoteCount_Factory();
  }
}
