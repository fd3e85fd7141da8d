/*
 * Binds the admin_loop_list_item layout, whose root LinearLayout also serves as loopLayout. bind
 * looks up the layout's preview Button and title TextView.
 */
package com.garrezo.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.admin.R;

public final class AdminLoopListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout loopLayout;

  public final Button loopSamplePreview;

  public final TextView loopTitle;

  private AdminLoopListItemBinding(LinearLayout rootView,
      LinearLayout loopLayout, Button loopSamplePreview,
      TextView loopTitle) {
    this.rootView = rootView;
    this.loopLayout = loopLayout;
    this.loopSamplePreview = loopSamplePreview;
    this.loopTitle = loopTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AdminLoopListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdminLoopListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates the layout unattached so that bind receives the layout root rather than the parent.
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.admin_loop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdminLoopListItemBinding bind(View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing-id check.
    LinearLayout loopLayout = (LinearLayout) rootView;

    int id;
    // Lookups run in order and stop at the first null, leaving id set to that view. If
    // loop_sample_preview is missing, loop_title is never checked.
    missingId: {
      id = R.id.loop_sample_preview;
      Button loopSamplePreview = ViewBindings.findChildViewById(rootView, id);
      if (loopSamplePreview == null) {
        break missingId;
      }

      id = R.id.loop_title;
      TextView loopTitle = ViewBindings.findChildViewById(rootView, id);
      if (loopTitle == null) {
        break missingId;
      }

      return new AdminLoopListItemBinding((LinearLayout) rootView, loopLayout, loopSamplePreview,
          loopTitle);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
