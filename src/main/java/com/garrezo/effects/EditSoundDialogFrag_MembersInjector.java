/*
 * Sets the three injectable fields of an existing EditSoundDialogFrag from providers kept since
 * construction. injectMembers asks each provider for one value, in the order sampler helper,
 * project state store, drum helper, and writes it into the matching field. The static inject
 * methods let a caller set a single field without an injector object. Nothing here checks values
 * for null.
 */
package com.garrezo.effects;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.DrumHelper;
import com.garrezo.helpers.SamplerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditSoundDialogFrag_MembersInjector implements MembersInjector<EditSoundDialogFrag> {
  private final Provider<SamplerHelper> samplerHelperProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public EditSoundDialogFrag_MembersInjector(Provider<SamplerHelper> samplerHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider) {
    this.samplerHelperProvider = samplerHelperProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.drumHelperProvider = drumHelperProvider;
  }

  public static MembersInjector<EditSoundDialogFrag> create(
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<DrumHelper> drumHelperProvider) {
    return new EditSoundDialogFrag_MembersInjector(samplerHelperProvider, projectStateDataStoreProvider, drumHelperProvider);
  }

  @Override
  public void injectMembers(EditSoundDialogFrag instance) {
    // Each get() runs at injection time, and the provider decides whether it returns a new or a
    // shared object.
    injectSamplerHelper(instance, samplerHelperProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectDrumHelper(instance, drumHelperProvider.get());
  }

  public static void injectSamplerHelper(EditSoundDialogFrag instance,
      SamplerHelper samplerHelper) {
    // Writes the field directly, so the field must be visible from this package; the instance is
    // changed in place.
    instance.samplerHelper = samplerHelper;
  }

  public static void injectProjectStateDataStore(EditSoundDialogFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectDrumHelper(EditSoundDialogFrag instance, DrumHelper drumHelper) {
    instance.drumHelper = drumHelper;
  }
}
