package com.garrezo.profile;

/**
 * Hook that injects ProfileDialogFrag's fields.
 */
public interface ProfileDialogFrag_GeneratedInjector {
  /** Injects dependencies into {@link ProfileDialogFrag}. */
  void injectProfileDialogFrag(ProfileDialogFrag profileDialogFrag);
}
