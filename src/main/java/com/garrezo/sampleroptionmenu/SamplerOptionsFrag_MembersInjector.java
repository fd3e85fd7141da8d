/*
 * Fills the six dependency fields of a SamplerOptionsFrag from six Providers held by the injector.
 * The constructor or the static create method stores the providers. injectMembers then calls get()
 * on each provider in a fixed order and hands each result to a static setter, which assigns it
 * straight to the matching field of the fragment. Each static setter can also be called on its own
 * to set just one field.
 */
package com.garrezo.sampleroptionmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ImageLoader;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.networking.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SamplerOptionsFrag_MembersInjector implements MembersInjector<SamplerOptionsFrag> {
  /**
   * The Provider is kept rather than its value, so get() is asked again on every injectMembers
   * call; whether that yields a new or a shared object depends on the provider.
   */
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Stores the providers as given, with no null check, so a null provider only fails later, when
   * injectMembers calls get() on it.
   */
  public SamplerOptionsFrag_MembersInjector(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Analytics> analyticsProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Does the same as the constructor but is typed as the MembersInjector interface, so callers
   * need not name this class.
   */
  public static MembersInjector<SamplerOptionsFrag> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<NetworkManager> networkManagerProvider, Provider<Analytics> analyticsProvider) {
    return new SamplerOptionsFrag_MembersInjector(sharedPrefManagerProvider, imageLoaderProvider, projectStateDataStoreProvider, featureManagerProvider, networkManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SamplerOptionsFrag instance) {
    // Fields are set one after another in this order; if a provider's get() throws, the fields
    // after it stay unset while those before keep their new values.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each static setter writes directly to a field of the fragment, so those fields must be visible
   * within this package rather than private; renaming or hiding one breaks this class.
   */
  public static void injectSharedPrefManager(SamplerOptionsFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectImageLoader(SamplerOptionsFrag instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectProjectStateDataStore(SamplerOptionsFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectFeatureManager(SamplerOptionsFrag instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectNetworkManager(SamplerOptionsFrag instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectAnalytics(SamplerOptionsFrag instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
