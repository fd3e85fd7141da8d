/*
 * Creates AdminUtils objects for Dagger, passing in a Context taken from contextProvider.
 */
package com.garrezo.admin;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminUtils_Factory implements Factory<AdminUtils> {
  private final Provider<Context> contextProvider;

  public AdminUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  // Fetches the Context again on each call and returns a new AdminUtils each time.
  @Override
  public AdminUtils get() {
    return newInstance(contextProvider.get());
  }

  public static AdminUtils_Factory create(Provider<Context> contextProvider) {
    return new AdminUtils_Factory(contextProvider);
  }

  // Constructs an AdminUtils straight from a given Context. get uses it, and it can also be called
  // without a provider.
  public static AdminUtils newInstance(Context context) {
    return new AdminUtils(context);
  }
}
