/*
 * Supplies SetUp objects for Dagger from seven providers: an application Context, a coroutine
 * dispatcher, the SharedPrefManager, the project state store, and repositories for storage assets,
 * persisted app data and profile onboarding. create() and the constructor only keep the providers.
 * get() resolves all seven at call time and forwards them through newInstance() to the SetUp
 * constructor, so each get() builds a new SetUp.
 */
package com.garrezo.viewmodel;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.networking.StorageAssetsRepository;
import com.garrezo.onboarding.data.ProfileOnBoardingRepository;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SetUp_Factory implements Factory<SetUp> {
  /**
   * As in AudioEngineUtils_Factory, the Context and the CoroutineDispatcher arrive through
   * providers, so which concrete dispatcher SetUp receives is decided by whatever binds them.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<StorageAssetsRepository> storageAssetsRepositoryProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public SetUp_Factory(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.storageAssetsRepositoryProvider = storageAssetsRepositoryProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.profileOnBoardingRepositoryProvider = profileOnBoardingRepositoryProvider;
  }

  @Override
  public SetUp get() {
    // Reads the providers left to right in field order on every call. If any provider throws, no
    // SetUp is constructed and the exception propagates to the caller of get().
    return newInstance(applicationContextProvider.get(), ioDispatcherProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get(), storageAssetsRepositoryProvider.get(), persistAppRepositoryProvider.get(), profileOnBoardingRepositoryProvider.get());
  }

  public static SetUp_Factory create(Provider<Context> applicationContextProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProfileOnBoardingRepository> profileOnBoardingRepositoryProvider) {
    return new SetUp_Factory(applicationContextProvider, ioDispatcherProvider, sharedPrefManagerProvider, projectStateDataStoreProvider, storageAssetsRepositoryProvider, persistAppRepositoryProvider, profileOnBoardingRepositoryProvider);
  }

  /**
   * Constructs SetUp directly and skips the providers entirely, so callers must supply all seven
   * values in the order of SetUp's constructor.
   */
  public static SetUp newInstance(Context applicationContext, CoroutineDispatcher ioDispatcher,
      SharedPrefManager sharedPrefManager, ProjectStateDataStore projectStateDataStore,
      StorageAssetsRepository storageAssetsRepository,
      PersistAppRepository persistAppRepository,
      ProfileOnBoardingRepository profileOnBoardingRepository) {
    return new SetUp(applicationContext, ioDispatcher, sharedPrefManager, projectStateDataStore, storageAssetsRepository, persistAppRepository, profileOnBoardingRepository);
  }
}
