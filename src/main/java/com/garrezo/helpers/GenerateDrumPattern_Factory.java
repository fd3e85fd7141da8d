package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenerateDrumPattern_Factory implements Factory<GenerateDrumPattern> {
  private final Provider<Context> contextProvider;

  public GenerateDrumPattern_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GenerateDrumPattern get() {
    // Every call asks the context provider again and returns a separate instance.
    return newInstance(contextProvider.get());
  }

  public static GenerateDrumPattern_Factory create(Provider<Context> contextProvider) {
    return new GenerateDrumPattern_Factory(contextProvider);
  }

  public static GenerateDrumPattern newInstance(Context context) {
    return new GenerateDrumPattern(context);
  }
}
