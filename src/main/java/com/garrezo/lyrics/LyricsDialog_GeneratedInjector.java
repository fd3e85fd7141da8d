/*
 * Declares the method through which a Hilt component injects the fields of a LyricsDialog.
 */
package com.garrezo.lyrics;

public interface LyricsDialog_GeneratedInjector {
  void injectLyricsDialog(LyricsDialog lyricsDialog);
}
