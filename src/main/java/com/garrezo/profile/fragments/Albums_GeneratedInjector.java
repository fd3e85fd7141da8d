/*
 * Declares a single method, injectAlbums, that receives an Albums fragment instance.
 */
package com.garrezo.profile.fragments;

public interface Albums_GeneratedInjector {
  void injectAlbums(Albums fragment);
}
