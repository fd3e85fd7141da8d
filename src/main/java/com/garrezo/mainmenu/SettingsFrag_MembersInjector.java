/*
 * Fills seven fields of a SettingsFrag from seven Providers: project state, user helper,
 * quantization, timing details, shared preferences, user manager and analytics. injectMembers
 * reads each provider at injection time and passes the value to its matching static setter, one
 * field per setter. The constructor, create() and injectMembers all take or use the providers in
 * the same order, so adding a dependency means updating all three together.
 */
package com.garrezo.mainmenu;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.managers.UserManager;
import com.garrezo.managers.UserManagerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFrag_MembersInjector implements MembersInjector<SettingsFrag> {
  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<UserManagerHelper> userManagerHelperProvider;

  private final Provider<QuantizationHelper> quantizationHelperProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public SettingsFrag_MembersInjector(Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<UserManagerHelper> userManagerHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Analytics> analyticsProvider) {
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.userManagerHelperProvider = userManagerHelperProvider;
    this.quantizationHelperProvider = quantizationHelperProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<SettingsFrag> create(
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<UserManagerHelper> userManagerHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<UserManager> userManagerProvider, Provider<Analytics> analyticsProvider) {
    // Argument order must match the constructor. Several parameters share the Provider type, but
    // their type arguments differ, so a mismatch fails to compile.
    return new SettingsFrag_MembersInjector(projectStateDataStoreProvider, userManagerHelperProvider, quantizationHelperProvider, projectTimingDetailsProvider, sharedPrefManagerProvider, userManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(SettingsFrag instance) {
    // Fields are set in a fixed order, one get() each. If a provider throws part way through, the
    // fields set before it stay set and the later ones keep their old values.
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectUserManagerHelper(instance, userManagerHelperProvider.get());
    injectQuantizationHelper(instance, quantizationHelperProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    // userManager and userManagerHelper are separate bindings and separate fields, so setting one
    // does not set the other.
    injectUserManager(instance, userManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectProjectStateDataStore(SettingsFrag instance,
      ProjectStateDataStore projectStateDataStore) {
    // Each setter writes the field directly, so every target field must be visible from this
    // package, and null values are stored without checks.
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectUserManagerHelper(SettingsFrag instance,
      UserManagerHelper userManagerHelper) {
    instance.userManagerHelper = userManagerHelper;
  }

  public static void injectQuantizationHelper(SettingsFrag instance,
      QuantizationHelper quantizationHelper) {
    instance.quantizationHelper = quantizationHelper;
  }

  public static void injectProjectTimingDetails(SettingsFrag instance,
      ProjectTimingDetails projectTimingDetails) {
    // ProjectTimingDetails goes into its own field, apart from the data store set first.
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectSharedPrefManager(SettingsFrag instance,
      SharedPrefManager sharedPrefManager) {
    // Plain assignment again; calling a setter twice just overwrites the earlier value.
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectUserManager(SettingsFrag instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectAnalytics(SettingsFrag instance, Analytics analytics) {
    // Analytics is set last, after all the other fields.
    instance.analytics = analytics;
  }
}
