/*
 * Declares how a component injects dependencies into a MixingFragment.
 */
package com.garrezo.mixing;

public interface MixingFragment_GeneratedInjector {
  void injectMixingFragment(MixingFragment mixingFragment);
}
