/*
 * Declares the one method through which a component injects an AddPatternForSongModeDialogFrag.
 */
package com.garrezo.song;

public interface AddPatternForSongModeDialogFrag_GeneratedInjector {
  void injectAddPatternForSongModeDialogFrag(AddPatternForSongModeDialogFrag addPatternForSongModeDialogFrag);
}
