/*
 * Supplies OnBoardingBalloonFactory objects, which need no dependencies. create always returns one
 * shared factory that InstanceHolder creates lazily, while get() builds a new
 * OnBoardingBalloonFactory on each call.
 */
package com.garrezo.onboarding;

import dagger.internal.Factory;

public final class OnBoardingBalloonFactory_Factory implements Factory<OnBoardingBalloonFactory> {
  @Override
  public OnBoardingBalloonFactory get() {
    return newInstance();
  }

  public static OnBoardingBalloonFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnBoardingBalloonFactory newInstance() {
    return new OnBoardingBalloonFactory();
  }

  private static final class InstanceHolder {
    private static final OnBoardingBalloonFactory_Factory INSTANCE = new OnBoardingBalloonFactory_Factory();
  }
}
