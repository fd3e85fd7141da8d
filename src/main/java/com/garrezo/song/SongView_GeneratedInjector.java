/*
 * Declares the single method a component implements to fill a SongView's injected fields.
 */
package com.garrezo.song;

public interface SongView_GeneratedInjector {
  void injectSongView(SongView songView);
}
