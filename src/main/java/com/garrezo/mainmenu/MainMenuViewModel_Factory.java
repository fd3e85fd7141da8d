/*
 * Creates MainMenuViewModel instances, which need no dependencies. create returns one shared
 * factory, while get builds a new view model on every call.
 */
package com.garrezo.mainmenu;

import dagger.internal.Factory;

public final class MainMenuViewModel_Factory implements Factory<MainMenuViewModel> {
  @Override
  public MainMenuViewModel get() {
    return newInstance();
  }

  public static MainMenuViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainMenuViewModel newInstance() {
    return new MainMenuViewModel();
  }

  private static final class InstanceHolder {
    private static final MainMenuViewModel_Factory INSTANCE = new MainMenuViewModel_Factory();
  }
}
