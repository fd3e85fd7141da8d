/*
 * Declares the method through which Dagger injects LoginDialogFrag's dependencies.
 */
package com.garrezo.auth;

public interface LoginDialogFrag_GeneratedInjector {
  void injectLoginDialogFrag(LoginDialogFrag loginDialogFrag);
}
