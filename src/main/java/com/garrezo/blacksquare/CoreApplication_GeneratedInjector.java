/*
 * Declares the method through which Dagger injects dependencies into CoreApplication.
 */
package com.garrezo.blacksquare;

public interface CoreApplication_GeneratedInjector {
  void injectCoreApplication(CoreApplication coreApplication);
}
