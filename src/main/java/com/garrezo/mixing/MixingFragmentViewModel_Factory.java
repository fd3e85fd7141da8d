/*
 * Creates MixingFragmentViewModel objects for Dagger from a MixingRepository supplied by a stored
 * Provider.
 */
package com.garrezo.mixing;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixingFragmentViewModel_Factory implements Factory<MixingFragmentViewModel> {
  private final Provider<MixingRepository> mixingRepositoryProvider;

  public MixingFragmentViewModel_Factory(Provider<MixingRepository> mixingRepositoryProvider) {
    this.mixingRepositoryProvider = mixingRepositoryProvider;
  }

  @Override
  public MixingFragmentViewModel get() {
    // Each call builds a new view model around the repository the provider returns, and this
    // factory keeps no instance between calls.
    return newInstance(mixingRepositoryProvider.get());
  }

  public static MixingFragmentViewModel_Factory create(
      Provider<MixingRepository> mixingRepositoryProvider) {
    return new MixingFragmentViewModel_Factory(mixingRepositoryProvider);
  }

  public static MixingFragmentViewModel newInstance(MixingRepository mixingRepository) {
    return new MixingFragmentViewModel(mixingRepository);
  }
}
