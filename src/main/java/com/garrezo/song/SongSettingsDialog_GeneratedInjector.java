/*
 * Declares the one method through which a component injects a SongSettingsDialog.
 */
package com.garrezo.song;

public interface SongSettingsDialog_GeneratedInjector {
  void injectSongSettingsDialog(SongSettingsDialog songSettingsDialog);
}
