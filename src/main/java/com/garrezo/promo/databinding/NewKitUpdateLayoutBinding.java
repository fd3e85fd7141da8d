/*
 * Holds typed references to the views of the new_kit_update_layout layout, whose root must be a
 * ConstraintLayout. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind finds all eight child views by ID and only then calls the private constructor, so
 * an instance exists only when every field is non-null. A caller that already holds the inflated
 * tree can call bind directly and use getRoot to get the view to place on screen.
 */
package com.garrezo.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.promo.R;

public final class NewKitUpdateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView callout;

  @NonNull
  public final TextView kitDescription;

  @NonNull
  public final TextView kitTitle;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final LinearLayout newHeader;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Private, so the only way to get an instance is through bind after all eight lookups have
   * succeeded.
   */
  private NewKitUpdateLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull TextView callout, @NonNull TextView kitDescription, @NonNull TextView kitTitle,
      @NonNull ImageView logoImage, @NonNull ImageView newBadge, @NonNull LinearLayout newHeader,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.author = author;
    this.callout = callout;
    this.kitDescription = kitDescription;
    this.kitTitle = kitTitle;
    this.logoImage = logoImage;
    this.newBadge = newBadge;
    this.newHeader = newHeader;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewKitUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout params for the
    // root, and the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewKitUpdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // container while still returning the layout's own root, which bind needs; when attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.new_kit_update_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewKitUpdateLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its ID kept in id for the error message.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.callout;
      TextView callout = ViewBindings.findChildViewById(rootView, id);
      if (callout == null) {
        break missingId;
      }

      id = R.id.kit_description;
      TextView kitDescription = ViewBindings.findChildViewById(rootView, id);
      if (kitDescription == null) {
        break missingId;
      }

      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.new_badge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.new_header;
      LinearLayout newHeader = ViewBindings.findChildViewById(rootView, id);
      if (newHeader == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new NewKitUpdateLayoutBinding((ConstraintLayout) rootView, author, callout,
          kitDescription, kitTitle, logoImage, newBadge, newHeader, userAvatar);
    }
    // id still holds the last ID tried, so if user_avatar is absent after the other seven were
    // found, the message carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
