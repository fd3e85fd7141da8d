/*
 * Fills the eight injected fields of a SongFragment from Dagger providers. These are an Engine, a
 * ProjectDetailsRepository stored as projectDetailManager, a ProjectStateDataStore, a
 * SharedPrefManager, a UserManager, an ExportMidiDialog, a FeatureManager and Analytics. The
 * constructor or create stores one provider per dependency. injectMembers asks each provider for a
 * value and hands it to the matching static setter, which assigns the fragment's field directly,
 * so those fields must be visible from com.garrezo.song.
 */
package com.garrezo.song;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.Engine;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.repository.ProjectDetailsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SongFragment_MembersInjector implements MembersInjector<SongFragment> {
  private final Provider<Engine> engineProvider;

  private final Provider<ProjectDetailsRepository> projectDetailManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * Supplies a dialog object rather than a service; if it is backed by ExportMidiDialog_Factory,
   * each injection gets a newly built ExportMidiDialog.
   */
  private final Provider<ExportMidiDialog> exportMidiDialogProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public SongFragment_MembersInjector(Provider<Engine> engineProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ExportMidiDialog> exportMidiDialogProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Analytics> analyticsProvider) {
    this.engineProvider = engineProvider;
    this.projectDetailManagerProvider = projectDetailManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.exportMidiDialogProvider = exportMidiDialogProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Same as the constructor, but returns the injector through the MembersInjector interface;
   * arguments must be given in the constructor's order.
   */
  public static MembersInjector<SongFragment> create(Provider<Engine> engineProvider,
      Provider<ProjectDetailsRepository> projectDetailManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ExportMidiDialog> exportMidiDialogProvider,
      Provider<FeatureManager> featureManagerProvider, Provider<Analytics> analyticsProvider) {
    return new SongFragment_MembersInjector(engineProvider, projectDetailManagerProvider, projectStateDataStoreProvider, sharedPrefManagerProvider, userManagerProvider, exportMidiDialogProvider, featureManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SongFragment instance) {
    // Fields are set in this fixed order, with one get() per provider for each call. Calling
    // injectMembers again replaces all eight fields, including the exportMidiDialog instance.
    injectEngine(instance, engineProvider.get());
    injectProjectDetailManager(instance, projectDetailManagerProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectExportMidiDialog(instance, exportMidiDialogProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each static setter assigns a single field with no checks, so it can set one dependency without
   * using the providers.
   */
  public static void injectEngine(SongFragment instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectProjectDetailManager(SongFragment instance,
      ProjectDetailsRepository projectDetailManager) {
    instance.projectDetailManager = projectDetailManager;
  }

  public static void injectProjectStateDataStore(SongFragment instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSharedPrefManager(SongFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(SongFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  /**
   * Stores the dialog object itself on the fragment, so the fragment keeps this one instance until
   * it is injected again.
   */
  public static void injectExportMidiDialog(SongFragment instance,
      ExportMidiDialog exportMidiDialog) {
    instance.exportMidiDialog = exportMidiDialog;
  }

  public static void injectFeatureManager(SongFragment instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  public static void injectAnalytics(SongFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
