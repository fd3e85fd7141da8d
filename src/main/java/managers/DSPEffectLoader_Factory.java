/*
 * Builds DSPEffectLoader objects for Dagger from two providers, one for SharedPrefManager and one
 * for SamplerHelper. create() wraps the providers in a new factory, and get() asks each provider
 * for a value and passes both to newInstance(). Every get() therefore yields a separate loader.
 */
package managers;

import com.garrezo.helpers.SamplerHelper;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DSPEffectLoader_Factory implements Factory<DSPEffectLoader> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  public DSPEffectLoader_Factory(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<SamplerHelper> samplerHelperProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.samplerHelperProvider = samplerHelperProvider;
  }

  @Override
  public DSPEffectLoader get() {
    // The providers are read on each call, shared prefs first and sampler helper second, which is
    // the order newInstance() and the loader constructor expect.
    return newInstance(sharedPrefManagerProvider.get(), samplerHelperProvider.get());
  }

  public static DSPEffectLoader_Factory create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<SamplerHelper> samplerHelperProvider) {
    return new DSPEffectLoader_Factory(sharedPrefManagerProvider, samplerHelperProvider);
  }

  /**
   * Lets a caller build a loader straight from values it already holds, with no providers
   * involved.
   */
  public static DSPEffectLoader newInstance(SharedPrefManager sharedPrefManager,
      SamplerHelper samplerHelper) {
    return new DSPEffectLoader(sharedPrefManager, samplerHelper);
  }
}
