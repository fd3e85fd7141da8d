/*
 * Declares the one method through which a component injects an EditPatternForSongModeBottomSheet.
 */
package com.garrezo.song;

public interface EditPatternForSongModeBottomSheet_GeneratedInjector {
  void injectEditPatternForSongModeBottomSheet(
      EditPatternForSongModeBottomSheet editPatternForSongModeBottomSheet);
}
