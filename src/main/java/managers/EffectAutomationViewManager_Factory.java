/*
 * Builds EffectAutomationViewManager objects for Dagger from a ProjectStateDataStore provider and
 * an Engine provider. create() keeps both providers in a new factory. get() reads each provider
 * once per call and passes the values to newInstance(), so each get() yields a separate manager.
 */
package managers;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.engine.Engine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EffectAutomationViewManager_Factory implements Factory<EffectAutomationViewManager> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<Engine> engineProvider;

  public EffectAutomationViewManager_Factory(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public EffectAutomationViewManager get() {
    // The data store comes first and the engine second, the same order newInstance() and the
    // constructor take.
    return newInstance(projectStateDataStoreProvider.get(), engineProvider.get());
  }

  public static EffectAutomationViewManager_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<Engine> engineProvider) {
    return new EffectAutomationViewManager_Factory(projectStateDataStoreProvider, engineProvider);
  }

  /**
   * Builds a manager directly from supplied values, bypassing the providers.
   */
  public static EffectAutomationViewManager newInstance(
      ProjectStateDataStore projectStateDataStore, Engine engine) {
    return new EffectAutomationViewManager(projectStateDataStore, engine);
  }
}
