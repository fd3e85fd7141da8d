/*
 * Declares the one method through which a component injects a SongFragment.
 */
package com.garrezo.song;

public interface SongFragment_GeneratedInjector {
  void injectSongFragment(SongFragment songFragment);
}
