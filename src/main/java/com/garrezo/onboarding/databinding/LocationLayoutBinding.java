/*
 * Binds the location_layout layout to typed view references. inflate creates the view tree and may
 * add it to a parent, then bind finds the title, permission button, progress bar and animation
 * view by ID. If all are found, bind returns them with the ConstraintLayout root; otherwise it
 * throws with the missing view's resource name.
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

public final class LocationLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView kitTitle;

  public final Button permission;

  public final ProgressBar progress;

  public final LottieAnimationView userAvatar;

  private LocationLayoutBinding(ConstraintLayout rootView, TextView kitTitle,
      Button permission, ProgressBar progress,
      LottieAnimationView userAvatar) {
    this.rootView = rootView;
    this.kitTitle = kitTitle;
    this.permission = permission;
    this.progress = progress;
    this.userAvatar = userAvatar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LocationLayoutBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent, so the root view stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static LocationLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching, the separate addView keeps the returned
    // value the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.location_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent makes addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationLayoutBinding bind(View rootView) {
    int id;
    // Each step stores the ID before searching, so breaking out leaves id pointing at the first
    // missing view. The order checked is kit_title, permission, progress, user_avatar.
    missingId: {
      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.permission;
      Button permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      LottieAnimationView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new LocationLayoutBinding((ConstraintLayout) rootView, kitTitle, permission, progress,
          userAvatar);
    }
    // The numeric ID is converted to its resource name so the error names the view, for example a
    // missing progress bar reports a name ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
