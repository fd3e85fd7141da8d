/*
 * Field-injects a MainMenuDialogFrag with a ProjectStateDataStore, a SharedPrefManager, a
 * UserManager and a NetworkManager. The four providers are stored at construction. injectMembers
 * reads one value from each and passes it to the matching static setter, which assigns the
 * fragment's field directly. MainMenuDialogFrag_Factory calls the same setters after building a
 * fragment, so both paths fill the same fields.
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.networking.NetworkManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuDialogFrag_MembersInjector implements MembersInjector<MainMenuDialogFrag> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public MainMenuDialogFrag_MembersInjector(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  public static MembersInjector<MainMenuDialogFrag> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {
    return new MainMenuDialogFrag_MembersInjector(projectStateDataStoreProvider, sharedPrefManagerProvider, userManagerProvider, networkManagerProvider);
  }

  @Override
  public void injectMembers(MainMenuDialogFrag instance) {
    // Fields are set in this fixed order, with a fresh provider.get() on each call. If a provider
    // throws, the fields after it remain unassigned.
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
  }

  public static void injectProjectStateDataStore(MainMenuDialogFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    // Direct field writes like this one require the fragment's fields to be non-private, non-final
    // and reachable from this package.
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSharedPrefManager(MainMenuDialogFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(MainMenuDialogFrag instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectNetworkManager(MainMenuDialogFrag instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }
}
