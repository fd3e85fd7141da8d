/*
 * Turns the username layout into typed references to its six child views and checks that each one
 * is present. inflate builds the view tree from the layout resource and hands the root to bind.
 * bind looks up each child by id and either returns a binding that holds them all or throws. The
 * fields are final and set once in the private constructor, so callers read views straight off the
 * binding instead of looking them up again.
 */
package com.garrezo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.onboarding.R;

public final class UsernameLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button checkBtn;

  @NonNull
  public final LinearLayout editTextLayout;

  @NonNull
  public final TextView kitTitle;

  @NonNull
  public final LottieAnimationView userAvatar;

  @NonNull
  public final TextInputEditText usernameEditText;

  @NonNull
  public final TextInputLayout usernameTextField;

  private UsernameLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button checkBtn,
      @NonNull LinearLayout editTextLayout, @NonNull TextView kitTitle,
      @NonNull LottieAnimationView userAvatar, @NonNull TextInputEditText usernameEditText,
      @NonNull TextInputLayout usernameTextField) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.editTextLayout = editTextLayout;
    this.kitTitle = kitTitle;
    this.userAvatar = userAvatar;
    this.usernameEditText = usernameEditText;
    this.usernameTextField = usernameTextField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsernameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached to anything, and the inflater has no
    // parent from which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsernameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach the root, and attaching is done with addView
    // below, so the parent is used for layout params whatever attachToParent says.
    View root = inflater.inflate(R.layout.username_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order: check_btn, edit_text_layout, kit_title, user_avatar,
   * username_edit_text, username_textField. The first null leaves the labelled block with id still
   * set to that view's id, so later views are not checked.
   */
  @NonNull
  public static UsernameLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.check_btn;
      Button checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.edit_text_layout;
      LinearLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      LottieAnimationView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_edit_text;
      TextInputEditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      id = R.id.username_textField;
      TextInputLayout usernameTextField = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextField == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even though all six children were found.
      return new UsernameLayoutBinding((ConstraintLayout) rootView, checkBtn, editTextLayout,
          kitTitle, userAvatar, usernameEditText, usernameTextField);
    }
    // Only reached through a break. getResourceName turns the failed int id into its full resource
    // name, so a missing avatar is reported by its user_avatar name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
