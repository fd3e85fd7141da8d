package com.garrezo.helpers;

import dagger.internal.Factory;

public final class MediaPlayerHelper_Factory implements Factory<MediaPlayerHelper> {
  @Override
  public MediaPlayerHelper get() {
    return newInstance();
  }

  public static MediaPlayerHelper_Factory create() {
    // Returns the holder's single factory instead of allocating a new one. The JVM creates
    // INSTANCE on the holder's first use, thread-safely.
    return InstanceHolder.INSTANCE;
  }

  public static MediaPlayerHelper newInstance() {
    return new MediaPlayerHelper();
  }

  private static final class InstanceHolder {
    private static final MediaPlayerHelper_Factory INSTANCE = new MediaPlayerHelper_Factory();
  }
}
