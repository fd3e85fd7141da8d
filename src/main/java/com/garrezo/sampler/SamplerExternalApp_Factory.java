/*
 * Creates SamplerExternalApp objects from an application Context, a SamplerHelper and an
 * EngineClock. create wraps three providers, get resolves them in that order, and newInstance
 * calls the constructor, returning a new object each time.
 */
package com.garrezo.sampler;

import android.content.Context;

import com.garrezo.engine.EngineClock;
import com.garrezo.helpers.SamplerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamplerExternalApp_Factory implements Factory<SamplerExternalApp> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  private final Provider<EngineClock> engineClockProvider;

  /**
   * Only stores the providers. Nothing is resolved until get, so a failing dependency shows up at
   * first use rather than here.
   */
  public SamplerExternalApp_Factory(Provider<Context> applicationContextProvider,
      Provider<SamplerHelper> samplerHelperProvider, Provider<EngineClock> engineClockProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.samplerHelperProvider = samplerHelperProvider;
    this.engineClockProvider = engineClockProvider;
  }

  @Override
  public SamplerExternalApp get() {
    return newInstance(applicationContextProvider.get(), samplerHelperProvider.get(), engineClockProvider.get());
  }

  public static SamplerExternalApp_Factory create(Provider<Context> applicationContextProvider,
      Provider<SamplerHelper> samplerHelperProvider, Provider<EngineClock> engineClockProvider) {
    return new SamplerExternalApp_Factory(applicationContextProvider, samplerHelperProvider, engineClockProvider);
  }

  /**
   * Static constructor entry for callers that already hold the three dependencies and need no
   * providers.
   */
  public static SamplerExternalApp newInstance(Context applicationContext,
      SamplerHelper samplerHelper, EngineClock engineClock) {
    return new SamplerExternalApp(applicationContext, samplerHelper, engineClock);
  }
}
