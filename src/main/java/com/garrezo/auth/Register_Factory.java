/*
 * Builds Register objects for Dagger from an Android Context and a UserManagerHelper, each pulled
 * from its Provider when get runs.
 */
package com.garrezo.auth;

import android.content.Context;

import com.garrezo.managers.UserManagerHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Register_Factory implements Factory<Register> {
  private final Provider<Context> contextProvider;

  private final Provider<UserManagerHelper> userManagerHelperProvider;

  public Register_Factory(Provider<Context> contextProvider,
      Provider<UserManagerHelper> userManagerHelperProvider) {
    this.contextProvider = contextProvider;
    this.userManagerHelperProvider = userManagerHelperProvider;
  }

  @Override
  public Register get() {
    // Both providers are queried on each call, so every Register receives whatever instances their
    // bindings yield at that moment.
    return newInstance(contextProvider.get(), userManagerHelperProvider.get());
  }

  public static Register_Factory create(Provider<Context> contextProvider,
      Provider<UserManagerHelper> userManagerHelperProvider) {
    return new Register_Factory(contextProvider, userManagerHelperProvider);
  }

  /**
   * Direct constructor route for callers that already have the Context and helper in hand.
   */
  public static Register newInstance(Context context, UserManagerHelper userManagerHelper) {
    return new Register(context, userManagerHelper);
  }
}
