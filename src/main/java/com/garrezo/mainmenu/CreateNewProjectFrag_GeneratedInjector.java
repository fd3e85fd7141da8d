/*
 * Declares the single method that field-injects a CreateNewProjectFrag.
 */
package com.garrezo.mainmenu;

public interface CreateNewProjectFrag_GeneratedInjector {
  void injectCreateNewProjectFrag(CreateNewProjectFrag createNewProjectFrag);
}
