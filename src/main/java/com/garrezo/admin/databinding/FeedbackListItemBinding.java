/*
 * Binds the feedback_list_item row: a LinearLayout root with five TextViews for app version,
 * creation time, device type, feedback text and user id. bind fetches all five by id and builds
 * the object only when none of them is missing.
 */
package com.garrezo.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.admin.R;

public final class FeedbackListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvAppVersion;

  public final TextView tvCreatedAt;

  public final TextView tvDeviceType;

  public final TextView tvFeedback;

  public final TextView tvUserId;

  private FeedbackListItemBinding(LinearLayout rootView, TextView tvAppVersion,
      TextView tvCreatedAt, TextView tvDeviceType, TextView tvFeedback,
      TextView tvUserId) {
    this.rootView = rootView;
    this.tvAppVersion = tvAppVersion;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDeviceType = tvDeviceType;
    this.tvFeedback = tvFeedback;
    this.tvUserId = tvUserId;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FeedbackListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FeedbackListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates the row detached, then attaches it by hand only if asked, so bind always gets the
    // row's own root.
    View root = inflater.inflate(R.layout.feedback_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeedbackListItemBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order, and the first null breaks out with id set to that view. A
    // row missing both tvCreatedAt and tvUserId reports only tvCreatedAt.
    missingId: {
      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a LinearLayout fails with
      // ClassCastException after all five lookups pass.
      return new FeedbackListItemBinding((LinearLayout) rootView, tvAppVersion, tvCreatedAt,
          tvDeviceType, tvFeedback, tvUserId);
    }
    // getResourceName maps the id to its resource name, and the error thrown is a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
