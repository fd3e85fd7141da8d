package com.garrezo.profile.fragments;

/**
 * The component implements this to set Tracks' injected fields.
 */
public interface Tracks_GeneratedInjector {
  void injectTracks(Tracks fragment);
}
