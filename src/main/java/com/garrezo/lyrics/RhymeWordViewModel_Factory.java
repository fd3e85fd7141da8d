/*
 * Creates RhymeWordViewModel objects from a RhymeWordRepository provider. The provider is stored
 * at construction and read on each get(), which passes the repository to newInstance.
 */
package com.garrezo.lyrics;

import com.garrezo.lyrics.network.RhymeWordRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RhymeWordViewModel_Factory implements Factory<RhymeWordViewModel> {
  private final Provider<RhymeWordRepository> rhymeWordRepositoryProvider;

  public RhymeWordViewModel_Factory(Provider<RhymeWordRepository> rhymeWordRepositoryProvider) {
    this.rhymeWordRepositoryProvider = rhymeWordRepositoryProvider;
  }

  @Override
  public RhymeWordViewModel get() {
    // A new view model is built per call; any sharing of the repository depends on its provider's
    // binding.
    return newInstance(rhymeWordRepositoryProvider.get());
  }

  public static RhymeWordViewModel_Factory create(
      Provider<RhymeWordRepository> rhymeWordRepositoryProvider) {
    return new RhymeWordViewModel_Factory(rhymeWordRepositoryProvider);
  }

  public static RhymeWordViewModel newInstance(RhymeWordRepository rhymeWordRepository) {
    return new RhymeWordViewModel(rhymeWordRepository);
  }
}
