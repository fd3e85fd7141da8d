/*
 * Produces UserManagerHelper objects for Dagger, each given the UserManager returned by a stored
 * Provider.
 */
package com.garrezo.managers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserManagerHelper_Factory implements Factory<UserManagerHelper> {
  private final Provider<UserManager> userManagerProvider;

  public UserManagerHelper_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public UserManagerHelper get() {
    // The provider is asked on each call rather than once at construction, so no UserManager is
    // obtained until a helper is actually requested.
    return newInstance(userManagerProvider.get());
  }

  public static UserManagerHelper_Factory create(Provider<UserManager> userManagerProvider) {
    return new UserManagerHelper_Factory(userManagerProvider);
  }

  public static UserManagerHelper newInstance(UserManager userManager) {
    return new UserManagerHelper(userManager);
  }
}
