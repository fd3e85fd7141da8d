/*
 * Fills the usermanager field of an About fragment from a Provider captured at construction;
 * create is a static form of the constructor.
 */
package com.garrezo.profile.fragments;

import com.garrezo.managers.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class About_MembersInjector implements MembersInjector<About> {
  private final Provider<UserManager> usermanagerProvider;

  public About_MembersInjector(Provider<UserManager> usermanagerProvider) {
    this.usermanagerProvider = usermanagerProvider;
  }

  public static MembersInjector<About> create(Provider<UserManager> usermanagerProvider) {
    return new About_MembersInjector(usermanagerProvider);
  }

  @Override
  public void injectMembers(About instance) {
    // get() runs on every injection, not once at construction, so shared instances depend on the
    // Provider's binding.
    injectUsermanager(instance, usermanagerProvider.get());
  }

  public static void injectUsermanager(About instance, UserManager usermanager) {
    // A direct field write, so the About field must be visible from this package.
    instance.usermanager = usermanager;
  }
}
