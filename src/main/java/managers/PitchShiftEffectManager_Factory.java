package managers;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.Engine;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PitchShiftEffectManager objects for Dagger from four providers: the application Context,
 * SharedPrefManager, ProjectStateDataStore and Engine. create() stores them in a new factory.
 * get() draws one value from each provider and passes all four to newInstance(), which calls the
 * manager constructor, so each get() yields a distinct manager.
 */
public final class PitchShiftEffectManager_Factory implements Factory<PitchShiftEffectManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<Engine> engineProvider;

  public PitchShiftEffectManager_Factory(Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public PitchShiftEffectManager get() {
    // The four providers are read fresh on every call in the order context, shared prefs, data
    // store, engine, the same order newInstance() and the constructor take. Because all four types
    // differ, a misordered argument is a compile error.
    return newInstance(applicationContextProvider.get(), sharedPrefManagerProvider.get(), projectStateDataStoreProvider.get(), engineProvider.get());
  }

  public static PitchShiftEffectManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    return new PitchShiftEffectManager_Factory(applicationContextProvider, sharedPrefManagerProvider, projectStateDataStoreProvider, engineProvider);
  }

  /**
   * Builds a manager from four values already in hand, skipping the providers entirely.
   */
  public static PitchShiftEffectManager newInstance(Context applicationContext,
      SharedPrefManager sharedPrefManager, ProjectStateDataStore projectStateDataStore,
      Engine engine) {
    return new PitchShiftEffectManager(applicationContext, sharedPrefManager, projectStateDataStore, engine);
  }
}
