/*
 * Declares a single method, injectCollectEmailDialogFrag, that receives a CollectEmailDialogFrag
 * instance.
 */
package com.garrezo.promo;

public interface CollectEmailDialogFrag_GeneratedInjector {
  void injectCollectEmailDialogFrag(CollectEmailDialogFrag fragment);
}
