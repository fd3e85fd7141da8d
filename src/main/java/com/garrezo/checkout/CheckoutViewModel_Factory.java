/*
 * Builds a CheckoutViewModel from a CheckoutRepository obtained from a provider, either through a
 * factory instance or directly through newInstance.
 */
package com.garrezo.checkout;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  private final Provider<CheckoutRepository> checkoutRepositoryProvider;

  public CheckoutViewModel_Factory(Provider<CheckoutRepository> checkoutRepositoryProvider) {
    this.checkoutRepositoryProvider = checkoutRepositoryProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Asks the provider for a repository on every call, so each get returns a fresh view model
    // built from whatever repository the provider returns.
    return newInstance(checkoutRepositoryProvider.get());
  }

  public static CheckoutViewModel_Factory create(
      Provider<CheckoutRepository> checkoutRepositoryProvider) {
    return new CheckoutViewModel_Factory(checkoutRepositoryProvider);
  }

  public static CheckoutViewModel newInstance(CheckoutRepository checkoutRepository) {
    return new CheckoutViewModel(checkoutRepository);
  }
}
