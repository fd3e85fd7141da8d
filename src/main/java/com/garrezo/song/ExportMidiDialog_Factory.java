/*
 * Dagger Factory for ExportMidiDialog with no dependencies: each get() builds a new dialog, while
 * create returns one shared factory created lazily by the nested holder class.
 */
package com.garrezo.song;

import dagger.internal.Factory;

public final class ExportMidiDialog_Factory implements Factory<ExportMidiDialog> {
  @Override
  public ExportMidiDialog get() {
    return newInstance();
  }

  public static ExportMidiDialog_Factory create() {
    // The holder class is initialised only on first access, so the single factory instance is
    // created then.
    return InstanceHolder.INSTANCE;
  }

  public static ExportMidiDialog newInstance() {
    return new ExportMidiDialog();
  }

  private static final class InstanceHolder {
    private static final ExportMidiDialog_Factory INSTANCE = new ExportMidiDialog_Factory();
  }
}
