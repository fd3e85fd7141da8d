package com.garrezo.onboarding.fragments;

/**
 * Hook that injects SubmitFragment's fields.
 */
public interface SubmitFragment_GeneratedInjector {
  /** Injects dependencies into {@link SubmitFragment}. */
  void injectSubmitFragment(SubmitFragment submitFragment);
}
