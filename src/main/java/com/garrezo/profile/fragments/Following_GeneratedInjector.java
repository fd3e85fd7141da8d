package com.garrezo.profile.fragments;

/**
 * The component implements this to set Following's injected fields.
 */
public interface Following_GeneratedInjector {
  void injectFollowing(Following fragment);
}
