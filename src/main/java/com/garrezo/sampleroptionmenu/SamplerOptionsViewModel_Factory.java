/*
 * Builds SamplerOptionsViewModel objects from four Providers of its constructor arguments. The
 * instance method get() pulls a value from each provider, in the same order as the constructor
 * parameters, and passes them to newInstance, which calls the constructor directly. The static
 * create method wraps four providers in a factory, while newInstance lets a caller supply ready
 * values without any provider.
 */
package com.garrezo.sampleroptionmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.domain.DownloadSamplerKitsUseCase;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamplerOptionsViewModel_Factory implements Factory<SamplerOptionsViewModel> {
  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider;

  public SamplerOptionsViewModel_Factory(
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider) {
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.downloadSamplerKitsUseCaseProvider = downloadSamplerKitsUseCaseProvider;
  }

  @Override
  public SamplerOptionsViewModel get() {
    // Every call reaches the constructor through newInstance, so each get() yields a new view
    // model; the values passed in may be new or shared, as each provider decides.
    return newInstance(persistAppRepositoryProvider.get(), analyticsProvider.get(), projectStateDataStoreProvider.get(), downloadSamplerKitsUseCaseProvider.get());
  }

  public static SamplerOptionsViewModel_Factory create(
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DownloadSamplerKitsUseCase> downloadSamplerKitsUseCaseProvider) {
    return new SamplerOptionsViewModel_Factory(persistAppRepositoryProvider, analyticsProvider, projectStateDataStoreProvider, downloadSamplerKitsUseCaseProvider);
  }

  /**
   * Argument order must match the SamplerOptionsViewModel constructor, so changing that
   * constructor means changing this call and get() together.
   */
  public static SamplerOptionsViewModel newInstance(PersistAppRepository persistAppRepository,
      Analytics analytics, ProjectStateDataStore projectStateDataStore,
      DownloadSamplerKitsUseCase downloadSamplerKitsUseCase) {
    return new SamplerOptionsViewModel(persistAppRepository, analytics, projectStateDataStore, downloadSamplerKitsUseCase);
  }
}
