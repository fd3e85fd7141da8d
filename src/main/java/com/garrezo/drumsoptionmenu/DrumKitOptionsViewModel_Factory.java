/*
 * Builds DrumKitOptionsViewModel objects from eight providers of its constructor dependencies, one
 * of them a CoroutineDispatcher. create or the constructor keeps the providers, get resolves all
 * of them on each call and passes the values to newInstance, and newInstance simply calls the view
 * model's constructor. Keeping providers rather than values means each get yields a new view model
 * whose dependencies are fresh or shared according to each provider's scope.
 */
package com.garrezo.drumsoptionmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.domain.DownloadDrumKitsUseCase;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.networking.StorageAssetsRepository;
import com.garrezo.repository.PersistAppRepository;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unlike the repository factory, there is no shared instance, because each factory carries its own
 * providers.
 */
public final class DrumKitOptionsViewModel_Factory implements Factory<DrumKitOptionsViewModel> {
  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<StorageAssetsRepository> storageAssetsRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  /**
   * The dispatcher is passed to the view model unchanged; what it runs work on is decided by
   * whoever supplies this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<DownloadDrumKitsUseCase> downloadDrumKitsUseCaseProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Parameter order matches get and newInstance; the constructor only stores the providers and
   * resolves none of them.
   */
  public DrumKitOptionsViewModel_Factory(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<DownloadDrumKitsUseCase> downloadDrumKitsUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.storageAssetsRepositoryProvider = storageAssetsRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.downloadDrumKitsUseCaseProvider = downloadDrumKitsUseCaseProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves all eight providers on every call, in argument order, so two calls always return two
   * distinct view models, and with unscoped providers each one also gets its own dependency
   * objects.
   */
  @Override
  public DrumKitOptionsViewModel get() {
    return newInstance(projectDetailManagerProvider.get(), storageAssetsRepositoryProvider.get(), sharedPrefManagerProvider.get(), ioDispatcherProvider.get(), projectStateDataStoreProvider.get(), persistAppRepositoryProvider.get(), downloadDrumKitsUseCaseProvider.get(), analyticsProvider.get());
  }

  /**
   * Same as the constructor, but usable wherever a Provider of DrumKitOptionsViewModel is
   * expected, since Dagger's Factory extends Provider.
   */
  public static DrumKitOptionsViewModel_Factory create(
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<DownloadDrumKitsUseCase> downloadDrumKitsUseCaseProvider,
      Provider<Analytics> analyticsProvider) {
    return new DrumKitOptionsViewModel_Factory(projectDetailManagerProvider, storageAssetsRepositoryProvider, sharedPrefManagerProvider, ioDispatcherProvider, projectStateDataStoreProvider, persistAppRepositoryProvider, downloadDrumKitsUseCaseProvider, analyticsProvider);
  }

  /**
   * Takes values that are already resolved, so a view model can be built directly from hand-made
   * dependencies; the order must match the view model constructor exactly.
   */
  public static DrumKitOptionsViewModel newInstance(
      ProjectDetailsRepository projectDetailManager,
      StorageAssetsRepository storageAssetsRepository, SharedPrefManager sharedPrefManager,
      CoroutineDispatcher ioDispatcher, ProjectStateDataStore projectStateDataStore,
      PersistAppRepository persistAppRepository,
      DownloadDrumKitsUseCase downloadDrumKitsUseCase, Analytics analytics) {
    return new DrumKitOptionsViewModel(projectDetailManager, storageAssetsRepository, sharedPrefManager, ioDispatcher, projectStateDataStore, persistAppRepository, downloadDrumKitsUseCase, analytics);
  }
}
