/*
 * Fills the two injected fields of a MainUIBottomSheet that already exists. injectMembers takes
 * one value from each provider and passes it to a static setter. The factory calls the same
 * setters right after construction, so both paths write the fields the same way.
 */
package com.garrezo.blacksquare.Fragments;

import com.garrezo.helpers.PatternHelper;
import com.garrezo.managers.SharedPrefManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainUIBottomSheet_MembersInjector implements MembersInjector<MainUIBottomSheet> {
  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<PatternHelper> patternHelperProvider;

  public MainUIBottomSheet_MembersInjector(Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.patternHelperProvider = patternHelperProvider;
  }

  public static MembersInjector<MainUIBottomSheet> create(
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<PatternHelper> patternHelperProvider) {
    return new MainUIBottomSheet_MembersInjector(sharedPrefManagerProvider, patternHelperProvider);
  }

  @Override
  public void injectMembers(MainUIBottomSheet instance) {
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectPatternHelper(instance, patternHelperProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package; the value is
   * stored as given, null included.
   */
  public static void injectSharedPrefManager(MainUIBottomSheet instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectPatternHelper(MainUIBottomSheet instance, PatternHelper patternHelper) {
    instance.patternHelper = patternHelper;
  }
}
