/*
 * Declares a single method, injectSubscribeDialogFrag, that receives a SubscribeDialogFrag
 * instance.
 */
package com.garrezo.promo;

public interface SubscribeDialogFrag_GeneratedInjector {
  void injectSubscribeDialogFrag(SubscribeDialogFrag fragment);
}
