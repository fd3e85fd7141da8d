/*
 * Declares the inject method ActivityC implements to fill a HomeBase.
 */
package com.garrezo.blacksquare;

public interface HomeBase_GeneratedInjector {
  void injectHomeBase(HomeBase homeBase);
}
