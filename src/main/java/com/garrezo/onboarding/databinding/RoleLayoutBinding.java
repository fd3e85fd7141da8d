/*
 * Binds the role_layout layout to typed view references for its title, role spinner and animation
 * view. inflate creates the tree and optionally attaches it, then bind looks up the three children
 * by ID. If all three are found, bind returns them with the LinearLayout root; otherwise it throws
 * on the first missing one.
 */
package com.garrezo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.onboarding.R;

public final class RoleLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView kitTitle;

  public final Spinner roleSpinner;

  public final LottieAnimationView userAvatar;

  private RoleLayoutBinding(LinearLayout rootView, TextView kitTitle,
      Spinner roleSpinner, LottieAnimationView userAvatar) {
    this.rootView = rootView;
    this.kitTitle = kitTitle;
    this.roleSpinner = roleSpinner;
    this.userAvatar = userAvatar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RoleLayoutBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static RoleLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; attaching, when asked,
    // happens through addView next.
    View root = inflater.inflate(R.layout.role_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RoleLayoutBinding bind(View rootView) {
    int id;
    // Before each lookup id is set to the ID being searched, so a break leaves the first missing
    // view's ID in it. The order is kit_title, role_spinner, user_avatar.
    missingId: {
      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.role_spinner;
      Spinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      LottieAnimationView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // All three views are non-null here. The root is cast to LinearLayout, which throws
      // ClassCastException if the layout uses another root type.
      return new RoleLayoutBinding((LinearLayout) rootView, kitTitle, roleSpinner, userAvatar);
    }
    // Converts the numeric ID to a resource name for the error, for example a missing spinner
    // gives a name ending in id/role_spinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
