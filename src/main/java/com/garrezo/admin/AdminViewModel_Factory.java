/*
 * Creates AdminViewModel objects for Dagger from five providers. get resolves the Context,
 * StorageAssetsRepository, ProjectStateDataStore, AdminRepository and ProjectTimingDetails in that
 * order. It passes them to newInstance, which hands them to the AdminViewModel constructor in the
 * same order. Resolving one view model therefore also resolves an AdminRepository through its own
 * provider, along with whatever that repository needs.
 */
package com.garrezo.admin;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.networking.StorageAssetsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  // The five providers stay unresolved until get runs, so building the factory fetches nothing.
  private final Provider<Context> contextProvider;

  private final Provider<StorageAssetsRepository> storageAssetsRepositoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<AdminRepository> adminRepositoryProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  public AdminViewModel_Factory(Provider<Context> contextProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider) {
    this.contextProvider = contextProvider;
    this.storageAssetsRepositoryProvider = storageAssetsRepositoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.adminRepositoryProvider = adminRepositoryProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
  }

  // Each call asks all five providers again and returns a new AdminViewModel, and this class
  // caches nothing.
  @Override
  public AdminViewModel get() {
    return newInstance(contextProvider.get(), storageAssetsRepositoryProvider.get(), projectStateDataStoreProvider.get(), adminRepositoryProvider.get(), projectTimingDetailsProvider.get());
  }

  public static AdminViewModel_Factory create(Provider<Context> contextProvider,
      Provider<StorageAssetsRepository> storageAssetsRepositoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<AdminRepository> adminRepositoryProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider) {
    return new AdminViewModel_Factory(contextProvider, storageAssetsRepositoryProvider, projectStateDataStoreProvider, adminRepositoryProvider, projectTimingDetailsProvider);
  }

  // Takes values that are already resolved, so a caller can build a view model without any
  // providers. get is just this call with freshly fetched arguments.
  public static AdminViewModel newInstance(Context context,
      StorageAssetsRepository storageAssetsRepository,
      ProjectStateDataStore projectStateDataStore, AdminRepository adminRepository,
      ProjectTimingDetails projectTimingDetails) {
    return new AdminViewModel(context, storageAssetsRepository, projectStateDataStore, adminRepository, projectTimingDetails);
  }
}
