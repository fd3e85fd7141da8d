package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds HighPassFilterEffectManager objects for Dagger from providers of the application Context,
 * SharedPrefManager and ProjectStateDataStore. create() keeps the three providers in a new
 * factory. get() draws one value from each provider and passes them to newInstance(), which calls
 * the manager constructor, so each get() produces a separate manager.
 */
public final class HighPassFilterEffectManager_Factory implements Factory<HighPassFilterEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  public HighPassFilterEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
  }

  @Override
  public HighPassFilterEffectManager get() {
    // The order here is context, shared prefs, then data store, unlike the Echo, Gain and Low-pass
    // factories, and it follows this manager's constructor. The two trailing arguments have
    // different types, so swapping them fails to compile instead of misbinding.
    return newInstance(applicationContextProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get());
  }

  public static HighPassFilterEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider) {
    return new HighPassFilterEffectManager_Factory(applicationContextProvider, sharedPrefManagerProvider, projectStateDataStoreProvider);
  }

  /**
   * Builds a manager from values already held, without providers.
   */
  public static HighPassFilterEffectManager newInstance(Context applicationContext,
      SharedPrefManager sharedPrefManager, ProjectStateDataStore projectStateDataStore) {
    return new HighPassFilterEffectManager(applicationContext, sharedPrefManager, projectStateDataStore);
  }
}
