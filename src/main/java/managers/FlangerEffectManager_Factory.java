package managers;

import dagger.internal.Factory;

/**
 * Supplies FlangerEffectManager objects to Dagger with no dependencies; each get() constructs a
 * fresh manager via newInstance().
 */
public final class FlangerEffectManager_Factory implements Factory<FlangerEffectManager> {
  @Override
  public FlangerEffectManager get() {
    return newInstance();
  }

  public static FlangerEffectManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlangerEffectManager newInstance() {
    return new FlangerEffectManager();
  }

  /**
   * JVM class initialization creates INSTANCE exactly once, on the first create() call, and every
   * later call reuses it.
   */
  private static final class InstanceHolder {
    private static final FlangerEffectManager_Factory INSTANCE = new FlangerEffectManager_Factory();
  }
}
