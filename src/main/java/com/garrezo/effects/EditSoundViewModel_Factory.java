/*
 * Makes EditSoundViewModel objects, each built around the one EditSoundRepository the held
 * provider returns when get() is called.
 */
package com.garrezo.effects;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditSoundViewModel_Factory implements Factory<EditSoundViewModel> {
  private final Provider<EditSoundRepository> editSoundRepositoryProvider;

  public EditSoundViewModel_Factory(
      Provider<EditSoundRepository> editSoundRepositoryProvider) {
    this.editSoundRepositoryProvider = editSoundRepositoryProvider;
  }

  @Override
  public EditSoundViewModel get() {
    // Every call creates a new view model; only the repository may be shared, and that depends on
    // its provider.
    return newInstance(editSoundRepositoryProvider.get());
  }

  public static EditSoundViewModel_Factory create(
      Provider<EditSoundRepository> editSoundRepositoryProvider) {
    return new EditSoundViewModel_Factory(editSoundRepositoryProvider);
  }

  public static EditSoundViewModel newInstance(EditSoundRepository editSoundRepository) {
    return new EditSoundViewModel(editSoundRepository);
  }
}
