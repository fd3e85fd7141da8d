package com.garrezo.onboarding.fragments;

/**
 * Hook that injects LocationFragment's fields.
 */
public interface LocationFragment_GeneratedInjector {
  /** Injects dependencies into {@link LocationFragment}. */
  void injectLocationFragment(LocationFragment locationFragment);
}
