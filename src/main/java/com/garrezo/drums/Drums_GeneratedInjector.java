/*
 * Declares the single method through which a Drums object is passed in to have its dependencies
 * filled.
 */
package com.garrezo.drums;

public interface Drums_GeneratedInjector {
  void injectDrums(Drums drums);
}
