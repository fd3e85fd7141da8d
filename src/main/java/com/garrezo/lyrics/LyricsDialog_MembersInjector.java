/*
 * Sets the three injectable fields of a LyricsDialog. The three providers are stored unresolved
 * and read only in injectMembers, which resolves each one and assigns it through a static helper.
 * The order is fixed: the data store first, then the shared-preference manager, then analytics.
 * Each helper is public and static, so callers holding ready values can set one field without a
 * provider.
 */
package com.garrezo.lyrics;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LyricsDialog_MembersInjector implements MembersInjector<LyricsDialog> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public LyricsDialog_MembersInjector(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<LyricsDialog> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new LyricsDialog_MembersInjector(projectStateDataStoreProvider, sharedPrefManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(LyricsDialog instance) {
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * These helpers write the fields directly, so the fields in LyricsDialog must not be private.
   */
  public static void injectProjectStateDataStore(LyricsDialog instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  /**
   * No null check is made; the value passed in is stored unchanged.
   */
  public static void injectSharedPrefManager(LyricsDialog instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  /**
   * Analytics is assigned last, so it is still unset while the earlier assignments run.
   */
  public static void injectAnalytics(LyricsDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
