/*
 * Declares a single method, injectFollowers, that receives a Followers fragment instance.
 */
package com.garrezo.profile.fragments;

public interface Followers_GeneratedInjector {
  void injectFollowers(Followers fragment);
}
