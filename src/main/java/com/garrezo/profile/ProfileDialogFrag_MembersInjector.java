/*
 * Sets three fields on a ProfileDialogFrag: analytics, usermanager and sharedPrefManager. Each
 * field has its own provider, stored when the injector is built through the constructor or create.
 * injectMembers fetches one value from each provider in turn and passes it to a matching static
 * setter. Each setter can also be called alone to set one field with a value the caller already
 * holds.
 */
package com.garrezo.profile;

import com.garrezo.analytics.Analytics;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileDialogFrag_MembersInjector implements MembersInjector<ProfileDialogFrag> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserManager> usermanagerProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  public ProfileDialogFrag_MembersInjector(Provider<Analytics> analyticsProvider,
      Provider<UserManager> usermanagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.usermanagerProvider = usermanagerProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
  }

  public static MembersInjector<ProfileDialogFrag> create(Provider<Analytics> analyticsProvider,
      Provider<UserManager> usermanagerProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider) {
    return new ProfileDialogFrag_MembersInjector(analyticsProvider, usermanagerProvider, sharedPrefManagerProvider);
  }

  @Override
  public void injectMembers(ProfileDialogFrag instance) {
    // Fields are filled in the order analytics, user manager, shared prefs. If a provider throws,
    // the fields before it are already set and the ones after it keep their earlier values.
    injectAnalytics(instance, analyticsProvider.get());
    injectUsermanager(instance, usermanagerProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
  }

  /**
   * Writes the field directly, with no null check, so a null argument leaves the field null.
   */
  public static void injectAnalytics(ProfileDialogFrag instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUsermanager(ProfileDialogFrag instance, UserManager usermanager) {
    instance.usermanager = usermanager;
  }

  public static void injectSharedPrefManager(ProfileDialogFrag instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
