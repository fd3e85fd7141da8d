package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GainEffectManager objects for Dagger from providers of the application Context,
 * ProjectStateDataStore and SharedPrefManager. create() stores the three providers in a new
 * factory. get() pulls one value from each provider and forwards them to newInstance(), which
 * calls the manager constructor, so every get() returns a distinct manager.
 */
public final class GainEffectManager_Factory implements Factory<GainEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public GainEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public GainEffectManager get() {
    // Each call asks the providers again rather than reusing earlier results. Arguments go in the
    // order context, data store, shared prefs, matching newInstance() and the constructor.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static GainEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new GainEffectManager_Factory(applicationContextProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  /**
   * Constructs a manager from plain values, so callers holding the dependencies need no providers.
   */
  public static GainEffectManager newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new GainEffectManager(applicationContext, projectStateDataStore, sharedPrefManager);
  }
}
