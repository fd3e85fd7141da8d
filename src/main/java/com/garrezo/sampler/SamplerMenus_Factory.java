/*
 * Builds a SamplerMenus from a SharedPrefManager obtained through a provider, returning a new
 * object on each get. create wraps the provider, and newInstance calls the constructor.
 */
package com.garrezo.sampler;

import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamplerMenus_Factory implements Factory<SamplerMenus> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public SamplerMenus_Factory(Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public SamplerMenus get() {
    // The provider is asked again on every call, so repeated get calls share a manager only if its
    // binding is scoped.
    return newInstance(sharedPrefManagerProvider.get());
  }

  public static SamplerMenus_Factory create(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new SamplerMenus_Factory(sharedPrefManagerProvider);
  }

  public static SamplerMenus newInstance(SharedPrefManager sharedPrefManager) {
    return new SamplerMenus(sharedPrefManager);
  }
}
