/*
 * Supplies FirebaseRemoteConfigHelper objects to Dagger: create always returns one shared factory,
 * while get and newInstance build a new helper on every call.
 */
package com.garrezo.analytics;

import dagger.internal.Factory;

public final class FirebaseRemoteConfigHelper_Factory implements Factory<FirebaseRemoteConfigHelper> {
  @Override
  public FirebaseRemoteConfigHelper get() {
    return newInstance();
  }

  public static FirebaseRemoteConfigHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseRemoteConfigHelper newInstance() {
    return new FirebaseRemoteConfigHelper();
  }

  /**
   * JVM class loading creates INSTANCE only when create first touches this holder.
   */
  private static final class InstanceHolder {
    private static final FirebaseRemoteConfigHelper_Factory INSTANCE = new FirebaseRemoteConfigHelper_Factory();
  }
}
