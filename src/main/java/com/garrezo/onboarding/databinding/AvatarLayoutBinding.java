/*
 * Binds the avatar_layout layout to typed view references. inflate turns the layout into a view
 * tree and optionally adds it to a parent, then bind looks up four children by ID. If all four are
 * present, bind wraps them with the LinearLayout root in an AvatarLayoutBinding; otherwise it
 * throws, naming the first missing ID.
 */
package com.garrezo.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.onboarding.R;

public final class AvatarLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView avatar;

  public final Button browse;

  public final TextView kitTitle;

  public final LottieAnimationView userAvatar;

  private AvatarLayoutBinding(LinearLayout rootView, ImageView avatar,
      Button browse, TextView kitTitle,
      LottieAnimationView userAvatar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.browse = browse;
    this.kitTitle = kitTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AvatarLayoutBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is returned unattached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  public static AvatarLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching, so addView below does the attaching
    // and bind receives the layout root itself, not the parent.
    View root = inflater.inflate(R.layout.avatar_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AvatarLayoutBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID of the first view not
    // found. Lookups run in the order avatar, browse, kit_title, user_avatar.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.browse;
      Button browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AvatarLayoutBinding((LinearLayout) rootView, avatar, browse, kitTitle, userAvatar);
    }
    // getResourceName turns the numeric ID into its resource name for the message. For example, a
    // missing browse view reports a name ending in id/browse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
