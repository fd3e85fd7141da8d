package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrumPatternGenerator_Factory implements Factory<DrumPatternGenerator> {
  private final Provider<Context> contextProvider;

  public DrumPatternGenerator_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrumPatternGenerator get() {
    // A new generator is built on every call, and this factory caches nothing.
    return newInstance(contextProvider.get());
  }

  public static DrumPatternGenerator_Factory create(Provider<Context> contextProvider) {
    return new DrumPatternGenerator_Factory(contextProvider);
  }

  public static DrumPatternGenerator newInstance(Context context) {
    return new DrumPatternGenerator(context);
  }
}
