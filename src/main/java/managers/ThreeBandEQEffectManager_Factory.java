package managers;

import dagger.internal.Factory;

/**
 * Supplies ThreeBandEQEffectManager objects to Dagger with no dependencies; each get() call
 * returns a newly constructed manager from newInstance().
 */
public final class ThreeBandEQEffectManager_Factory implements Factory<ThreeBandEQEffectManager> {
  @Override
  public ThreeBandEQEffectManager get() {
    return newInstance();
  }

  public static ThreeBandEQEffectManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreeBandEQEffectManager newInstance() {
    return new ThreeBandEQEffectManager();
  }

  /**
   * INSTANCE is created once, when create() first loads this nested class, so every create() call
   * returns the same factory.
   */
  private static final class InstanceHolder {
    private static final ThreeBandEQEffectManager_Factory INSTANCE = new ThreeBandEQEffectManager_Factory();
  }
}
