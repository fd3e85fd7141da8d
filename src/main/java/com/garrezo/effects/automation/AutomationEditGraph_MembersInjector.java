/*
 * Fills three fields of an existing AutomationEditGraph from Providers supplied at construction:
 * the shared-preferences manager, the project state data store and the project timing details.
 * injectMembers asks each provider once per call and assigns the values through the static inject
 * methods. Those methods write the fields directly, so the fields cannot be private. Until
 * injectMembers runs, the fields keep whatever values AutomationEditGraph gives them itself.
 */
package com.garrezo.effects.automation;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AutomationEditGraph_MembersInjector implements MembersInjector<AutomationEditGraph> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  public AutomationEditGraph_MembersInjector(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
  }

  public static MembersInjector<AutomationEditGraph> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider) {
    return new AutomationEditGraph_MembersInjector(sharedPrefManagerProvider, projectStateDataStoreProvider, projectTimingDetailsProvider);
  }

  @Override
  public void injectMembers(AutomationEditGraph instance) {
    // Fields are assigned in this order. If a provider throws, the fields before it are already
    // set and the ones after it are not.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
  }

  // These static setters let a caller inject a single field with an already-resolved value,
  // without building the injector.
  public static void injectSharedPrefManager(AutomationEditGraph instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectProjectStateDataStore(AutomationEditGraph instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectProjectTimingDetails(AutomationEditGraph instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }
}
