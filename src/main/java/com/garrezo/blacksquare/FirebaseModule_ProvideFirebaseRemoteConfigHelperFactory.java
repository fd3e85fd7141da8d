/*
 * Supplies a FirebaseRemoteConfigHelper by delegating to the FirebaseModule singleton object, and
 * checkNotNullFromProvides throws if that call returns null.
 */
package com.garrezo.blacksquare;

import com.garrezo.analytics.FirebaseRemoteConfigHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory implements Factory<FirebaseRemoteConfigHelper> {
  @Override
  public FirebaseRemoteConfigHelper get() {
    return provideFirebaseRemoteConfigHelper();
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory create() {
    // Every call returns the same factory, created lazily in InstanceHolder; this factory does no
    // caching, so get calls the module again each time.
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseRemoteConfigHelper provideFirebaseRemoteConfigHelper() {
    return Preconditions.checkNotNullFromProvides(FirebaseModule.INSTANCE.provideFirebaseRemoteConfigHelper());
  }

  private static final class InstanceHolder {
    private static final FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory INSTANCE = new FirebaseModule_ProvideFirebaseRemoteConfigHelperFactory();
  }
}
