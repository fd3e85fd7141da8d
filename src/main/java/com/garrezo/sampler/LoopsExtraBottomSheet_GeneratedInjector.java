/*
 * Declares one method through which an implementing component injects a LoopsExtraBottomSheet.
 */
package com.garrezo.sampler;

public interface LoopsExtraBottomSheet_GeneratedInjector {
  void injectLoopsExtraBottomSheet(LoopsExtraBottomSheet loopsExtraBottomSheet);
}
