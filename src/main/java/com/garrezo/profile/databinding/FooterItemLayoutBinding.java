/*
 * Binds footer_item_layout, a ConstraintLayout root with a single addTrack Button, so code can
 * reach that button without a findViewById call. inflate builds the tree and returns what bind
 * returns. bind fails with a NullPointerException if addTrack is not found below the root.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class FooterItemLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button addTrack;

  private FooterItemLayoutBinding(ConstraintLayout rootView, Button addTrack) {
    this.rootView = rootView;
    this.addTrack = addTrack;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FooterItemLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FooterItemLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, so the returned binding wraps this footer view;
    // when attachToParent is true, the view is then added as the last child of the parent.
    View root = inflater.inflate(R.layout.footer_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterItemLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.addTrack;
      Button addTrack = ViewBindings.findChildViewById(rootView, id);
      if (addTrack == null) {
        break missingId;
      }

      // The root is cast and not searched for, so only addTrack can trigger the missing-view
      // error.
      return new FooterItemLayoutBinding((ConstraintLayout) rootView, addTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
