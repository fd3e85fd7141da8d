package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SongExportHelper_Factory implements Factory<SongExportHelper> {
  private final Provider<DrumHelper> drumHelperProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  private final Provider<Context> applicationContextProvider;

  public SongExportHelper_Factory(Provider<DrumHelper> drumHelperProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<Context> applicationContextProvider) {
    this.drumHelperProvider = drumHelperProvider;
    this.samplerHelperProvider = samplerHelperProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public SongExportHelper get() {
    // When its providers are DrumHelper_Factory and SamplerHelper_Factory, one call first builds a
    // full DrumHelper with its five inputs and a SamplerHelper with its three. Only then is the
    // export helper itself created.
    return newInstance(drumHelperProvider.get(), samplerHelperProvider.get(), applicationContextProvider.get());
  }

  public static SongExportHelper_Factory create(Provider<DrumHelper> drumHelperProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<Context> applicationContextProvider) {
    return new SongExportHelper_Factory(drumHelperProvider, samplerHelperProvider, applicationContextProvider);
  }

  public static SongExportHelper newInstance(DrumHelper drumHelper, SamplerHelper samplerHelper,
      Context applicationContext) {
    return new SongExportHelper(drumHelper, samplerHelper, applicationContext);
  }
}
