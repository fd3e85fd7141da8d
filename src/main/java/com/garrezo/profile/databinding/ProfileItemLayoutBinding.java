/*
 * Binds profile_item_layout into six typed views under a LinearLayout root. These are an avatar
 * ImageView, a nested LinearLayout named cell, a divider View, and three TextViews for location,
 * title and type. bind resolves them in alphabetical ID order and stops at the first one that is
 * absent, throwing a NullPointerException with its resource name. inflate builds the tree and then
 * calls bind. The binding does not change once built, since every view is held in a final field.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class ProfileItemLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView avatar;

  public final LinearLayout cell;

  /**
   * endDivider is typed as a plain View, so callers get only the generic View methods on it, such
   * as changing its visibility.
   */
  public final View endDivider;

  public final TextView location;

  public final TextView title;

  public final TextView type;

  private ProfileItemLayoutBinding(LinearLayout rootView, ImageView avatar,
      LinearLayout cell, View endDivider, TextView location,
      TextView title, TextView type) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cell = cell;
    this.endDivider = endDivider;
    this.location = location;
    this.title = title;
    this.type = type;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProfileItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply to the root, while attachment is left to the
    // attachToParent flag below.
    View root = inflater.inflate(R.layout.profile_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileItemLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cell;
      // cell is found below rootView and is never the root itself, so cell and getRoot() are two
      // different LinearLayouts.
      LinearLayout cell = ViewBindings.findChildViewById(rootView, id);
      if (cell == null) {
        break missingId;
      }

      id = R.id.end_divider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      // type is the last check, so reaching the constructor means all six lookups returned views.
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ProfileItemLayoutBinding((LinearLayout) rootView, avatar, cell, endDivider,
          location, title, type);
    }
    // For example, if title is missing, avatar, cell, end_divider and location are found first, id
    // is then set to R.id.title, and the message names title while type is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
