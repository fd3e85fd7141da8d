/*
 * Creates MainUIBottomSheet instances for Dagger. get() calls the no-argument constructor, then
 * sets the fragment's SharedPrefManager and PatternHelper from the two providers. It reuses the
 * members injector's static setters, so field assignment is written in one place.
 */
package com.garrezo.blacksquare.Fragments;

import com.garrezo.helpers.PatternHelper;
import com.garrezo.managers.SharedPrefManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainUIBottomSheet_Factory implements Factory<MainUIBottomSheet> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<PatternHelper> patternHelperProvider;

  public MainUIBottomSheet_Factory(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.patternHelperProvider = patternHelperProvider;
  }

  @Override
  public MainUIBottomSheet get() {
    // Each call builds a new fragment and asks both providers again; this factory caches nothing.
    MainUIBottomSheet instance = newInstance();
    MainUIBottomSheet_MembersInjector.injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    MainUIBottomSheet_MembersInjector.injectPatternHelper(instance, patternHelperProvider.get());
    return instance;
  }

  /**
   * create only stores the providers; nothing is fetched from them until get() runs.
   */
  public static MainUIBottomSheet_Factory create(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    return new MainUIBottomSheet_Factory(sharedPrefManagerProvider, patternHelperProvider);
  }

  public static MainUIBottomSheet newInstance() {
    return new MainUIBottomSheet();
  }
}
