/*
 * Fills six fields of an AdminEditsDialogFrag from Dagger providers. The constructor or create
 * stores one provider per dependency. injectMembers then takes a value from each provider and
 * passes it to the matching static setter, which writes the fragment field directly. The static
 * setters can also be called on their own to set a single field without the injector.
 */
package com.garrezo.admin;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.networking.StorageAssetsRepository;
import com.garrezo.repository.CommonRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdminEditsDialogFrag_MembersInjector implements MembersInjector<AdminEditsDialogFrag> {
  // There is one provider per field. Each is held unresolved, so values are fetched only when
  // injectMembers runs, not when the injector is built.
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<StorageAssetsRepository> storageAssetsRepositoryProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<CommonRepo> commonRepoProvider;

  // Providers are stored as given, with no null checks, so a null provider only fails later,
  // inside injectMembers.
  public AdminEditsDialogFrag_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CommonRepo> commonRepoProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.storageAssetsRepositoryProvider = storageAssetsRepositoryProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.userManagerProvider = userManagerProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.commonRepoProvider = commonRepoProvider;
  }

  // Does the same as calling the constructor, but returns the injector typed as MembersInjector.
  public static MembersInjector<AdminEditsDialogFrag> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<UserManager> userManagerProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<CommonRepo> commonRepoProvider) {
    return new AdminEditsDialogFrag_MembersInjector(sharedPrefManagerProvider, storageAssetsRepositoryProvider, projectTimingDetailsProvider, userManagerProvider, projectStateDataStoreProvider, commonRepoProvider);
  }

  // Calls get on every provider each time it runs, so a second call on the same fragment
  // overwrites all six fields. Whether that call gets the same objects back depends on how each
  // provider is bound.
  @Override
  public void injectMembers(AdminEditsDialogFrag instance) {
    // Each setter assigns one field and none reads another, so the order of these six lines does
    // not change the result.
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectStorageAssetsRepository(instance, storageAssetsRepositoryProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectCommonRepo(instance, commonRepoProvider.get());
  }

  public static void injectSharedPrefManager(AdminEditsDialogFrag instance,
      SharedPrefManager sharedPrefManager) {
    // Writes the field directly, so the field must not be private in AdminEditsDialogFrag. A null
    // argument is stored as it is.
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectStorageAssetsRepository(AdminEditsDialogFrag instance,
      StorageAssetsRepository storageAssetsRepository) {
    instance.storageAssetsRepository = storageAssetsRepository;
  }

  public static void injectProjectTimingDetails(AdminEditsDialogFrag instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectUserManager(AdminEditsDialogFrag instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectProjectStateDataStore(AdminEditsDialogFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectCommonRepo(AdminEditsDialogFrag instance, CommonRepo commonRepo) {
    instance.commonRepo = commonRepo;
  }
}
