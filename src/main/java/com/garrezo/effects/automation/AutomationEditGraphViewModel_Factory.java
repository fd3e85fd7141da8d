/*
 * Builds AutomationEditGraphViewModel instances from six Providers. The constructor and create()
 * both store the providers, and nothing else is kept. Each get() call asks every provider for a
 * value and passes the results to newInstance, which calls the view-model constructor. Callers
 * that already hold resolved dependencies can call newInstance directly and skip the providers.
 * Whether two view models share dependency objects depends on how each Provider is bound, not on
 * this class.
 */
package com.garrezo.effects.automation;

import dagger.internal.Factory;

import javax.inject.Provider;

import managers.EchoEffectManager;
import managers.GainEffectManager;
import managers.HighPassFilterEffectManager;
import managers.LowPassFilterEffectManager;
import managers.ReverbEffectManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AutomationEditGraphViewModel_Factory implements Factory<AutomationEditGraphViewModel> {
  // Supplies the repository, which is passed first to the view model. The five effect-manager
  // providers below follow in the same order as the constructor arguments.
  private final Provider<AutomationGraphRepository> automationGraphRepositoryProvider;

  private final Provider<GainEffectManager> gainEffectManagerProvider;

  private final Provider<ReverbEffectManager> reverbEffectManagerProvider;

  private final Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider;

  private final Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider;

  private final Provider<EchoEffectManager> echoEffectManagerProvider;

  public AutomationEditGraphViewModel_Factory(
      Provider<AutomationGraphRepository> automationGraphRepositoryProvider,
      Provider<GainEffectManager> gainEffectManagerProvider,
      Provider<ReverbEffectManager> reverbEffectManagerProvider,
      Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider,
      Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider,
      Provider<EchoEffectManager> echoEffectManagerProvider) {
    this.automationGraphRepositoryProvider = automationGraphRepositoryProvider;
    this.gainEffectManagerProvider = gainEffectManagerProvider;
    this.reverbEffectManagerProvider = reverbEffectManagerProvider;
    this.lowPassFilterEffectManagerProvider = lowPassFilterEffectManagerProvider;
    this.highPassFilterEffectManagerProvider = highPassFilterEffectManagerProvider;
    this.echoEffectManagerProvider = echoEffectManagerProvider;
  }

  @Override
  public AutomationEditGraphViewModel get() {
    // The providers are queried in constructor-argument order on every call: repository, gain,
    // reverb, low-pass, high-pass, then echo. No instance is cached here, so two get() calls
    // construct two view models.
    return newInstance(automationGraphRepositoryProvider.get(), gainEffectManagerProvider.get(), reverbEffectManagerProvider.get(), lowPassFilterEffectManagerProvider.get(), highPassFilterEffectManagerProvider.get(), echoEffectManagerProvider.get());
  }

  // Equivalent to calling the constructor, and it returns a new factory on every call rather than
  // a shared one. No null check is made on the providers, so a null one only fails when get()
  // dereferences it.
  public static AutomationEditGraphViewModel_Factory create(
      Provider<AutomationGraphRepository> automationGraphRepositoryProvider,
      Provider<GainEffectManager> gainEffectManagerProvider,
      Provider<ReverbEffectManager> reverbEffectManagerProvider,
      Provider<LowPassFilterEffectManager> lowPassFilterEffectManagerProvider,
      Provider<HighPassFilterEffectManager> highPassFilterEffectManagerProvider,
      Provider<EchoEffectManager> echoEffectManagerProvider) {
    return new AutomationEditGraphViewModel_Factory(automationGraphRepositoryProvider, gainEffectManagerProvider, reverbEffectManagerProvider, lowPassFilterEffectManagerProvider, highPassFilterEffectManagerProvider, echoEffectManagerProvider);
  }

  // The argument order must match the AutomationEditGraphViewModel constructor. Both get() and
  // direct callers construct the view model through here, so a constructor signature change
  // requires updating this method and get() together.
  public static AutomationEditGraphViewModel newInstance(
      AutomationGraphRepository automationGraphRepository, GainEffectManager gainEffectManager,
      ReverbEffectManager reverbEffectManager, LowPassFilterEffectManager lowPassFilterEffectManager,
      HighPassFilterEffectManager highPassFilterEffectManager,
      EchoEffectManager echoEffectManager) {
    return new AutomationEditGraphViewModel(automationGraphRepository, gainEffectManager, reverbEffectManager, lowPassFilterEffectManager, highPassFilterEffectManager, echoEffectManager);
  }
}
