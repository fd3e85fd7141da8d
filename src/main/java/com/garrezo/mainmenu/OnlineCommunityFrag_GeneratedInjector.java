/*
 * Declares a single method that injects dependencies into a given OnlineCommunityFrag.
 */
package com.garrezo.mainmenu;

public interface OnlineCommunityFrag_GeneratedInjector {
  void injectOnlineCommunityFrag(OnlineCommunityFrag onlineCommunityFrag);
}
