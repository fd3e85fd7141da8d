/*
 * Produces FeatureManager objects for Dagger from a UserManager and a FirebaseRemoteConfigHelper.
 * The constructor stores both providers. get resolves them, user manager first, and passes the
 * results to newInstance, which callers that already hold both instances can also call directly.
 */
package com.garrezo.managers;

import com.garrezo.analytics.FirebaseRemoteConfigHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureManager_Factory implements Factory<FeatureManager> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider;

  public FeatureManager_Factory(Provider<UserManager> userManagerProvider,
      Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider) {
    this.userManagerProvider = userManagerProvider;
    this.firebaseRemoteConfigHelperProvider = firebaseRemoteConfigHelperProvider;
  }

  @Override
  public FeatureManager get() {
    // A new FeatureManager is built on every call, and this factory caches nothing, so two calls
    // never return the same object.
    return newInstance(userManagerProvider.get(), firebaseRemoteConfigHelperProvider.get());
  }

  public static FeatureManager_Factory create(Provider<UserManager> userManagerProvider,
      Provider<FirebaseRemoteConfigHelper> firebaseRemoteConfigHelperProvider) {
    return new FeatureManager_Factory(userManagerProvider, firebaseRemoteConfigHelperProvider);
  }

  public static FeatureManager newInstance(UserManager userManager,
      FirebaseRemoteConfigHelper firebaseRemoteConfigHelper) {
    return new FeatureManager(userManager, firebaseRemoteConfigHelper);
  }
}
