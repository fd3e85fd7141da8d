/*
 * Builds SettingsViewModel objects for Dagger from four providers: a PersistAppRepository, a
 * ProjectStateDataStore, a CustomerRepository and a SettingsRepository. get() resolves all four on
 * each call and passes them to newInstance in that order, and newInstance calls the constructor.
 * create() only wraps the providers, so resolution waits until get().
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.mainmenu.domain.SettingsRepository;
import com.garrezo.networking.CustomerRepository;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<CustomerRepository> customerRepositoryProvider;

  /**
   * SettingsRepository comes from the mainmenu.domain package, unlike the other three types.
   */
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public SettingsViewModel_Factory(Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are read left to right. If one throws, the later ones are never asked and no
    // view model is built.
    return newInstance(persistAppRepositoryProvider.get(), projectStateDataStoreProvider.get(), customerRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new SettingsViewModel_Factory(persistAppRepositoryProvider, projectStateDataStoreProvider, customerRepositoryProvider, settingsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(PersistAppRepository persistAppRepository,
      ProjectStateDataStore projectStateDataStore, CustomerRepository customerRepository,
      SettingsRepository settingsRepository) {
    // The argument order must follow the constructor, and no null checks happen here.
    return new SettingsViewModel(persistAppRepository, projectStateDataStore, customerRepository, settingsRepository);
  }
}
