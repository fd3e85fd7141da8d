/*
 * Declares a single method that injects dependencies into a given OpenProjectFrag.
 */
package com.garrezo.mainmenu;

public interface OpenProjectFrag_GeneratedInjector {
  void injectOpenProjectFrag(OpenProjectFrag openProjectFrag);
}
