/*
 * Wraps the quick_callout_dialog_layout layout, whose LinearLayout root must contain a view with
 * the ID image. Inflate builds the tree and bind finds that ImageView. The private constructor
 * then keeps both references in final fields, with the root returned by getRoot.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

public final class QuickCalloutDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  private QuickCalloutDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickCalloutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickCalloutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent guides only the layout parameters here. The root is attached by addView, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.quick_callout_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickCalloutDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing child leaves the block, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.image;
      // The search runs below the root, so the root itself is not matched even if it carries this
      // ID.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast assumes the top element is a LinearLayout. Any other type throws
      // ClassCastException here, even though the image was found.
      return new QuickCalloutDialogLayoutBinding((LinearLayout) rootView, image);
    }
    // This is reached only when the image lookup returned null. The numeric ID is turned back into
    // its package:id/image name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
