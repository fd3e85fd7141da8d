package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PitchEffectConversionHelper_Factory implements Factory<PitchEffectConversionHelper> {
  private final Provider<Context> applicationContextProvider;

  public PitchEffectConversionHelper_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public PitchEffectConversionHelper get() {
    // Nothing is cached: each call queries the context provider again and creates a new helper.
    return newInstance(applicationContextProvider.get());
  }

  public static PitchEffectConversionHelper_Factory create(
      Provider<Context> applicationContextProvider) {
    return new PitchEffectConversionHelper_Factory(applicationContextProvider);
  }

  public static PitchEffectConversionHelper newInstance(Context applicationContext) {
    return new PitchEffectConversionHelper(applicationContext);
  }
}
