package managers;

import dagger.internal.Factory;

/**
 * Supplies LimiterEffectManager objects to Dagger with no dependencies; get() delegates to
 * newInstance(), giving a new manager each time.
 */
public final class LimiterEffectManager_Factory implements Factory<LimiterEffectManager> {
  @Override
  public LimiterEffectManager get() {
    return newInstance();
  }

  public static LimiterEffectManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LimiterEffectManager newInstance() {
    return new LimiterEffectManager();
  }

  /**
   * Holder-class initialization builds INSTANCE once, on the first create() call, and all callers
   * share it.
   */
  private static final class InstanceHolder {
    private static final LimiterEffectManager_Factory INSTANCE = new LimiterEffectManager_Factory();
  }
}
