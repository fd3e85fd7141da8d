/*
 * Fills the sharedPrefManager field of an existing LoopsExtraBottomSheet, taking the value from a
 * provider each time injectMembers runs.
 */
package com.garrezo.sampler;

import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoopsExtraBottomSheet_MembersInjector implements MembersInjector<LoopsExtraBottomSheet> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public LoopsExtraBottomSheet_MembersInjector(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<LoopsExtraBottomSheet> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new LoopsExtraBottomSheet_MembersInjector(sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(LoopsExtraBottomSheet instance) {
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  public static void injectSharedPrefManager(LoopsExtraBottomSheet instance,
      SharedPrefManager sharedPrefManager) {
    // Writes the field directly, so sharedPrefManager must not be private and must be visible
    // within com.garrezo.sampler. Any earlier value is overwritten.
    instance.sharedPrefManager = sharedPrefManager;
  }
}
