/*
 * Supplies AutoTuneEffectManager objects to Dagger with no dependencies; get() and newInstance()
 * build a new manager on every call.
 */
package managers;

import dagger.internal.Factory;

public final class AutoTuneEffectManager_Factory implements Factory<AutoTuneEffectManager> {
  @Override
  public AutoTuneEffectManager get() {
    return newInstance();
  }

  public static AutoTuneEffectManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AutoTuneEffectManager newInstance() {
    return new AutoTuneEffectManager();
  }

  /**
   * Class initialization runs once, so every create() call returns this same factory, built on
   * first use.
   */
  private static final class InstanceHolder {
    private static final AutoTuneEffectManager_Factory INSTANCE = new AutoTuneEffectManager_Factory();
  }
}
