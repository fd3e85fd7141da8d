/*
 * Fills the dependency fields of a DrumKitOptionsFrag from nine providers held by the injector.
 * create or the constructor stores the providers, and injectMembers later asks each one for a
 * value and writes it through the matching static setter in a fixed order. The static setters can
 * also be called on their own with values already in hand. Because the setters assign fields
 * directly, DrumKitOptionsFrag must keep those fields non-private, non-final and visible in this
 * package.
 */
package com.garrezo.drumsoptionmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ImageLoader;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.networking.NetworkManager;
import com.garrezo.networking.StorageAssetsRepository;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so whether each injectMembers call gets fresh or shared
 * objects depends on how each provider is scoped.
 */
public final class DrumKitOptionsFrag_MembersInjector implements MembersInjector<DrumKitOptionsFrag> {
  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Names follow the fragment's field names, so projectDetailManager is the field that receives
   * the ProjectDetailsRepository.
   */
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<StorageAssetsRepository> storageAssetsRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs, so building the
   * injector creates no dependencies.
   */
  public DrumKitOptionsFrag_MembersInjector(Provider<NetworkManager> networkManagerProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.storageAssetsRepositoryProvider = storageAssetsRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Works like the public constructor with the same nine providers in the same order, but returns
   * the MembersInjector interface type.
   */
  public static MembersInjector<DrumKitOptionsFrag> create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<Analytics> analyticsProvider) {
    return new DrumKitOptionsFrag_MembersInjector(networkManagerProvider, projectDetailManagerProvider, storageAssetsRepositoryProvider, sharedPrefManagerProvider, featureManagerProvider, imageLoaderProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, analyticsProvider);
  }

  /**
   * Calls each provider's get once, in the order below; if one throws, the fields before it are
   * already set and the later ones keep their earlier values.
   */
  @Override
  public void injectMembers(DrumKitOptionsFrag instance) {
    injectNetworkManager(instance, networkManagerProvider.get());
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectStorageAssetsRepository(instance, storageAssetsRepositoryProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectPersistAppRepository(instance, persistAppRepositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectNetworkManager(DrumKitOptionsFrag instance,
      NetworkManager networkManager) {
    // Plain assignment overwrites any earlier value, including one from an earlier injection, so
    // calling injectMembers twice replaces every field.
    instance.networkManager = networkManager;
  }

  public static void injectProjectDetailManager(DrumKitOptionsFrag instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectStorageAssetsRepository(DrumKitOptionsFrag instance,
      StorageAssetsRepository storageAssetsRepository) {
    instance.storageAssetsRepository = storageAssetsRepository;
  }

  public static void injectSharedPrefManager(DrumKitOptionsFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectFeatureManager(DrumKitOptionsFrag instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  /**
   * Like the other setters, it takes a value that is already resolved, so one dependency can be
   * set without any provider.
   */
  public static void injectImageLoader(DrumKitOptionsFrag instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectProjectStateDataStore(DrumKitOptionsFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectPersistAppRepository(DrumKitOptionsFrag instance,
      PersistAppRepository persistAppRepository) {
    instance.persistAppRepository = persistAppRepository;
  }

  public static void injectAnalytics(DrumKitOptionsFrag instance, Analytics analytics) {
    // Last in the injectMembers order, so analytics is the final field set on a full injection.
    instance.analytics = analytics;
  }
}
