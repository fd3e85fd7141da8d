/*
 * Fills the injectable fields of an EditLyricsActivity by assigning to them directly. The
 * constructor only stores two providers, and injectMembers resolves them and sets the analytics
 * field before the data store field. Its static helpers each set one field, and other code can
 * call them with values it already holds.
 */
package com.garrezo.lyrics;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditLyricsActivity_MembersInjector implements MembersInjector<EditLyricsActivity> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public EditLyricsActivity_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.analyticsProvider = analyticsProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  public static MembersInjector<EditLyricsActivity> create(Provider<Analytics> analyticsProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new EditLyricsActivity_MembersInjector(analyticsProvider, projectStateDataStoreProvider);
  }

  @Override
  public void injectMembers(EditLyricsActivity instance) {
    // Injection happens on an instance that already exists, so the activity must not read these
    // fields before this runs; until then they hold whatever value the activity declares for them.
    injectAnalytics(instance, analyticsProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
  }

  /**
   * Plain field assignment requires the field to be visible to this class in the same package, so
   * it cannot be private.
   */
  public static void injectAnalytics(EditLyricsActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  /**
   * Overwrites any existing value without checks; a null argument is stored as given.
   */
  public static void injectProjectStateDataStore(EditLyricsActivity instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }
}
