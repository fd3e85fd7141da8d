/*
 * Declares the method a component uses to inject fields into a ProfileOnBoarding instance.
 */
package com.garrezo.onboarding;

public interface ProfileOnBoarding_GeneratedInjector {
  void injectProfileOnBoarding(ProfileOnBoarding profileOnBoarding);
}
