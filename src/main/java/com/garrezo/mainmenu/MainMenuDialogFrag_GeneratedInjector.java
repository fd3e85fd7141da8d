/*
 * Declares the single method that field-injects a MainMenuDialogFrag.
 */
package com.garrezo.mainmenu;

public interface MainMenuDialogFrag_GeneratedInjector {
  void injectMainMenuDialogFrag(MainMenuDialogFrag mainMenuDialogFrag);
}
