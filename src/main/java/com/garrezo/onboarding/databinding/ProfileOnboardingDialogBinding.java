/*
 * Binds the profile_onboarding_dialog layout to its tab indicator and ViewPager2. inflate builds
 * the view tree and optionally attaches it to a parent, and bind finds both children by ID. If
 * both are found, bind returns them with the ConstraintLayout root; otherwise it throws with the
 * missing ID's name.
 */
package com.garrezo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrezo.onboarding.R;

public final class ProfileOnboardingDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout indicator;

  public final ViewPager2 viewPager;

  private ProfileOnboardingDialogBinding(ConstraintLayout rootView,
      TabLayout indicator, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileOnboardingDialogBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  public static ProfileOnboardingDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching is done separately below so bind always receives
    // the dialog's own root view.
    View root = inflater.inflate(R.layout.profile_onboarding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileOnboardingDialogBinding bind(View rootView) {
    int id;
    // id holds the ID being searched, so a break reports the first child not found. The indicator
    // is checked before the view pager.
    missingId: {
      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only when both children exist. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ProfileOnboardingDialogBinding((ConstraintLayout) rootView, indicator, viewPager);
    }
    // The resource name makes the message readable, for example a missing pager reports a name
    // ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
