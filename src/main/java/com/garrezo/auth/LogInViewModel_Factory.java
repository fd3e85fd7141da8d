/*
 * Builds LogInViewModel objects for Dagger from a customer repository and a shared-preferences
 * manager, each fetched from its own Provider when get runs.
 */
package com.garrezo.auth;

import com.garrezo.managers.SharedPrefManager;
import com.garrezo.networking.CustomerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogInViewModel_Factory implements Factory<LogInViewModel> {
  /**
   * Providers are kept instead of values, so each get call asks them afresh and their bindings
   * decide whether instances are reused.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public LogInViewModel_Factory(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  @Override
  public LogInViewModel get() {
    // Repository is fetched before the preferences manager, matching the constructor's argument
    // order.
    return newInstance(customerRepositoryProvider.get(), sharedPrefManagerProvider.get());
  }

  public static LogInViewModel_Factory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new LogInViewModel_Factory(customerRepositoryProvider, sharedPrefManagerProvider);
  }

  /**
   * Static route for callers that already hold both dependencies, bypassing the providers.
   */
  public static LogInViewModel newInstance(CustomerRepository customerRepository,
      SharedPrefManager sharedPrefManager) {
    return new LogInViewModel(customerRepository, sharedPrefManager);
  }
}
