/*
 * Builds a CollectEmailViewModel by passing it a CustomerRepository taken from a Provider; create
 * wraps the Provider, while newInstance builds from a repository already at hand.
 */
package com.garrezo.promo;

import com.garrezo.networking.CustomerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectEmailViewModel_Factory implements Factory<CollectEmailViewModel> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  public CollectEmailViewModel_Factory(
      Provider<CustomerRepository> customerRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
  }

  @Override
  public CollectEmailViewModel get() {
    // Each get() builds a new view model and asks the Provider for the repository again.
    return newInstance(customerRepositoryProvider.get());
  }

  public static CollectEmailViewModel_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider) {
    return new CollectEmailViewModel_Factory(customerRepositoryProvider);
  }

  public static CollectEmailViewModel newInstance(CustomerRepository customerRepository) {
    return new CollectEmailViewModel(customerRepository);
  }
}
