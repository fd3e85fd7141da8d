package com.garrezo.onboarding.fragments;

/**
 * Hook that injects UsernameFragment's fields.
 */
public interface UsernameFragment_GeneratedInjector {
  /** Injects dependencies into {@link UsernameFragment}. */
  void injectUsernameFragment(UsernameFragment usernameFragment);
}
