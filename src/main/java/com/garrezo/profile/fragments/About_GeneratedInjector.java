/*
 * Declares a single method, injectAbout, that receives an About fragment instance.
 */
package com.garrezo.profile.fragments;

public interface About_GeneratedInjector {
  void injectAbout(About fragment);
}
