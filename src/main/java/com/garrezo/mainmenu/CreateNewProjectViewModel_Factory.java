/*
 * Creates CreateNewProjectViewModel instances for injection, supplying a ProjectFactory, a
 * PersistAppRepository and a SettingsRepository. The three providers are held from construction.
 * get asks each provider for a value and passes them, in constructor order, to newInstance, which
 * just calls the constructor. create is the static entry point that wraps the providers in a
 * factory.
 */
package com.garrezo.mainmenu;

import com.garrezo.helpers.factory.ProjectFactory;
import com.garrezo.mainmenu.domain.SettingsRepository;
import com.garrezo.repository.PersistAppRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateNewProjectViewModel_Factory implements Factory<CreateNewProjectViewModel> {
  private final Provider<ProjectFactory> projectFactoryProvider;

  private final Provider<PersistAppRepository> persistAppRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public CreateNewProjectViewModel_Factory(Provider<ProjectFactory> projectFactoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.projectFactoryProvider = projectFactoryProvider;
    this.persistAppRepositoryProvider = persistAppRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public CreateNewProjectViewModel get() {
    // Providers are queried on every call, so each view model gets fresh values unless the
    // providers themselves return shared instances. Nothing is cached in this factory.
    return newInstance(projectFactoryProvider.get(), persistAppRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static CreateNewProjectViewModel_Factory create(
      Provider<ProjectFactory> projectFactoryProvider,
      Provider<PersistAppRepository> persistAppRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new CreateNewProjectViewModel_Factory(projectFactoryProvider, persistAppRepositoryProvider, settingsRepositoryProvider);
  }

  /**
   * Bypasses the providers entirely: the caller supplies all three dependencies, in the same order
   * as the view model's constructor.
   */
  public static CreateNewProjectViewModel newInstance(ProjectFactory projectFactory,
      PersistAppRepository persistAppRepository, SettingsRepository settingsRepository) {
    return new CreateNewProjectViewModel(projectFactory, persistAppRepository, settingsRepository);
  }
}
