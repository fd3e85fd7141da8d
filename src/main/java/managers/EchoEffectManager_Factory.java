/*
 * Builds EchoEffectManager objects for Dagger from providers of the application Context,
 * ProjectStateDataStore and SharedPrefManager. create() stores the three providers in a new
 * factory. get() pulls one value from each provider and hands them to newInstance(), which calls
 * the manager constructor, so each get() yields a separate manager.
 */
package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EchoEffectManager_Factory implements Factory<EchoEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public EchoEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public EchoEffectManager get() {
    // Providers are queried on every call and nothing is kept here. The argument order must match
    // newInstance() and the manager constructor: context, data store, then shared prefs.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), sharedPrefManagerProvider.get());
  }

  public static EchoEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new EchoEffectManager_Factory(applicationContextProvider, projectStateDataStoreProvider, sharedPrefManagerProvider);
  }

  /**
   * Public and static, so a manager can be built from values already in hand without going through
   * any provider.
   */
  public static EchoEffectManager newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore, SharedPrefManager sharedPrefManager) {
    return new EchoEffectManager(applicationContext, projectStateDataStore, sharedPrefManager);
  }
}
