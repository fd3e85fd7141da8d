/*
 * Binds the submit_layout layout to typed view references for its title, progress bar, submit
 * button and animation view. inflate creates the view tree and may add it to a parent, then bind
 * finds the four children by ID. If all are found, bind returns them with the ConstraintLayout
 * root; otherwise it throws with the missing view's resource name.
 */
package com.garrezo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.onboarding.R;

public final class SubmitLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView kitTitle;

  public final ProgressBar progress;

  public final Button submitBtn;

  public final LottieAnimationView userAvatar;

  private SubmitLayoutBinding(ConstraintLayout rootView, TextView kitTitle,
      ProgressBar progress, Button submitBtn,
      LottieAnimationView userAvatar) {
    this.rootView = rootView;
    this.kitTitle = kitTitle;
    this.progress = progress;
    this.submitBtn = submitBtn;
    this.userAvatar = userAvatar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SubmitLayoutBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the root is detached and has
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  public static SubmitLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root. When attaching is
    // requested, addView below does it.
    View root = inflater.inflate(R.layout.submit_layout, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubmitLayoutBinding bind(View rootView) {
    int id;
    // id is set before each search, so after a break it names the first view not found. The search
    // order is kit_title, progress, submit_btn, user_avatar.
    missingId: {
      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      LottieAnimationView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new SubmitLayoutBinding((ConstraintLayout) rootView, kitTitle, progress, submitBtn,
          userAvatar);
    }
    // Builds the message from the resource name instead of the raw number. For example, a missing
    // submit button reports a name ending in id/submit_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
