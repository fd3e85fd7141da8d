/*
 * Supplies CompressorEffectManager objects to Dagger with no dependencies; get() goes through
 * newInstance(), so each call produces a distinct manager.
 */
package managers;

import dagger.internal.Factory;

public final class CompressorEffectManager_Factory implements Factory<CompressorEffectManager> {
  @Override
  public CompressorEffectManager get() {
    return newInstance();
  }

  public static CompressorEffectManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompressorEffectManager newInstance() {
    return new CompressorEffectManager();
  }

  /**
   * The nested class is initialized only when create() first touches INSTANCE, so one factory
   * serves all callers.
   */
  private static final class InstanceHolder {
    private static final CompressorEffectManager_Factory INSTANCE = new CompressorEffectManager_Factory();
  }
}
