/*
 * Fills the networkManager field of a UsernameFragment from a provider. injectMembers asks the
 * provider for a NetworkManager on each call and passes it to the static setter. The setter can
 * also be called directly when a NetworkManager is already at hand.
 */
package com.garrezo.onboarding.fragments;

import com.garrezo.networking.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UsernameFragment_MembersInjector implements MembersInjector<UsernameFragment> {
  private final Provider<NetworkManager> networkManagerProvider;

  public UsernameFragment_MembersInjector(Provider<NetworkManager> networkManagerProvider) {
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<UsernameFragment> create(
      Provider<NetworkManager> networkManagerProvider) {
    return new UsernameFragment_MembersInjector(networkManagerProvider);
  }

  @Override
  public void injectMembers(UsernameFragment instance) {
    // The provider is queried on each injection, so whether fragments share one NetworkManager
    // depends on how that provider is bound.
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectNetworkManager(UsernameFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
