/*
 * Supplies the FollowersViewModel key string as a Factory. get and provide both return the result
 * of KeyModule.provide after a non-null check. create hands out one shared instance.
 */
package com.garrezo.profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FollowersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FollowersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FollowersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialised only when create first touches INSTANCE, so class loading
   * builds the single instance lazily and only once.
   */
  private static final class InstanceHolder {
    private static final FollowersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FollowersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
