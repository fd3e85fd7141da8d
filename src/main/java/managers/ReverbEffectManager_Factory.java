package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ReverbEffectManager objects for Dagger from providers of the application Context,
 * ProjectStateDataStore and SharedPrefManager. create() stores the three providers in a new
 * factory. get() pulls a value from each provider and passes them to newInstance(), which calls
 * the manager constructor, so each get() gives a separate manager.
 */
public final class ReverbEffectManager_Factory implements Factory<ReverbEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ReverbEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public ReverbEffectManager get() {
    // Nothing is cached; every call queries all three providers. Argument order is context, data
    // store, shared prefs, as newInstance() and the constructor require.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static ReverbEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ReverbEffectManager_Factory(applicationContextProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  /**
   * Public static entry that constructs a manager from supplied values with no providers.
   */
  public static ReverbEffectManager newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new ReverbEffectManager(applicationContext, projectStateDataStore, sharedPrefManager);
  }
}
