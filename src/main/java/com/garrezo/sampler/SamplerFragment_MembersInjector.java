/*
 * Sets seventeen dependency fields on an existing SamplerFragment, which is passed in already
 * constructed, so its dependencies arrive through field assignment rather than through a
 * constructor. create or the constructor stores one provider per field. injectMembers then asks
 * each provider once and passes the value to the matching static inject method, which assigns a
 * single field. The assignments run in a fixed sequence from engine to undoDataStore. Because the
 * static methods write fields directly, every target field in SamplerFragment must be visible to
 * this package. Running injectMembers again replaces all seventeen fields with whatever the
 * providers yield at that moment.
 */
package com.garrezo.sampler;

import com.garrezo.analytics.Analytics;
import com.garrezo.datasource.ProjectStateDataStore;
import com.garrezo.datasource.ProjectUndoDataStore;
import com.garrezo.design.GarreZoAlert;
import com.garrezo.engine.Engine;
import com.garrezo.helpers.ImageLoader;
import com.garrezo.helpers.MediaPlayerHelper;
import com.garrezo.helpers.ProjectTimingDetails;
import com.garrezo.helpers.QuantizationHelper;
import com.garrezo.helpers.SamplerHelper;
import com.garrezo.helpers.factory.SampleChopFactory;
import com.garrezo.managers.FeatureManager;
import com.garrezo.managers.SharedPrefManager;
import com.garrezo.onboarding.OnBoardingBalloonFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SamplerFragment_MembersInjector implements MembersInjector<SamplerFragment> {
  private final Provider<Engine> engineProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * This is the project's own com.garrezo.helpers.ImageLoader. The Coil loader with the same
   * simple name is kept apart in imageLoaderComposeProvider.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * A SamplerMenus is constructed from a SharedPrefManager (see SamplerMenus_Factory). Whether the
   * fragment's sharedPrefManager and the one inside its menus are the same object depends on how
   * those bindings are scoped.
   */
  private final Provider<SamplerMenus> samplerMenusProvider;

  private final Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider;

  private final Provider<SampleChopFactory> sampleChopFactoryProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  private final Provider<SamplerHelper> samplerHelperProvider;

  private final Provider<QuantizationHelper> quantizationHelperProvider;

  private final Provider<ProjectTimingDetails> projectTimingDetailsProvider;

  /**
   * A SamplerExternalApp is constructed from an application context, a SamplerHelper and an
   * EngineClock. The SamplerHelper inside it and the one placed in samplerHelper are the same
   * object only if that binding is shared.
   */
  private final Provider<SamplerExternalApp> samplerExternalAppProvider;

  private final Provider<GarreZoAlert> garreZoAlertProvider;

  private final Provider<MediaPlayerHelper> mediaPlayerHelperProvider;

  /**
   * Written fully qualified because its simple name clashes with the imported
   * com.garrezo.helpers.ImageLoader, and Java allows only one single-type import per simple name.
   */
  private final Provider<coil.ImageLoader> imageLoaderComposeProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  /**
   * The name follows the target field undoDataStore rather than the type ProjectUndoDataStore. The
   * inject method writes instance.undoDataStore, so the fragment's field name and this code must
   * change together.
   */
  private final Provider<ProjectUndoDataStore> undoDataStoreProvider;

  /**
   * Only stores the seventeen providers, and none is resolved here. A null provider fails only
   * when injectMembers reaches it.
   */
  public SamplerFragment_MembersInjector(Provider<Engine> engineProvider,
      Provider<Analytics> analyticsProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<SamplerMenus> samplerMenusProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SampleChopFactory> sampleChopFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SamplerExternalApp> samplerExternalAppProvider,
      Provider<GarreZoAlert> garreZoAlertProvider,
      Provider<MediaPlayerHelper> mediaPlayerHelperProvider,
      Provider<coil.ImageLoader> imageLoaderComposeProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ProjectUndoDataStore> undoDataStoreProvider) {
    this.engineProvider = engineProvider;
    this.analyticsProvider = analyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.samplerMenusProvider = samplerMenusProvider;
    this.onBoardingBalloonFactoryProvider = onBoardingBalloonFactoryProvider;
    this.sampleChopFactoryProvider = sampleChopFactoryProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.samplerHelperProvider = samplerHelperProvider;
    this.quantizationHelperProvider = quantizationHelperProvider;
    this.projectTimingDetailsProvider = projectTimingDetailsProvider;
    this.samplerExternalAppProvider = samplerExternalAppProvider;
    this.garreZoAlertProvider = garreZoAlertProvider;
    this.mediaPlayerHelperProvider = mediaPlayerHelperProvider;
    this.imageLoaderComposeProvider = imageLoaderComposeProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.undoDataStoreProvider = undoDataStoreProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers. The parameter order matches the constructor.
   */
  public static MembersInjector<SamplerFragment> create(Provider<Engine> engineProvider,
      Provider<Analytics> analyticsProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<SamplerMenus> samplerMenusProvider,
      Provider<OnBoardingBalloonFactory> onBoardingBalloonFactoryProvider,
      Provider<SampleChopFactory> sampleChopFactoryProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<SamplerHelper> samplerHelperProvider,
      Provider<QuantizationHelper> quantizationHelperProvider,
      Provider<ProjectTimingDetails> projectTimingDetailsProvider,
      Provider<SamplerExternalApp> samplerExternalAppProvider,
      Provider<GarreZoAlert> garreZoAlertProvider,
      Provider<MediaPlayerHelper> mediaPlayerHelperProvider,
      Provider<coil.ImageLoader> imageLoaderComposeProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<ProjectUndoDataStore> undoDataStoreProvider) {
    return new SamplerFragment_MembersInjector(engineProvider, analyticsProvider, imageLoaderProvider, samplerMenusProvider, onBoardingBalloonFactoryProvider, sampleChopFactoryProvider, projectStateDataStoreProvider, samplerHelperProvider, quantizationHelperProvider, projectTimingDetailsProvider, samplerExternalAppProvider, garreZoAlertProvider, mediaPlayerHelperProvider, imageLoaderComposeProvider, sharedPrefManagerProvider, featureManagerProvider, undoDataStoreProvider);
  }

  @Override
  public void injectMembers(SamplerFragment instance) {
    // Each provider is asked exactly once per call, in this order. If one throws, the fields above
    // it keep their new values and the rest keep their old ones, leaving the fragment partly
    // injected. For example, a failure at analytics leaves engine set and the remaining sixteen
    // fields unchanged.
    injectEngine(instance, engineProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectSamplerMenus(instance, samplerMenusProvider.get());
    injectOnBoardingBalloonFactory(instance, onBoardingBalloonFactoryProvider.get());
    injectSampleChopFactory(instance, sampleChopFactoryProvider.get());
    injectProjectStateDataStore(instance, projectStateDataStoreProvider.get());
    injectSamplerHelper(instance, samplerHelperProvider.get());
    injectQuantizationHelper(instance, quantizationHelperProvider.get());
    injectProjectTimingDetails(instance, projectTimingDetailsProvider.get());
    injectSamplerExternalApp(instance, samplerExternalAppProvider.get());
    injectGarreZoAlert(instance, garreZoAlertProvider.get());
    injectMediaPlayerHelper(instance, mediaPlayerHelperProvider.get());
    injectImageLoaderCompose(instance, imageLoaderComposeProvider.get());
    injectSharedPrefManager(instance, sharedPrefManagerProvider.get());
    injectFeatureManager(instance, featureManagerProvider.get());
    // undoDataStore is filled last. A provider with side effects therefore sees all sixteen
    // earlier providers already resolved.
    injectUndoDataStore(instance, undoDataStoreProvider.get());
  }

  /**
   * Each static inject method assigns one field and nothing else. It can be called alone with a
   * value obtained without providers, and it overwrites whatever the field already holds.
   */
  public static void injectEngine(SamplerFragment instance, Engine engine) {
    instance.engine = engine;
  }

  public static void injectAnalytics(SamplerFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectImageLoader(SamplerFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectSamplerMenus(SamplerFragment instance, SamplerMenus samplerMenus) {
    instance.samplerMenus = samplerMenus;
  }

  public static void injectOnBoardingBalloonFactory(SamplerFragment instance,
      OnBoardingBalloonFactory onBoardingBalloonFactory) {
    instance.onBoardingBalloonFactory = onBoardingBalloonFactory;
  }

  public static void injectSampleChopFactory(SamplerFragment instance,
      SampleChopFactory sampleChopFactory) {
    instance.sampleChopFactory = sampleChopFactory;
  }

  public static void injectProjectStateDataStore(SamplerFragment instance,
      ProjectStateDataStore projectStateDataStore) {
    instance.projectStateDataStore = projectStateDataStore;
  }

  public static void injectSamplerHelper(SamplerFragment instance, SamplerHelper samplerHelper) {
    instance.samplerHelper = samplerHelper;
  }

  public static void injectQuantizationHelper(SamplerFragment instance,
      QuantizationHelper quantizationHelper) {
    instance.quantizationHelper = quantizationHelper;
  }

  public static void injectProjectTimingDetails(SamplerFragment instance,
      ProjectTimingDetails projectTimingDetails) {
    instance.projectTimingDetails = projectTimingDetails;
  }

  public static void injectSamplerExternalApp(SamplerFragment instance,
      SamplerExternalApp samplerExternalApp) {
    instance.samplerExternalApp = samplerExternalApp;
  }

  public static void injectGarreZoAlert(SamplerFragment instance,
      GarreZoAlert garreZoAlert) {
    instance.garreZoAlert = garreZoAlert;
  }

  public static void injectMediaPlayerHelper(SamplerFragment instance,
      MediaPlayerHelper mediaPlayerHelper) {
    instance.mediaPlayerHelper = mediaPlayerHelper;
  }

  /**
   * Assigns the Coil loader to imageLoaderCompose, a field separate from imageLoader.
   */
  public static void injectImageLoaderCompose(SamplerFragment instance,
      coil.ImageLoader imageLoaderCompose) {
    instance.imageLoaderCompose = imageLoaderCompose;
  }

  public static void injectSharedPrefManager(SamplerFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectFeatureManager(SamplerFragment instance,
      FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  /**
   * The assignment names the undoDataStore field directly, so renaming that field in
   * SamplerFragment requires the same rename here.
   */
  public static void injectUndoDataStore(SamplerFragment instance,
      ProjectUndoDataStore undoDataStore) {
    instance.undoDataStore = undoDataStore;
  }
}
