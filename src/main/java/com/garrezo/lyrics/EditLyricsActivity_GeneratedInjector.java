/*
 * Declares the method through which a Hilt component injects the fields of an EditLyricsActivity.
 */
package com.garrezo.lyrics;

public interface EditLyricsActivity_GeneratedInjector {
  void injectEditLyricsActivity(EditLyricsActivity editLyricsActivity);
}
