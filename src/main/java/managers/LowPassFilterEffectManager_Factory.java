package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LowPassFilterEffectManager objects for Dagger from providers of the application Context,
 * ProjectStateDataStore and SharedPrefManager. create() wraps the three providers in a new
 * factory. get() takes one value from each provider and forwards them to newInstance(), which
 * calls the manager constructor, so each get() returns a separate manager.
 */
public final class LowPassFilterEffectManager_Factory implements Factory<LowPassFilterEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public LowPassFilterEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public LowPassFilterEffectManager get() {
    // Providers are consulted on every call. The order is context, data store, then shared prefs,
    // matching newInstance(); this differs from the high-pass factory, which takes shared prefs
    // before the data store.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static LowPassFilterEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new LowPassFilterEffectManager_Factory(applicationContextProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  /**
   * Creates a manager directly from supplied dependencies, without any providers.
   */
  public static LowPassFilterEffectManager newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new LowPassFilterEffectManager(applicationContext, projectStateDataStore, sharedPrefManager);
  }
}
