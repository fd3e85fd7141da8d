/*
 * Declares the one entry point that fills a DrumKitOptionsFrag's fields.
 */
package com.garrezo.drumsoptionmenu;

public interface DrumKitOptionsFrag_GeneratedInjector {
  void injectDrumKitOptionsFrag(DrumKitOptionsFrag drumKitOptionsFrag);
}
