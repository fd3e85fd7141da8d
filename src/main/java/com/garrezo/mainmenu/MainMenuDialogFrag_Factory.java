/*
 * Creates MainMenuDialogFrag instances with their dependencies already set. get calls the
 * no-argument constructor through newInstance. It then uses the static setters of
 * MainMenuDialogFrag_MembersInjector to fill four fields from the held providers: the project
 * state data store, the shared preference manager, the user manager and the network manager. Each
 * call returns a new fragment and reads every provider again.
 */
package com.garrezo.mainmenu;

import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.networking.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainMenuDialogFrag_Factory implements Factory<MainMenuDialogFrag> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public MainMenuDialogFrag_Factory(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public MainMenuDialogFrag get() {
    // The fragment is constructed first and only then field-injected, so its constructor cannot
    // rely on any of the four fields.
    MainMenuDialogFrag instance = newInstance();
    MainMenuDialogFrag_MembersInjector.injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    MainMenuDialogFrag_MembersInjector.injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    MainMenuDialogFrag_MembersInjector.injectUserManager(instance, userManagerProvider.get());
    MainMenuDialogFrag_MembersInjector.injectNetworkManager(instance, networkManagerProvider.get());
    return instance;
  }

  public static MainMenuDialogFrag_Factory create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<NetworkManager> networkManagerProvider) {
    return new MainMenuDialogFrag_Factory(projectStateDataStoreProvider, sharedPrefManagerProvider, userManagerProvider, networkManagerProvider);
  }

  /**
   * Takes no dependencies. newInstance alone returns a fragment with none of the injected fields
   * set.
   */
  public static MainMenuDialogFrag newInstance() {
    return new MainMenuDialogFrag();
  }
}
